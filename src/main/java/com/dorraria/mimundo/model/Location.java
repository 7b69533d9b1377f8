/*
 * Holds a location that Gson reads from levels L1 to L5, a zip code and coordinates, and renders a
 * short label from three of those levels.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {

    @SerializedName("L1")
    @Expose
    private String l1;
    @SerializedName("L2")
    @Expose
    private String l2;
    @SerializedName("L3")
    @Expose
    private String l3;
    @SerializedName("L4")
    @Expose
    private String l4;
    @SerializedName("L5")
    @Expose
    private String l5;
    /**
     * Has no serialized name, so Gson matches it by field name; it starts as an empty
     * LocationCoordinates rather than null.
     */
    @Expose
    private LocationCoordinates coords = new LocationCoordinates();
    @SerializedName("zip_code")
    @Expose
    private String zipCode;

    /**
     * Joins L3, L2 and L1 in that order with comma separators and skips null levels; L4, L5, the
     * zip code and the coordinates are left out. With L3 null, L2 "B" and L1 "A" the result is "B,
     * A", and with all three null it is an empty string.
     */
    public String toString() {
        String location = "";
        if (l3 != null)
            location += l3;
        if (l2 != null)
            location += (!location.isEmpty() ? ", " : "") + l2;
        if (l1 != null)
            location += (!location.isEmpty() ? ", " : "") + l1;
        return location;
    }

    public String getL3() {
        return l3;
    }

    public void setL3(String l3) {
        this.l3 = l3;
    }

    public String getL2() {
        return l2;
    }

    public void setL2(String l2) {
        this.l2 = l2;
    }

    public String getL1() {
        return l1;
    }

    public void setL1(String l1) {
        this.l1 = l1;
    }

    public String getL4() {
        return l4;
    }

    public void setL4(String l4) {
        this.l4 = l4;
    }

    public String getL5() {
        return l5;
    }

    public void setL5(String l5) {
        this.l5 = l5;
    }


    public LocationCoordinates getCoords() {
        return coords;
    }

    public void setCoords(LocationCoordinates coords) {
        this.coords = coords;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
