package com.dorraria.mimundo.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("external_link")
    @Expose
    private String externalLink;
    @SerializedName("skip_seconds")
    @Expose
    private Integer skipSeconds;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public Integer getSkipSeconds() {
        return skipSeconds;
    }
}
