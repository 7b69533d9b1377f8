/*
 * Brings the main screen to the front when this broadcast arrives, but only while the application
 * reports its service as running.
 */
package com.dorraria.mimundo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraria.mimundo.app.MMApplication;
import com.dorraria.mimundo.ui.activity.MainActivity;

public class LaunchNowPlayingReceiver extends BroadcastReceiver {

	private MMApplication mApp;

	@Override
	public void onReceive(Context context, Intent intent) {
		mApp = (MMApplication) context.getApplicationContext();

		if (mApp.isServiceRunning()) {
			Intent activityIntent = new Intent(context, MainActivity.class);
			// NEW_TASK is required to start an activity from a receiver's context;
			// REORDER_TO_FRONT moves an existing instance forward instead of stacking a new one.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activityIntent);
		}
	}

}
