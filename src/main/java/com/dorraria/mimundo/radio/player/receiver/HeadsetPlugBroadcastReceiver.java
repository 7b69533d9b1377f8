package com.dorraria.mimundo.radio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

/**
 * Stops the radio when the headset is unplugged (ACTION_HEADSET_PLUG with state 0), so the stream
 * does not go on through the speaker.
 */
public class HeadsetPlugBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", -1) == 0
                && MMApplication.isPlayingRadio()) {
            MMApplication.stop();
        }
    }
}
