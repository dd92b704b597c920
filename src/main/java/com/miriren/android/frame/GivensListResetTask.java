package com.miriren.android.frame;

import com.zalrivio.lib.plugin.PluginCallback;

/** The gift list went out of sync: the call is asked again, and waits for the next sync. */
final class GivensListResetTask implements Runnable {

	final GivensSyncer syncer;
	final PluginCallback callback;

	GivensListResetTask(GivensSyncer syncer, PluginCallback callback) {
		this.syncer = syncer;
		this.callback = callback;
	}

	@Override
	public void run() {
		syncer.getGivensListForProduct(callback);
	}
}
