package com.zennenex.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class PluginUtils {

	private PluginUtils() {
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The last path segment of a URL: "http://h/a/game.apk" gives "game.apk"; null stays null. */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** getFileName without its extension: "game.apk" gives "game". */
	public static String getFileNameWithoutExtension(String url) {
		String name = getFileName(url);
		if (name == null || name.lastIndexOf('.') < 0) {
			return name;
		}
		return name.substring(0, name.lastIndexOf('.'));
	}
}
