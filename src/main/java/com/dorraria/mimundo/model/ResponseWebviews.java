/*
 * Holds a JSON links response: a "meta" object and a "data" list of Link entries. ApiClient's
 * getWebviews fills it, and its Gson reads only @Expose fields.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseWebviews implements Serializable {
    @Expose
    @SerializedName("meta")
    private ResponseMetadata meta;

    /**
     * Starts empty, so a response without a "data" key still yields a usable empty list.
     */
    @Expose
    @SerializedName("data")
    private List<Link> data = new ArrayList<>();

    public ResponseMetadata getMeta() {
        return meta;
    }

    public void setMeta(ResponseMetadata meta) {
        this.meta = meta;
    }

    public List<Link> getData() {
        return data;
    }

    public void setData(List<Link> data) {
        this.data = data;
    }
}
