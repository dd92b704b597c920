/*
 * Base for payment plugins that answers every PaymentPlugin query with a fixed value and leaves
 * the Activity lifecycle hooks empty for subclasses to override. onActivityResult and checkOrder
 * both answer false for any input, and onPayResult discards its map.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.BasePlugin;

import java.util.HashMap;

public abstract class AbstractPaymentPlugin extends BasePlugin implements PaymentPlugin {
	public static final String ALREADY_PAID = "already_paid";
	public static final String NOT_SUPPORTED = "not_supported";

	/**
	 * Answers STATE_CODE_5, which is 5, for any method argument, null included.
	 */
	@Override
	public int getChannelCode(PaymentMethod method) {
		return STATE_CODE_5;
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void restoreState(Activity activity, Bundle bundle) {
	}

	public void setProgressVisible(Activity activity, boolean visible) {
	}

	@Override
	public boolean onActivityResult(int reqCode, int resCode, Intent data) {
		return false;
	}

	@Override
	public boolean checkOrder(HashMap<String, Object> params) {
		return false;
	}

	@Override
	public void onPayResult(HashMap<String, Object> params) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	@Override
	public boolean isAsync() {
		return false;
	}

	@Override
	public boolean needsLogin() {
		return false;
	}

	/**
	 * A no-argument overload, distinct from isSupported(String) on gateways; it answers true for
	 * every plugin that does not override it.
	 */
	public boolean isSupported() {
		return true;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Fixed at 2 unless a subclass overrides it.
	 */
	@Override
	public int getPriority() {
		return 2;
	}
}
