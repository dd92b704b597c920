/*
 * Concrete, directly instantiable ExtendedPaymentChannel whose methods are all empty defaults: no
 * channel is available, the name is null, and starts and queries do nothing.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;

public class DefaultPaymentChannel extends AbstractPaymentPlugin implements ExtendedPaymentChannel {
	@Override
	public boolean isAvailable(String channel) {
		return false;
	}

	@Override
	protected void onInitialize2(Context context) {
	}

	/**
	 * Refunds are reported unsupported for every instance that does not override this.
	 */
	@Override
	public boolean isRefundable() {
		return false;
	}

	@Override
	public void queryOrder(HashMap<String, Object> params, PluginCallback callback) {
	}

	@Override
	public String getChannelName() {
		return null;
	}

	@Override
	public void startPay(Activity activity, PluginCallback callback) {
	}

	@Override
	public void startPayWithToken(Activity activity, String data) {
	}
}
