/*
 * Hands the platform remote control client held inside a RemoteControlClientCompat to an
 * AudioManager, either to register it or to take it off again.
 */
package com.dorraria.mimundo.radio.player.remote_control_client;

import android.media.AudioManager;

/**
 * Registers and unregisters a RemoteControlClientCompat with the AudioManager.
 */
public class RemoteControlHelper {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private RemoteControlHelper() {
    }

    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        audioManager.registerRemoteControlClient(client.getActualRemoteControlClientObject());
    }

    public static void unregisterRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        audioManager.unregisterRemoteControlClient(client.getActualRemoteControlClientObject());
    }
}
