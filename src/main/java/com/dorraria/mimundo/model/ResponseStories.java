/*
 * One page of stories under data, with paging metadata under meta; the story list starts empty, so
 * a response without data still gives an empty list.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseStories implements Serializable {

    @SerializedName("meta")
    @Expose
    private ResponseMetadata meta;
    @SerializedName("data")
    @Expose
    private List<Story> data = new ArrayList<>();

    public ResponseMetadata getMeta() {
        return meta;
    }

    public void setMeta(ResponseMetadata meta) {
        this.meta = meta;
    }

    public List<Story> getData() {
        return data;
    }

    public void setData(List<Story> data) {
        this.data = data;
    }
}
