/*
 * Stops the playback service when this broadcast arrives.
 */
package com.dorraria.mimundo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;

public class StopServiceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unlike the other receivers there is no running check; any exception from getService or
		// stopSelf is caught and ignored.
		try {
			MMApplication mApp = (MMApplication) context.getApplicationContext();
			mApp.getService().stopSelf();
		} catch (Exception e) {
		}
	}

}
