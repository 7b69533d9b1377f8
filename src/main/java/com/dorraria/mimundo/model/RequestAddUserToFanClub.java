/*
 * Request body carrying the id, as text, of the user to add to a fan club, under "user_id".
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAddUserToFanClub {
    @SerializedName("user_id")
    @Expose
    private String userId;

    public RequestAddUserToFanClub(String userId) {
        this.userId = userId;
    }
}
