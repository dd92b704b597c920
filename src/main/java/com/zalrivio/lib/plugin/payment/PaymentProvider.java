/*
 * Same four methods as PaymentChannel but a separate type; implementing one does not satisfy the
 * other.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;

public interface PaymentProvider extends PaymentPlugin {
	String getChannelName();

	boolean isAvailable(String channel);

	void startPay(Activity activity, PluginCallback callback);

	void startPayWithToken(Activity activity, String data);
}
