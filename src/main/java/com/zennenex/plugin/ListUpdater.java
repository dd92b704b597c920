/*
 * Runnable posted to the UI thread that hands a loaded plugin list, or null after a failure, to
 * the activity's adapter.
 */
package com.zennenex.plugin;

import com.zennenex.plugin.model.AppInfo2;

import java.util.List;

final class ListUpdater implements Runnable {
	final PluginListLoader outer;
	private final List<AppInfo2> plugins;

	ListUpdater(PluginListLoader l, List<AppInfo2> pluginObjectlist) {
		outer = l;
		this.plugins = pluginObjectlist;
	}

	@Override
	public final void run() {
		outer.activity.adapter.setPlugins(plugins);
	}
}
