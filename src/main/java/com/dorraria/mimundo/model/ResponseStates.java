/*
 * Response wrapper whose data key holds the states payload; data stays null when that key is
 * missing.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseStates {
    @SerializedName("data")
    @Expose
    private StatesData data;

    public StatesData getData() {
        return data;
    }

    public void setData(StatesData data) {
        this.data = data;
    }
}
