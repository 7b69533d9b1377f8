/*
 * Body of a new wall message, filled through setters: the text as "msg", an image string as "img"
 * and the target fan club's id.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestPostNewMessage {
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("img")
    @Expose
    private String image;
    /**
     * Boxed, so it stays null until setFanclubId is called.
     */
    @SerializedName("fanclub_id")
    @Expose
    private Integer fanclubId;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFanclubId(Integer fanclubId) {
        this.fanclubId = fanclubId;
    }
}
