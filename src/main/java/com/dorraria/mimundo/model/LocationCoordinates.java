/*
 * Latitude and longitude sent as "lat" and "lng"; the boxed fields stay null when the object is
 * built with the no-argument constructor.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationCoordinates implements Serializable {
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public LocationCoordinates() {
    }

    public LocationCoordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
