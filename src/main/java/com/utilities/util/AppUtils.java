/*
 * Debug helper that prints the app's signing key hashes to the log.
 */
package com.utilities.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class AppUtils {
	private static final String TAG = "AppUtils";

	/**
	 * Logs the Base64 SHA-1 of each signing certificate, the key hash Facebook login asks for.
	 */
	public static void showKeyHash(Activity activity) {
		try {
			Signature[] signatures = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null) {
				return;
			}
			for (Signature signature : signatures) {
				// A fresh digest per signature keeps each hash separate; "SHA" selects SHA-1.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (Exception e) {
			// Any failure, such as an unknown package or missing algorithm, is only logged, so
			// callers never see an exception.
			Log.e(TAG, "KeyHash not available", e);
		}
	}
}
