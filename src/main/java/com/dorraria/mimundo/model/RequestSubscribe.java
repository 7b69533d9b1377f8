/*
 * Request body carrying a purchase token, a subscription type and id, and a package name; the full
 * constructor fixes os to android.
 */
package com.dorraria.mimundo.model;

import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSubscribe {

    @SerializedName("token")
    @Expose
    String purchaseToken;
    @SerializedName("type")
    @Expose
    String type;
    @SerializedName("subscriptionId")
    @Expose
    String subscriptionId;
    @SerializedName("os")
    @Expose
    String os;
    @SerializedName("packageName")
    @Expose
    String packageName;

    public RequestSubscribe(){

    }

    /**
     * Stores the type as the string from getType rather than the enum, and always sets os to
     * android.
     */
    public RequestSubscribe(String purchaseToken, SubscriptionType type, String subscriptionId, String packageName) {
        this.purchaseToken = purchaseToken;
        this.type = type.getType();
        this.subscriptionId = subscriptionId;
        this.os = "android";
        this.packageName =packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
