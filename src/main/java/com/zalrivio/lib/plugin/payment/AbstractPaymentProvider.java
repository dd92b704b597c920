/*
 * Gives PaymentProvider implementations empty defaults on top of AbstractPaymentPlugin: no channel
 * is available, the channel name is null, and every payment start, order query and initialization
 * hook does nothing.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;

public abstract class AbstractPaymentProvider extends AbstractPaymentPlugin implements PaymentProvider {
	@Override
	public boolean isAvailable(String channel) {
		return false;
	}

	@Override
	protected void onInitialize2(Context context) {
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
