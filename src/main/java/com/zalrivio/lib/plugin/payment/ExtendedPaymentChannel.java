/*
 * Repeats the PaymentChannel methods on PaymentPlugin and adds isRefundable, without extending
 * PaymentChannel itself.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;

public interface ExtendedPaymentChannel extends PaymentPlugin {
	String getChannelName();

	boolean isAvailable(String channel);

	boolean isRefundable();

	void startPay(Activity activity, PluginCallback callback);

	void startPayWithToken(Activity activity, String data);
}
