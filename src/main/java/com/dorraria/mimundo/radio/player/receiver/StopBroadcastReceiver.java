package com.dorraria.mimundo.radio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

/**
 * Used to control playback of radio station
 */
public class StopBroadcastReceiver extends BroadcastReceiver {
    /*
     * Toggle playback
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Toggles playback exactly as PlayBroadcastReceiver does; the intent is not inspected.
        MMApplication.toggleRadio();
    }
}
