package com.miriren.android.frame;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/** The server's answer on the player's Alipay deduction agreement: its text on success, the error's detail else. */
final class StatusMessageCallback implements RequestCallback2 {

	final PaymentPlugin frame;
	final PluginCallback callback;

	StatusMessageCallback(PaymentPlugin frame, PluginCallback callback) {
		this.frame = frame;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onResult(new PluginResult(PluginResult.Status.OK, String.valueOf(result)));
	}

	@Override
	public void onError(ServerError error) {
		callback.onResult(new PluginResult(PluginResult.Status.ERROR, error.err_detail));
	}
}
