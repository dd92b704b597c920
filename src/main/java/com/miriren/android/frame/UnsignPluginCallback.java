package com.miriren.android.frame;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/** Hands the result of ending a payment agreement to the caller. */
class UnsignPluginCallback implements PluginCallback {

	final PaymentPlugin frame;
	final PluginCallback target;

	UnsignPluginCallback(PaymentPlugin frame, PluginCallback target) {
		this.frame = frame;
		this.target = target;
	}

	@Override
	public void onResult(PluginResult result) {
		target.onResult(result);
	}
}
