/*
 * Turns a headset play/pause or hook button press into a playback toggle by broadcasting to
 * PlayBroadcastReceiver. This happens only while the radio service is running, only for
 * media-button intents, and only on the key-down event.
 */
package com.dorraria.mimundo.radio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dorraria.mimundo.app.MMApplication;

/**
 * BroadcastReceiver to handle incoming headset button media events
 */
public class HeadsetButtonsReceiver extends BroadcastReceiver {

    private MMApplication mApp;

    @Override
    public void onReceive(Context context, Intent intent) {
        mApp = (MMApplication) context.getApplicationContext();
        // Presses are ignored when no radio service is running.
        if (!mApp.isRadioServiceRunning())
            return;

        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only ACTION_DOWN counts, so a single press, which sends both a down and an up event,
        // toggles playback once rather than twice.
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) && action == KeyEvent.ACTION_DOWN)

            context.sendBroadcast(new Intent(mApp.getApplicationContext(), PlayBroadcastReceiver.class));

    }
}
