package com.brinetec.android.plugin.location;

import android.app.Activity;
import android.content.Context;

import com.brinetec.android.plugin.crypto.CryptoUtil;
import com.brinetec.android.plugin.ui.UiHelper;
import com.brinetec.android.plugin.util.Base64Util;
import com.brinetec.android.plugin.util.SpUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment plugin's settings: the payment server's addresses (formed in {@link #url} alone), its
 * preferences and the session's settings.
 */
public final class ServerConfig {

	static final String SERVER = "http://brinetec.example";

	private ServerConfig() {
	}

	public static String getPreferenceName() {
		return "brinetec_plugin";
	}

	/**
	 * The payment server's address of path. With the system property weplay.server set (README),
	 * scheme://host[:port]/path?query becomes &lt;weplay.server&gt;/host/path?query.
	 */
	public static String url(String path) {
		String url = SERVER + path;
		String server = System.getProperty("weplay.server");
		if (server == null) {
			return url;
		}
		return server + "/" + url.substring(url.indexOf("://") + 3).replaceFirst("^([^/:?]*)(:\\d+)?", "$1");
	}

	/** text encrypted with the session's data key, in Base64; null without a session. */
	public static String encryptString(String text) {
		try {
			return Base64Util.encode(CryptoUtil.encrypt(Base64Util.decode(JsonStore.getDataKey()), text.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts a session with these settings and the secure settings kept from earlier sessions. */
	public static void openSession(Context context, JSONObject settings) throws JSONException {
		String secure = SpUtil.getString(context, getPreferenceName(), "SecureSettings");
		JsonStore.open(settings, secure == null ? new JSONObject() : new JSONObject(secure));
	}

	/** Makes settings the session's settings. */
	public static void mergeSettings(JSONObject settings) throws JSONException {
		JsonStore.setSettings(settings);
	}

	/** Makes secure the secure settings and keeps them in the preferences for later sessions. */
	public static void saveKeys(JSONObject secure, Context context) {
		JsonStore.setSecureSettings(secure);
		SpUtil.putString(context, getPreferenceName(), "SecureSettings", secure.toString());
	}

	/** Ends the session and closes the payment screen. */
	public static void closeAndClear(Activity activity) {
		UiHelper.dismissDialog();
		JsonStore.clear();
		activity.finish();
	}
}
