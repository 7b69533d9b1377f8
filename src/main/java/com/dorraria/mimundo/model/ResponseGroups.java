/*
 * Reply whose "data" array holds the channel groups, read through getGroups(); an absent key
 * leaves the list empty.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseGroups implements Serializable {
    @SerializedName("data")
    @Expose
    private List<Group> groups = new ArrayList<>();

    public List<Group> getGroups() {
        return groups;
    }
}
