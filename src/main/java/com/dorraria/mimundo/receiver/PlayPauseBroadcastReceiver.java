/*
 * Toggles play and pause on the playback service when this broadcast arrives, the target of the
 * headset play/pause and hook keys, only while the service is running.
 */
package com.dorraria.mimundo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

public class PlayPauseBroadcastReceiver extends BroadcastReceiver {

	private MMApplication mApp;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mApp = (MMApplication) context.getApplicationContext();
		if (mApp.isServiceRunning()) {
			mApp.getService().togglePlaybackState();
		}
	}

}
