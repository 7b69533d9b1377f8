/*
 * Holds only a log tag and an empty static instance slot.
 */
package com.dorraria.mimundo.managers;

public class NotificationsManager {

    private static final String TAG = "NotificationsManager";
    private static NotificationsManager INSTANCE = null;
}
