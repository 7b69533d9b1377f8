/*
 * Response wrapper whose data key holds the email confirmation check result; data is null when the
 * key is absent.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCheckConfirmedEmail {
    @SerializedName("data")
    @Expose
    private CheckConfirmedEmailData data;

    public CheckConfirmedEmailData getData() {
        return data;
    }

    public void setData(CheckConfirmedEmailData data) {
        this.data = data;
    }
}
