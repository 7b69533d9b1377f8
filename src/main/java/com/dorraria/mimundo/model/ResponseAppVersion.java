/*
 * Response holding the minimum Android version read from the minimum_android key, kept as the raw
 * string with no parsing here.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAppVersion implements Serializable {

    @SerializedName("minimum_android")
    @Expose
    private String minVersion;

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }
}
