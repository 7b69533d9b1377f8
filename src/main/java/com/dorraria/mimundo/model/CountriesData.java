/*
 * Gson wrapper for a reply whose "countries" key holds the Country list; getCountries returns null
 * when that key is absent, since the field has no initializer.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CountriesData implements Serializable {
    @SerializedName("countries")
    @Expose
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
