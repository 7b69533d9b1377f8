/*
 * Gson-mapped wrapper for the "states" array; unlike the list fields of the other replies, it
 * stays null when the key is missing.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StatesData implements Serializable {
    @SerializedName("states")
    @Expose
    private List<State> states;

    public List<State> getStates() {
        return states;
    }
}
