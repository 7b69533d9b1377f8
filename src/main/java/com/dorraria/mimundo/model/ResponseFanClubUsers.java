/*
 * One page of a fan club's users: paging metadata under "meta" and the User list under "data".
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseFanClubUsers implements Serializable {
    @SerializedName("meta")
    @Expose
    private ResponseMetadata meta;
    /**
     * Starts empty, so an absent "data" key yields an empty list, not null.
     */
    @SerializedName("data")
    @Expose
    private List<User> data = new ArrayList<>();

    public ResponseMetadata getMeta() {
        return meta;
    }

    public List<User> getData() {
        return data;
    }
}
