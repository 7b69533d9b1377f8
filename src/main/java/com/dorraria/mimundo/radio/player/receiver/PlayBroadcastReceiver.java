package com.dorraria.mimundo.radio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

/**
 * Used to control playback of radio station
 */
public class PlayBroadcastReceiver extends BroadcastReceiver {
    /*
     * Toggle playback
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Toggles for any intent received; the action and extras are not inspected.
        MMApplication.toggleRadio();
    }
}
