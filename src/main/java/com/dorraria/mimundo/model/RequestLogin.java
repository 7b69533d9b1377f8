/*
 * Login request body: the email and password, serialized by Gson under the keys "email" and
 * "password".
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLogin {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;

    public RequestLogin(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
