/*
 * Background task that reports a player id through PluginInstaller.reportPlayerId, using the
 * version stored for this app's package, then broadcasts an INIT intent with the package name and
 * the id under the "playerid" extra. Report and broadcast sit in separate try blocks, so the
 * broadcast is sent even if the lookup or report throws. Stack traces appear only when DebugLog is
 * enabled.
 */
package com.zennenex.plugin;

import android.content.Context;
import android.content.Intent;

import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.util.DebugLog;
import com.zennenex.plugin.util.PluginInstaller;

final class PlayerInitTask implements Runnable {
	private final Context context;
	private final String playerId;

	PlayerInitTask(Context context, String playerId) {
		this.context = context;
		this.playerId = playerId;
	}

	@Override
	public final void run() {
		try {
			DatabaseManager manager = DatabaseManager.getInstance(context);
			AppInfo plugin = manager.getAppDao().findByPackageName(context.getPackageName());
			if (plugin != null && plugin.getVersion() != null) {
				PluginInstaller.reportPlayerId(context, playerId, plugin.getVersion());
			}
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}

		try {
			Intent init = new Intent("com.zennenex.INIT");
			init.putExtra("pkg", context.getPackageName());
			init.putExtra("playerid", playerId);
			context.sendBroadcast(init);
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
	}
}
