/*
 * Background task queued by PluginHelper.unbindUser that passes its context and user id to
 * PluginInstaller.checkPlugin.
 */
package com.zennenex.plugin;

import android.content.Context;

import com.zennenex.plugin.util.PluginInstaller;

final class UnbindTask implements Runnable {
	private final Context context;
	private final String uid;

	UnbindTask(Context context, String uid) {
		this.context = context;
		this.uid = uid;
	}

	@Override
	public final void run() {
		PluginInstaller.checkPlugin(context, uid);
	}
}
