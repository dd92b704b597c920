/*
 * Click handler bound to a LineFollower activity that clears the plugin cache directories through
 * CacheDirs when its view is tapped.
 */
package com.zennenex.plugin;

import android.view.View;

import com.zennenex.plugin.util.CacheDirs;

final class ActionClickListener implements View.OnClickListener {
	final LineFollower activity;

	ActionClickListener(LineFollower sub) {
		activity = sub;
	}

	@Override
	public final void onClick(View view) {
		CacheDirs.clearCache(activity.getApplicationContext());
	}
}
