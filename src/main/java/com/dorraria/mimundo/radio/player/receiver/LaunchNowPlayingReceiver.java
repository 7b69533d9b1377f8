/*
 * Brings MainActivity to the front when this broadcast arrives, but only while the radio service
 * is running.
 */
package com.dorraria.mimundo.radio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.ui.activity.MainActivity;

/**
 * Brings the main screen to the front while the radio service is running
 */
public class LaunchNowPlayingReceiver extends BroadcastReceiver {

    private MMApplication mApp;

    @Override
    public void onReceive(Context context, Intent intent) {
        mApp = (MMApplication) context.getApplicationContext();
        if (!mApp.isRadioServiceRunning())
            return;

        Intent nowPlayingIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because a receiver's context is not an activity; REORDER_TO_FRONT
        // brings an existing MainActivity forward instead of creating a second one.
        nowPlayingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        context.startActivity(nowPlayingIntent);
    }

}
