/*
 * Wraps one subscription tag of an event and tests it against a SubscriptionType.
 */
package com.dorraria.mimundo.model;

import com.dorraria.mimundo.inappbilling.SubscriptionType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventSubscription implements Serializable {
    private final static String NO_SUBSCRIPTION = "free";

    @Expose
    @SerializedName("tag")
    private String type;

    public String getType() {
        return type;
    }

    /**
     * A "free" tag, in any letter case, matches SubscriptionType.NONE; otherwise the tag is
     * compared case-insensitively with the type's string, e.g. tag "ABC" matches a getType of
     * "abc".
     */
    public boolean isSame(SubscriptionType subscriptionType) {

        if(type.equalsIgnoreCase(NO_SUBSCRIPTION) && subscriptionType.equals(SubscriptionType.NONE)) {
            return true;
        }

        return (subscriptionType.getType().equalsIgnoreCase(type));
    }

}
