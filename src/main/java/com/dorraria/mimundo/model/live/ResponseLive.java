package com.dorraria.mimundo.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wraps a JSON live response whose "data" object is parsed into LiveData; data stays null when
 * that key is missing.
 */
public class ResponseLive implements Serializable {
    private static final long serialVersionUID = -9205825284624625482L;

    @Expose
    @SerializedName("data")
    private LiveData data;

    public LiveData getData() {
        return data;
    }

    public void setData(LiveData data) {
        this.data = data;
    }
}
