/*
 * Gson-mapped reply whose "data" array becomes the list of Slider items.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseSlider implements Serializable {
    /**
     * The list starts empty, so a reply without a "data" key gives an empty list rather than null.
     */
    @SerializedName("data")
    @Expose
    private List<Slider> sliders = new ArrayList<>();

    public List<Slider> getSliders() {
        return sliders;
    }
}
