/*
 * Runs an order query on the fragment's active plugin with the given params; the loading dialog
 * closes when the plugin answers.
 */
package com.miriren.android.frame.ui;

import java.util.HashMap;

final class QueryRunnable implements Runnable {
	
	final MiriRenFragment owner;
	final HashMap params;

	QueryRunnable(MiriRenFragment owner,HashMap params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void run() {
		owner.activePlugin.queryOrder(params,new PluginResultListener(this));
	}

}
