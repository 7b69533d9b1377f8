/*
 * Body asking to recover a password, holding only the account's email under "email".
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRecoverPassword {
    @SerializedName("email")
    @Expose
    private String email;

    public RequestRecoverPassword(String email) {
        this.email = email;
    }
}
