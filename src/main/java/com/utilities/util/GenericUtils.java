/*
 * Small standalone helpers for validating input, converting dp to pixels, formatting text and
 * durations, and opening a map location. The methods share no state.
 */
package com.utilities.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

public class GenericUtils {
	private static final String TAG = "GenericUtils";

	public static final boolean isValidEmail(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	public static final int convertToPx(Context context, int value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5,
		// and 7.5 + 0.5 truncates to 8 px.
		return (int) (value * scale + 0.5f);
	}

	public static final String capitalizeFirstLetter(String original) {
		// Needs at least one character: an empty string makes substring throw, and a null string
		// throws as well.
		return original.substring(0, 1).toUpperCase() + original.substring(1);
	}

	public static boolean isValid(String text) {
		// Whitespace-only text counts as invalid, just like null or empty text.
		if (text != null && !text.isEmpty() && !text.trim().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public static String convertMillisToMinsSecs(long millis) {
		// Hours wrap at 24 and whole days are dropped. For example, 3,725,000 ms gives 1 h 2 min 5
		// s, printed "01:02:05". Under an hour, 65,000 ms prints only "01:05".
		int seconds = (int) (millis / 1000) % 60;
		int minutes = (int) ((millis / (1000 * 60)) % 60);
		int hours = (int) ((millis / (1000 * 60 * 60)) % 24);
		String SECONDS;
		if (seconds < 10) {
			SECONDS = "0" + seconds;
		} else {
			SECONDS = "" + seconds;
		}
		String MINUTES;
		if (minutes < 10) {
			MINUTES = "0" + minutes;
		} else {
			MINUTES = "" + minutes;
		}
		String HOURS;
		if (hours < 10) {
			HOURS = "0" + hours;
		} else {
			HOURS = "" + hours;
		}
		if (hours != 0) {
			return HOURS + ":" + MINUTES + ":" + SECONDS;
		} else {
			return MINUTES + ":" + SECONDS;
		}
	}

	public static void openGoogleMaps(Context context, double lat, double lng) {
		try {
			// Locale.ENGLISH keeps a dot as the decimal separator in the geo URI. Any failure,
			// such as no app to handle the intent, is caught and ignored.
			String geoUri = String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f", lat, lng, lat, lng);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
			context.startActivity(intent);
		} catch (Exception e1) {
		}
	}

}
