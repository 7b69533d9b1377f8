/*
 * Thin typed getters and setters over private SharedPreferences, each taking the file name so
 * callers can keep values in separate files.
 */
package com.utilities.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call names its preferences file. Missing keys give null, false or 0.
 */
public class PreferencesUtils {
	private static SharedPreferences get(Context context, String file) {
		// MODE_PRIVATE keeps the file to this app; the same name returns the same shared instance.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getStringPrefrences(Context context, String key, String file) {
		return get(context, file).getString(key, null);
	}

	/**
	 * apply writes in the background, so later reads see the value at once but it may not be on
	 * disk yet if the process dies.
	 */
	public static void setStringPrefrences(Context context, String key, String value, String file) {
		get(context, file).edit().putString(key, value).apply();
	}

	public static boolean getBooleanPrefrences(Context context, String key, String file) {
		return getBooleanPrefrences(context, key, false, file);
	}

	public static boolean getBooleanPrefrences(Context context, String key, boolean defaultValue, String file) {
		return get(context, file).getBoolean(key, defaultValue);
	}

	public static void setBooleanPrefrences(Context context, String key, boolean value, String file) {
		get(context, file).edit().putBoolean(key, value).apply();
	}

	public static long getLongPrefrences(Context context, String key, String file) {
		return get(context, file).getLong(key, 0);
	}

	public static void setLongPrefrences(Context context, String key, long value, String file) {
		get(context, file).edit().putLong(key, value).apply();
	}
}
