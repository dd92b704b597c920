/*
 * Channel-level payment plugin contract: a channel name, a per-channel availability check, and two
 * ways to start paying.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;

public interface PaymentChannel extends PaymentPlugin {
	String getChannelName();

	boolean isAvailable(String channel);

	void startPay(Activity activity, PluginCallback callback);

	void startPayWithToken(Activity activity, String data);
}
