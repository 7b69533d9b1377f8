/*
 * Response wrapper whose data key holds the countries payload; data stays null when that key is
 * missing.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCountries {
    @SerializedName("data")
    @Expose
    private CountriesData data;

    public CountriesData getData() {
        return data;
    }

    public void setData(CountriesData data) {
        this.data = data;
    }
}
