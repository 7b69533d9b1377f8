/*
 * Thin wrapper forwarding playback state and transport-control flags to one platform
 * RemoteControlClient built from the media-button PendingIntent.
 */
package com.dorraria.mimundo.radio.player.remote_control_client;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/**
 * Holds the platform RemoteControlClient (lock-screen and remote transport controls) built on the
 * media-button PendingIntent.
 */
public class RemoteControlClientCompat {
    /**
     * Created in the constructor and never replaced, so every call reaches the same client.
     */
    private final RemoteControlClient mActualRemoteControlClient;

    public RemoteControlClientCompat(PendingIntent pendingIntent) {
        mActualRemoteControlClient = new RemoteControlClient(pendingIntent);
    }

    public void setPlaybackState(int state) {
        mActualRemoteControlClient.setPlaybackState(state);
    }

    public void setTransportControlFlags(int transportControlFlags) {
        mActualRemoteControlClient.setTransportControlFlags(transportControlFlags);
    }

    /**
     * Package-private, so only classes in this package can get the wrapped platform object.
     */
    RemoteControlClient getActualRemoteControlClientObject() {
        return mActualRemoteControlClient;
    }
}
