/*
 * Holds a single server setting, time_keep_alive, as a nullable integer; a missing key leaves it
 * null.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Config implements Serializable {
    @Expose
    @SerializedName("time_keep_alive")
    private Integer timeKeepAlive;

    /**
     * Callers must handle null, since unboxing a missing value throws.
     */
    public Integer getTimeKeepAlive() {
        return timeKeepAlive;
    }

    public void setTimeKeepAlive(Integer timeKeepAlive) {
        this.timeKeepAlive = timeKeepAlive;
    }
}
