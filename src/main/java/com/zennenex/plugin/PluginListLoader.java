package com.zennenex.plugin;

import android.widget.Toast;

import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.model.PluginEntry;
import com.zennenex.plugin.net.PluginServerApi;

import java.util.List;

/**
 * Background task that fetches plugin entries from the server, joins their ids into a
 * comma-separated string, then fetches details for those ids and posts them to the adapter through
 * ListUpdater. An empty entry list shows a toast and stops. Any exception posts null so the
 * adapter can flag a failure.
 */
final class PluginListLoader implements Runnable {
	final LineFollower activity;

	PluginListLoader(LineFollower s) {
		activity = s;
	}

	@Override
	public final void run() {
		try {
			PluginServerApi api = new PluginServerApi(
					activity.getApplicationContext());
			List<PluginEntry> pluginObjects = api.fetchPluginList("0",
					"10387", activity.getApplicationContext());
			String str = "";
			// The first id starts the string and each later one is prefixed with a comma; ids 4, 7
			// and 9 give "4,7,9".
			for (int i = 0; i < pluginObjects.size(); i++) {
				if (str == null || str.equals("")) {
					str = pluginObjects.get(i).getId() + "";
				} else {
					str += "," + pluginObjects.get(i).getId();
				}
			}
			if (str == null || str.equals("")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "没有插件",
								Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}

			api = new PluginServerApi(activity.getApplicationContext());
			List<AppInfo2> plugins = api.fetchPluginDetails(str,
					activity.getApplicationContext());

			activity.runOnUiThread(new ListUpdater(this, plugins));
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new ListUpdater(this, (List<AppInfo2>) null));
		}
	}
}
