/*
 * Click handler that queues a player-id report for a fixed id through PluginHelper.sendPlayerId
 * and prints any exception thrown while queuing it.
 */
package com.zennenex.plugin;

import android.view.View;

final class InitClickListener implements View.OnClickListener {
	final LineFollower activity;

	InitClickListener(LineFollower sub) {
		activity = sub;
	}

	@Override
	public final void onClick(View view) {
		try {
			PluginHelper.sendPlayerId(activity.getApplicationContext(),"66666");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
