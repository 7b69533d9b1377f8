/*
 * Asks the running playback service to skip to the next track when this broadcast arrives.
 */
package com.dorraria.mimundo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

public class NextBroadcastReceiver extends BroadcastReceiver {

	private MMApplication mApp;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception from the lookup or the skip ends the call with no effect.
		try {
			mApp = (MMApplication) context.getApplicationContext();
			if (mApp.isServiceRunning()) {
				mApp.getService().skipToNextTrack();
			}
		} catch (Exception e) {
		}
	}

}
