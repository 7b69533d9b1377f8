/*
 * Carries the confirmed_email flag from a server response as a nullable integer.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckConfirmedEmailData {

    @Expose
    @SerializedName("confirmed_email")
    private Integer confirmedEmail;

    public Integer getConfirmedEmail() {
        return confirmedEmail;
    }

    public void setConfirmedEmail(Integer confirmedEmail) {
        this.confirmedEmail = confirmedEmail;
    }

    /**
     * Only exactly 1 counts; null, 0 or any other number means unconfirmed.
     */
    public boolean isConfirmed(){
        return (confirmedEmail != null && confirmedEmail == 1);
    }

}
