package com.calbedex.v2.error;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedex.v2.odr.ODRAPI;

/**
 * 入库器: keeps the logout report that PlayerLogin prepares until PlayerLogout sends its own. One
 * still kept at the next initApi (the app ended without a logout) is handed to the report queue
 * then.
 */
public class LogoutDataHandler {

	private static final String PREFS = "dlog_logout_data";

	public static void init(Context context) {
		SharedPreferences prefs = prefs(context);
		String url = prefs.getString("url", null);
		if (url != null) {
			ODRAPI.submitReportTask(null, prefs.getString("method", "POST"), url, prefs.getString("params", null), false);
			clear(context);
		}
	}

	public static void save(Context context, String method, String url, String params) {
		prefs(context).edit().putString("method", method).putString("url", url).putString("params", params).commit();
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
