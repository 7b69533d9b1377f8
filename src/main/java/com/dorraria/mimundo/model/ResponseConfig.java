/*
 * Configuration response listing the countries, whether several countries are offered, and a
 * default country, all read from JSON by Gson.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseConfig implements Serializable {

    /**
     * Pins the serialization id so Java serialization does not derive a new one when the class
     * changes.
     */
    private static final long serialVersionUID = -2552786171311644636L;
    @SerializedName("countries")
    @Expose
    private List<Country> countries = null;
    /**
     * Boxed types stay null when their keys are missing, so callers must treat null as unknown.
     */
    @SerializedName("multi_country")
    @Expose
    private Boolean multiCountry;
    @SerializedName("country_default")
    @Expose
    private Integer countryDefault;

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public Boolean getMultiCountry() {
        return multiCountry;
    }

    public void setMultiCountry(Boolean multiCountry) {
        this.multiCountry = multiCountry;
    }

    public Integer getCountryDefault() {
        return countryDefault;
    }

    public void setCountryDefault(Integer countryDefault) {
        this.countryDefault = countryDefault;
    }
}
