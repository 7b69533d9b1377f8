package com.dorraria.mimundo.inappbilling;

import com.google.gson.annotations.SerializedName;

/**
 * A user's subscription plan. The type string is what the server sends and receives (User JSON,
 * RequestSubscribe.type, event subscription tags).
 */
public enum SubscriptionType {

    @SerializedName("monthly") MONTHLY("monthly"),
    @SerializedName("annual") ANNUAL("annual"),
    @SerializedName("none") NONE("none"),
    @SerializedName("mundoarjona") MUNDOARJONA("mundoarjona");

    private final String type;

    SubscriptionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
