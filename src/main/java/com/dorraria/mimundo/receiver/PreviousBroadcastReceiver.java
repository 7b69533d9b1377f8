/*
 * Skips the playback service back to the previous track when this broadcast arrives, provided the
 * application reports the service as running.
 */
package com.dorraria.mimundo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

public class PreviousBroadcastReceiver extends BroadcastReceiver {

	private MMApplication mApp;

	@Override
	public void onReceive(Context context, Intent intent) {
		mApp = (MMApplication) context.getApplicationContext();
		if (mApp.isServiceRunning()) {
			mApp.getService().skipToPreviousTrack();
		}
	}

}
