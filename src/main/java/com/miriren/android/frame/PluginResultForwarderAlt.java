/*
 * Performs the same pass-through as PluginResultForwarder: each result goes unchanged to the
 * target callback.
 */
package com.miriren.android.frame;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class PluginResultForwarderAlt implements PluginCallback {
	
	final PaymentPlugin frame;
	final PluginCallback target;
	
	PluginResultForwarderAlt(PaymentPlugin frame, PluginCallback target) {
		this.frame = frame;
		this.target = target;
	}

	@Override
	public void onResult(PluginResult result) {
		target.onResult(result);
	}
	
}
