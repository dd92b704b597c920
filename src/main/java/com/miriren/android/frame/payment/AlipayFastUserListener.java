/*
 * Turns the two outcomes of a payment callback into a stored flag: failure writes false and
 * success writes true, ignoring the result text, so later reads see the latest outcome.
 */
package com.miriren.android.frame.payment;

import android.content.SharedPreferences;

import com.zalrivio.lib.internal.ConfigStore;
import com.miriren.android.MiriRenImpl;

/**
 * Records whether the user is an Alipay fast user in the "ixlavik_p" preferences.
 */
final class AlipayFastUserListener implements MiriRenImpl.PaymentCallback {
	@Override
	public final void onFailure(final String result) {
		// Mode 0 is Context.MODE_PRIVATE; commit() writes synchronously, so the flag is saved
		// before the callback returns.
		final SharedPreferences sp = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0);
		sp.edit().putBoolean("isAlipayFastUser", false).commit();
	}

	@Override
	public final void onSuccess(final String result) {
		final SharedPreferences sp = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0);
		sp.edit().putBoolean("isAlipayFastUser", true).commit();
	}
}
