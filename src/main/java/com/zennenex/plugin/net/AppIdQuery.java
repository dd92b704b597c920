package com.zennenex.plugin.net;

import android.content.Context;

import com.zennenex.plugin.util.DebugLog;

/**
 * Asks the plugin server for the id under which it knows an app's package.
 */
public final class AppIdQuery {

	public AppIdQuery(Context context) {
	}

	/** The app's id, or 0 when the server doesn't know the package or can't be reached. */
	public int queryAppId(String pkg) {
		try {
			return PluginServerApi.get("/app/id", "pkg", pkg).getInt("appid");
		} catch (Exception e) {
			DebugLog.error("AppIdQuery", "no app id for " + pkg, e);
			return 0;
		}
	}
}
