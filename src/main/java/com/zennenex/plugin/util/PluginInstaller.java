package com.zennenex.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zennenex.plugin.PluginHelper;
import com.zennenex.plugin.app.PluginRouter;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.download.DownloadInfo;
import com.zennenex.plugin.download.DownloadListener;
import com.zennenex.plugin.download.DownloadManager;
import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.net.AppIdQuery;
import com.zennenex.plugin.net.PluginServerApi;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Reports users and players of this app to the plugin server, downloads plugin APKs into the repo
 * folder and opens a plugin in its host activity.
 */
public final class PluginInstaller {

	private static final String TAG = "PluginInstaller";

	private PluginInstaller() {
	}

	/** Registers uid as a user of this app at its stored version. */
	public static void verifyPlugin(Context context, String uid, String version) throws IOException, JSONException {
		PluginServerApi.report("register", "pkg", context.getPackageName(), "uid", uid, "version", version);
	}

	/** Unbinds uid from this app; failures are only logged. */
	public static void checkPlugin(Context context, String uid) {
		try {
			PluginServerApi.report("unbind", "pkg", context.getPackageName(), "uid", uid);
		} catch (Exception e) {
			DebugLog.error(TAG, "unbind failed", e);
		}
	}

	public static void reportPlayerId(Context context, String playerId, String version)
			throws IOException, JSONException {
		PluginServerApi.report("player", "pkg", context.getPackageName(), "playerid", playerId, "version", version);
	}

	/**
	 * Downloads the APK at url into the repo folder (as name.tmp until every chunk is in); when it is
	 * complete, version ver is stored for package pkg. The user's details travel in the download's
	 * extras.
	 */
	public static void installPluginFile(Context context, String url, String uid, int playerLv, int serverId,
			final String pkg, final int ver) throws IOException {
		File repo = new File(CacheDirs.getRepoDir(context));
		if (!repo.isDirectory() && !repo.mkdirs()) {
			throw new IOException("can't create " + repo);
		}
		final Context app = context.getApplicationContext();
		DownloadInfo info = new DownloadInfo();
		info.url = url;
		info.pkg = pkg;
		info.name = PluginUtils.getFileName(url);
		info.path = CacheDirs.getRepoDir(context) + info.name + ".tmp";
		info.extras = "uid=" + uid + "&level=" + playerLv + "&server=" + serverId + "&version=" + ver;
		DownloadManager.getInstance(app).start(info, new DownloadListener() {
			@Override
			public void onDownloadStart(DownloadInfo download) {
			}

			@Override
			public void onDownloadPause(DownloadInfo download) {
			}

			@Override
			public void onDownloadFailed(DownloadInfo download) {
				DebugLog.error(TAG, "download failed: " + download.url);
			}

			@Override
			public void onDownloadComplete(DownloadInfo download) {
				String appId = String.valueOf(new AppIdQuery(app).queryAppId(pkg));
				DatabaseManager.getInstance(app).getAppDao()
						.save(new AppInfo(0, appId, pkg, System.currentTimeMillis(), String.valueOf(ver), null, 0L));
			}

			@Override
			public void onDownloadProgress(DownloadInfo download, int percent) {
			}
		});
	}

	/** Opens the plugin in the host activity that PluginRouter picks; a plugin whose APK isn't in the repo folder stays closed. */
	public static void loadPlugin(Context context, AppInfo2 plugin) {
		PluginRouter router = PluginRouter.getInstance();
		router.setContext(context.getApplicationContext());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PluginHelper.APP_TAG + "://" + plugin.getUrl()));
		intent.putExtra("_plugin", plugin);
		intent = router.route(intent);
		if (intent == null || intent.getComponent() == null) {
			DebugLog.error(TAG, "plugin not installed: " + plugin.getUrl());
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
