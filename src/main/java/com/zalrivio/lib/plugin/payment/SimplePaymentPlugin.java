/*
 * Concrete AbstractPaymentPlugin whose initialization, order query and listener methods all do
 * nothing, so registered callbacks are never stored or called.
 */
package com.zalrivio.lib.plugin.payment;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;

public class SimplePaymentPlugin extends AbstractPaymentPlugin {
	@Override
	protected void onInitialize2(Context context) {
	}

	/**
	 * These listener methods are not overrides; they share names with PaymentGateway's without
	 * implementing it.
	 */
	public void registerListener(PluginCallback callback) {
	}

	public void registerListenerForKey(String key, PluginCallback callback) {
	}

	public void registerListenerForKeys(String key, String type, PluginCallback callback) {
	}

	@Override
	public void queryOrder(HashMap<String, Object> params, PluginCallback callback) {
	}

	public void unregisterListener(PluginCallback callback) {
	}
}
