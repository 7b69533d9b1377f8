/*
 * One Gson-mapped state, pairing its numeric id with its state_name; the id is boxed, so it is
 * null when the reply omits it.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class State implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("state_name")
    @Expose
    private String stateName;

    public Integer getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }
}
