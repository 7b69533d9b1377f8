/*
 * Response holding the list of fan clubs under the data key; the list starts empty, so an absent
 * key yields an empty list rather than null.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseFanClubs implements Serializable {

    @SerializedName("data")
    @Expose
    private List<FanClub> data = new ArrayList<>();

    public List<FanClub> getData() {
        return data;
    }

    public void setData(List<FanClub> data) {
        this.data = data;
    }
}
