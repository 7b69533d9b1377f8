package com.utilities.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesUtils {
	/**
	 * Looks the string up by its resource name as written, dots included
	 * ("response.error.register.404"). Throws Resources.NotFoundException when there is none.
	 */
	public static String getStringResourceByName(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		if (id == 0) {
			throw new Resources.NotFoundException(name);
		}
		return context.getString(id);
	}
}
