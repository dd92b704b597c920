/*
 * Background task that first asks PluginInstaller to verify the plugin recorded for this app's own
 * package, then broadcasts an INIT intent carrying the package name and the user id. The two steps
 * sit in separate try blocks, so a failed lookup or verification still lets the broadcast go out.
 * Stack traces are printed only when DebugLog is enabled.
 */
package com.zennenex.plugin;

import android.content.Context;
import android.content.Intent;

import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.util.DebugLog;
import com.zennenex.plugin.util.PluginInstaller;

final class InitTask implements Runnable {
	private final Context context;
	private final String uid;

	InitTask(Context context, String uid) {
		this.context = context;
		this.uid = uid;
	}

	@Override
	public final void run() {
		try {
			DatabaseManager manager = DatabaseManager.getInstance(context);
			AppInfo plugin = manager.getAppDao().findByPackageName(context.getPackageName());
			// Verification is skipped when there is no record for the package or it has no
			// version.
			if (plugin != null && plugin.getVersion() != null) {
				PluginInstaller.verifyPlugin(context, uid, plugin.getVersion());
			}
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}

		try {
			Intent init = new Intent("com.zennenex.INIT");
			init.putExtra("pkg", context.getPackageName());
			init.putExtra("uid", uid);
			context.sendBroadcast(init);
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
	}
}
