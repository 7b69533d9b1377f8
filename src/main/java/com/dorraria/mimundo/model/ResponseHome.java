/*
 * Response wrapper whose data key holds the home content; data is null when the key is missing.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseHome implements Serializable {

    @SerializedName("data")
    @Expose
    private Home data;

    public Home getData() {
        return data;
    }

    public void setData(Home data) {
        this.data = data;
    }

}
