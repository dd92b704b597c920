/*
 * Closes the fragment's loading dialog when the plugin query answers, whatever the result status.
 */
package com.miriren.android.frame.ui;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class PluginResultListener implements PluginCallback {
	
	final QueryRunnable outer;

	PluginResultListener(QueryRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(PluginResult result) {
		outer.owner.closeLoadingDialog();
	}
}
