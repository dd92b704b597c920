/*
 * Session-style payment contract on PaymentBridge: its startPayWithToken takes a key and value
 * instead of an Activity, and hide returns a boolean.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;

public interface PaymentSession extends PaymentBridge {
	void startPay(Activity activity, PluginCallback callback);

	void startPayWithToken(String key, String value, PluginCallback callback);

	boolean isReady();

	boolean isLoggedIn();

	void release();

	void reset();

	void refresh();

	void show();

	boolean hide();
}
