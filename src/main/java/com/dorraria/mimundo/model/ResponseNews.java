/*
 * One page of news: paging metadata under "meta" and the items under "data", read through
 * getNews().
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseNews implements Serializable {
    @SerializedName("meta")
    @Expose
    private ResponseMetadata meta;
    /**
     * Sorting this list uses News.compareTo, which puts the highest id first.
     */
    @SerializedName("data")
    @Expose
    private List<News> news = new ArrayList<>();

    public ResponseMetadata getMeta() {
        return meta;
    }

    public List<News> getNews() {
        return news;
    }
}
