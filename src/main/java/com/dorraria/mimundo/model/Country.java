/*
 * One country as the API lists it: a numeric id, a display name and sortname, each read from the
 * JSON key of the same name; the id is boxed, so it is null when missing.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sortname")
    @Expose
    private String sortname;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortname() {
        return sortname;
    }
}
