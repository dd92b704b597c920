package com.brinetec.android.plugin.util;

import android.content.Context;

/**
 * Text values in the app's private preferences.
 */
public final class SpUtil {

	private SpUtil() {
	}

	/** The value, or null when the key has none. */
	public static String getString(Context context, String prefName, String key) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void putString(Context context, String prefName, String key, String value) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
