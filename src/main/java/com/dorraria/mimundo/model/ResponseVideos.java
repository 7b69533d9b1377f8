/*
 * Holds one page of a JSON videos response: a "meta" object and a "data" list of Video. The fields
 * carry @Expose because ApiClient's Gson skips any field without it.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseVideos implements Serializable {
    @Expose
    @SerializedName("meta")
    private ResponseMetadata meta;

    /**
     * Starts as an empty list, so if the "data" key is absent the getter returns an empty list
     * rather than null.
     */
    @Expose
    @SerializedName("data")
    private List<Video> data = new ArrayList<>();

    public ResponseMetadata getMeta() {
        return meta;
    }

    public void setMeta(ResponseMetadata meta) {
        this.meta = meta;
    }

    public List<Video> getData() {
        return data;
    }

    public void setData(List<Video> data) {
        this.data = data;
    }
}
