package com.brinetec.android.plugin.location;

import com.brinetec.android.plugin.util.Base64Util;

import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of the payment session that BrinetecPluginLoadingActivity opens: its id, its data key
 * (Base64, for cryptData and ServerConfig.encryptString), the settings that the page works with (the
 * pay request, the environment) and the secure settings that outlast the session (ServerConfig.saveKeys).
 * The getters hand out copies; changes come back through ServerConfig.
 */
public final class JsonStore {

	private static String sessionId;
	private static String dataKey;
	private static JSONObject settings = new JSONObject();
	private static JSONObject secureSettings = new JSONObject();

	private JsonStore() {
	}

	static synchronized void open(JSONObject sessionSettings, JSONObject secure) {
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		sessionId = UUID.randomUUID().toString();
		dataKey = Base64Util.encode(key);
		settings = sessionSettings;
		secureSettings = secure;
	}

	static synchronized void clear() {
		sessionId = null;
		dataKey = null;
		settings = new JSONObject();
		secureSettings = new JSONObject();
	}

	static synchronized void setSettings(JSONObject changed) {
		settings = copy(changed);
	}

	static synchronized void setSecureSettings(JSONObject changed) {
		secureSettings = copy(changed);
	}

	public static synchronized String getSessionId() {
		return sessionId;
	}

	public static synchronized String getDataKey() {
		return dataKey;
	}

	public static synchronized JSONObject getSettings() {
		return copy(settings);
	}

	public static synchronized JSONObject getSecureSettings() {
		return copy(secureSettings);
	}

	private static JSONObject copy(JSONObject json) {
		try {
			return new JSONObject(json.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
