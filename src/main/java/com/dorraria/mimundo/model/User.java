/*
 * Gson-mapped user record: profile, address, work and contact fields, premium and
 * email-confirmation flags, subscription type and the access and device tokens. Integer flags read
 * as true only when equal to 1, and setPremium writes 1 or 0 back. The verification address is a
 * local field without Gson annotations that falls back to the account email, and toString builds
 * the display name from name and last name.
 */
package com.dorraria.mimundo.model;

import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user (saved whole by UserManager) or a fan-club member.
 */
public class User implements Serializable {
    /**
     * The id is text here, unlike the Integer ids of State and Story.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("facebook_id")
    @Expose
    private String facebookId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("address_country_code")
    @Expose
    private String addressCountryCode;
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
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("job_title")
    @Expose
    private String job_title;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * 1 means premium and null reads as free; setPremium keeps the value at 1 or 0.
     */
    @SerializedName("premium")
    @Expose
    private Integer premium;
    @SerializedName("subscription_type")
    @Expose
    private SubscriptionType subscriptionType;
    /**
     * Read only through isEmailConfirmed, where just 1 counts as confirmed.
     */
    @SerializedName("confirmed_email")
    @Expose
    private Integer confirmedEmail;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    /**
     * Address the last verification email went to; kept locally only. Until one is sent from the
     * app, the account email (where sign-up sent it) stands for it.
     */
    private String verificationEmail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getImg() {
        return img;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAddressCountryCode() {
        return addressCountryCode;
    }

    public Integer getStateId() {
        return stateId;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getFloor() {
        return floor;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCompany() {
        return company;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getPhone() {
        return phone;
    }

    public SubscriptionType getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(SubscriptionType subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getVerificationEmail() {
        // Falls back to the account email while no address has been set; setting null restores
        // that fallback.
        return verificationEmail != null ? verificationEmail : email;
    }

    public void setVerificationEmail(String verificationEmail) {
        this.verificationEmail = verificationEmail;
    }

    public boolean isPremium() {
        return premium != null && premium == 1;
    }

    public void setPremium(boolean premium) {
        // Stored as 1 or 0 so the value matches what isPremium and the premium key expect.
        this.premium = premium ? 1 : 0;
    }

    public boolean isEmailConfirmed() {
        return confirmedEmail != null && confirmedEmail == 1;
    }

    /**
     * Users who signed in with Facebook carry a Facebook id.
     */
    public boolean isSocialUser() {
        // An empty id counts as no Facebook account, the same as null.
        return facebookId != null && !facebookId.isEmpty();
    }

    public boolean hasPicture() {
        // True for any non-null, non-empty img string; the string is not checked as a URL.
        return img != null && !img.isEmpty();
    }

    /**
     * Display name: name and last name, skipping a missing part.
     */
    @Override
    public String toString() {
        // A null name becomes "" so the joining below needs no further null test.
        String n = name != null ? name : "";
        if (lastname != null && !lastname.isEmpty()) {
            // For name "first" and last name "last" the result is "first last"; a null or empty
            // name gives "last" alone, and a null or empty last name leaves just the name, or ""
            // if that is missing too.
            n = n.isEmpty() ? lastname : n + " " + lastname;
        }
        return n;
    }
}
