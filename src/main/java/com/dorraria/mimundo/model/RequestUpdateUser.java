/*
 * Gson writes the inherited RequestRegister fields and the address fields here into one flat JSON
 * object, so a single instance carries the whole profile.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile update: the fields of the register request plus the address.
 */
public class RequestUpdateUser extends RequestRegister {
    /**
     * Separate from the inherited country_code; no new field may reuse a JSON name already in
     * RequestRegister, since Gson rejects a class with two fields of the same name.
     */
    @SerializedName("address_country_code")
    @Expose
    private String addressCountryCode;
    /**
     * The only numeric address field, so an unset state stays null.
     */
    @SerializedName("state_id")
    @Expose
    private Integer stateId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address_number")
    @Expose
    private String addressNumber;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("zip_code")
    @Expose
    private String zipCode;

    public void setAddressCountryCode(String addressCountryCode) {
        this.addressCountryCode = addressCountryCode;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
