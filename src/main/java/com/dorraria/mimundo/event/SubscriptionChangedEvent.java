/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.dorraria.mimundo.event;

public class SubscriptionChangedEvent {
}
