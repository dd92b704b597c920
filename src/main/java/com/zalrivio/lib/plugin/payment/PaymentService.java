/*
 * Service-level payment contract on PaymentBridge with two page-opening calls, show and hide,
 * release and reset, and ready, login, enabled and confirmed flags.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;

public interface PaymentService extends PaymentBridge {
	void openPayPage(Activity activity, PluginCallback callback);

	boolean isReady();

	void openPayPageAlt(Activity activity, PluginCallback callback);

	boolean isLoggedIn();

	boolean isEnabled();

	void release();

	void reset();

	void show();

	void hide();

	boolean isConfirmed();
}
