/*
 * Answers connectivity questions from the currently active network, treating a missing
 * connectivity service as no network.
 */
package com.utilities.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network and no service both give null, which both checks turn into false.
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A network that is present but still connecting reports false.
		return info != null && info.isConnected();
	}

	/**
	 * True only when the active, connected network is Wi-Fi.
	 */
	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
