package com.miriren.android.frame;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/** Hands the gift lists to the caller. */
final class GivensListResultTask implements Runnable {

	final GivensSyncer syncer;
	final PluginCallback callback;
	final PluginResult result;

	GivensListResultTask(GivensSyncer syncer, PluginCallback callback, PluginResult result) {
		this.syncer = syncer;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onResult(result);
	}
}
