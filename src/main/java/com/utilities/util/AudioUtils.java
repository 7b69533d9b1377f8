/*
 * Reports whether the system audio manager currently sees a wired headset plugged in, returning
 * its flag unchanged.
 */
package com.utilities.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {
	public static boolean isHeadsetConnected(Context context) {

		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isWiredHeadsetOn()) {
			return true;
		} else {
			return false;
		}
	}
}
