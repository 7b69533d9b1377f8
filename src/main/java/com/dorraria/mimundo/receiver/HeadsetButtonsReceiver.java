/*
 * Turns headset media-button events into explicit broadcasts to the play/pause, next and previous
 * receivers, which then drive the playback service. Nothing happens unless the application reports
 * its service as running.
 */
package com.dorraria.mimundo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dorraria.mimundo.app.MMApplication;

public class HeadsetButtonsReceiver extends BroadcastReceiver {

	private MMApplication mApp;

	@Override
	public void onReceive(Context context, Intent intent) {
		mApp = (MMApplication) context.getApplicationContext();

		if (mApp.isServiceRunning()) {
			String action = intent.getAction();

			// Any other action stops here, so the key event extra is read only for media-button
			// intents.
			if (!Intent.ACTION_MEDIA_BUTTON.equals(action))
				return;

			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

			int keycode = event.getKeyCode();
			int keyAction = event.getAction();

			// Only ACTION_DOWN is acted on, so a press, which delivers a down and then an up
			// event, fires one command; the headset hook key counts as play/pause.
			if ((keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keycode == KeyEvent.KEYCODE_HEADSETHOOK)
					&& keyAction == KeyEvent.ACTION_DOWN) {
				Intent sendIntent = new Intent(mApp.getApplicationContext(), PlayPauseBroadcastReceiver.class);
				context.sendBroadcast(sendIntent);
			}

			if (keycode == KeyEvent.KEYCODE_MEDIA_NEXT && keyAction == KeyEvent.ACTION_DOWN) {
				Intent sendIntent = new Intent(mApp.getApplicationContext(), NextBroadcastReceiver.class);
				context.sendBroadcast(sendIntent);
			}

			if (keycode == KeyEvent.KEYCODE_MEDIA_PREVIOUS && keyAction == KeyEvent.ACTION_DOWN) {
				Intent sendIntent = new Intent(mApp.getApplicationContext(), PreviousBroadcastReceiver.class);
				context.sendBroadcast(sendIntent);
			}

		}
	}

}
