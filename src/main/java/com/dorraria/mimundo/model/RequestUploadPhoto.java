/*
 * Request body with a single image string, serialized under the img key and set only through the
 * constructor.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestUploadPhoto implements Serializable {
    @SerializedName("img")
    @Expose
    private String img;

    public RequestUploadPhoto(String img) {
        this.img = img;
    }
}
