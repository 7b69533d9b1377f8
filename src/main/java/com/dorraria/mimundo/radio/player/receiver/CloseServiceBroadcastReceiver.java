package com.dorraria.mimundo.radio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

/**
 * Used to stop and close radio playback.
 */
public class CloseServiceBroadcastReceiver extends BroadcastReceiver {
    /*
     * Stop and close playback in the running service
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception while stopping is caught, so the broadcast then has no effect.
        try {
            MMApplication app = (MMApplication) context.getApplicationContext();
            app.getRadioService().stopAndClosePlayback();
        } catch (Exception e) {

        }
    }
}
