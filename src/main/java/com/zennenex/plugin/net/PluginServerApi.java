package com.zennenex.plugin.net;

import android.content.Context;

import com.zennenex.plugin.database.AppPluginDao;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.database.PluginDao;
import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.model.PluginEntry;
import com.zennenex.plugin.util.PluginUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugin server: the plugins offered to an app and their details, which are kept in the plugin
 * database as they arrive, and the reports of users and players. Answers are JSON objects with
 * "code" 0 on success. Every address is formed in {@link #url}.
 */
public final class PluginServerApi {

	static final String SERVER = "http://plugin.example";

	public PluginServerApi(Context context) {
	}

	/** The plugins offered to app appId under tag; each entry is saved in app_plugin. */
	public List<PluginEntry> fetchPluginList(String tag, String appId, Context context)
			throws IOException, JSONException {
		JSONArray data = get("/plugin/list", "tag", tag, "appid", appId).getJSONArray("data");
		AppPluginDao dao = DatabaseManager.getInstance(context).getAppPluginDao();
		List<PluginEntry> entries = new ArrayList<PluginEntry>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			PluginEntry entry = new PluginEntry();
			entry.setId(o.getInt("id"));
			entry.setAppId(o.optInt("appId"));
			entry.setPluginId(o.optInt("pluginId"));
			entry.setTag(o.optString("tag"));
			entry.setForceUpdate(o.optInt("forceUpdate"));
			entry.setDownType(o.optInt("downType"));
			entry.setIsStart(o.optInt("isStart"));
			entry.setStartTime(o.optLong("startTime"));
			entry.setEndTime(o.optLong("endTime"));
			dao.save(entry);
			entries.add(entry);
		}
		return entries;
	}

	/** The plugins of the listed entries (ids joined by commas); each is saved in the plugin table. */
	public List<AppInfo2> fetchPluginDetails(String ids, Context context) throws IOException, JSONException {
		JSONArray data = get("/plugin/detail", "ids", ids).getJSONArray("data");
		PluginDao dao = DatabaseManager.getInstance(context).getPluginDao();
		List<AppInfo2> plugins = new ArrayList<AppInfo2>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			AppInfo2 plugin = new AppInfo2();
			plugin.setAppId(o.getInt("appId"));
			plugin.setName(o.optString("name"));
			plugin.setUrl(o.getString("url"));
			plugin.setIconUrl(o.optString("iconUrl"));
			plugin.setPackageName(o.optString("packageName"));
			plugin.setVersionCode(o.optInt("versionCode"));
			plugin.setBuild(o.optInt("build"));
			plugin.setChannel(o.optString("channel"));
			plugin.setLevel(o.optInt("level"));
			plugin.setSize(o.optInt("size"));
			plugin.setPath(o.optString("path"));
			plugin.setPriority(o.optInt("priority"));
			plugin.setDescription(o.optString("description"));
			plugin.setLibDir(o.optString("libDir"));
			plugin.setSortOrder(o.optInt("sortOrder"));
			plugin.setFlags(o.optInt("flags"));
			// as PluginDao rebuilds them on every read
			plugin.setMd5(PluginUtils.getFileNameWithoutExtension(plugin.getIconUrl()));
			plugin.setSignature(PluginUtils.getFileName(plugin.getIconUrl()));
			dao.upsertByPackage(plugin);
			plugins.add(plugin);
		}
		return plugins;
	}

	/** Reports an event ("register", "unbind", "player") with its name/value pairs. */
	public static void report(String event, String... params) throws IOException, JSONException {
		get("/user/" + event, params);
	}

	/**
	 * The server's address of path with the name/value pairs as its query. With the system property
	 * weplay.server set (README), scheme://host[:port]/path?query becomes
	 * &lt;weplay.server&gt;/host/path?query.
	 */
	static String url(String path, String... params) throws IOException {
		StringBuilder url = new StringBuilder(SERVER).append(path);
		for (int i = 0; i + 1 < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		String server = System.getProperty("weplay.server");
		if (server == null) {
			return url.toString();
		}
		return server + "/" + url.substring(url.indexOf("://") + 3).replaceFirst("^([^/:?]*)(:\\d+)?", "$1");
	}

	static JSONObject get(String path, String... params) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url(path, params)).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("plugin server answered " + connection.getResponseCode() + " to " + path);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			if (answer.optInt("code", -1) != 0) {
				throw new IOException("plugin server refused " + path + ": " + answer.optString("msg"));
			}
			return answer;
		} finally {
			connection.disconnect();
		}
	}
}
