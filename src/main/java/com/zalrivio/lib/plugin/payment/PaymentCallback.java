/*
 * Payment plugin contract adding one start call that takes an Activity and a PluginCallback.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;

public interface PaymentCallback extends PaymentPlugin {
	void start(Activity result, PluginCallback callback);
}
