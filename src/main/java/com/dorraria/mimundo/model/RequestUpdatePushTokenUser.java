/*
 * Request body carrying the push token to send for the user, which Gson writes under the gcm_token
 * key.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestUpdatePushTokenUser implements Serializable {

    @SerializedName("gcm_token")
    @Expose
    private String gcmToken;

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getGcmToken() {
        return gcmToken;
    }

}
