/*
 * Supplies do-nothing defaults for the PaymentGateway contract on top of BasePlugin, so a concrete
 * gateway overrides only the calls it needs. Every void method here has an empty body and never
 * invokes the PluginCallback it receives, so a caller waiting on that callback gets no reply
 * unless a subclass overrides the method. The query methods return fixed answers. isSupported and
 * isReady answer false, and isEnabled and isDebug answer true. Text getters give null or an empty
 * string, the rate is zero, and extra parameters come back as a new empty map.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.BasePlugin;
import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPaymentAdapter extends BasePlugin implements PaymentGateway {
	@Override
	public void startPayment(Activity activity, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithInfo(Activity activity, int count, String productId, float price, String payLabel, String orderId, String payName, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithTag(Activity activity, PluginCallback callback, String payType) {
	}

	@Override
	public void startPaymentWithAmount(Activity activity, String productId, float price, String payLabel, String payName, String orderId, int count, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithAmountAndCount(Activity activity, String productId, float price, String payLabel, String payName, String orderId, String payType, int count, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithRate(Activity activity, String productId, int count, float price, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithCount(Activity activity, String productId, int count, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithToken(Activity activity, String productId, String token, PluginCallback callback) {
	}

	@Override
	public void startPaymentWithParams(Activity activity, HashMap<String, Object> params, PluginCallback callback) {
	}

	@Override
	public void checkStatusWithParams(Activity activity, HashMap<String, Object> params, PluginCallback callback) {
	}

	@Override
	public void checkStatusWithCount(Activity activity, String productId, int count, PluginCallback callback) {
	}

	@Override
	public void initPayment(Context context, int type, PluginCallback callback) {
	}

	@Override
	public void initPaymentDefault(Context context, PluginCallback callback) {
	}

	@Override
	public void initPaymentWithMethod(Context context, Class<? extends AbstractPaymentLoader> loaderClass, PaymentMethod method) {
	}

	/**
	 * Rejects every payment type, null included, until a subclass overrides it.
	 */
	@Override
	public boolean isSupported(String type) {
		return false;
	}

	@Override
	public void registerListener(PluginCallback callback) {
	}

	@Override
	public void registerListenerForKey(String channel, PluginCallback callback) {
	}

	@Override
	public void registerListenerForKeys(String channel, String type, PluginCallback callback) {
	}

	/**
	 * Answers null for any channel, while getPayName and getChannelLabel answer an empty string,
	 * so callers need to handle both forms of no value.
	 */
	@Override
	public String getConfigValue(String channel) {
		return null;
	}

	/**
	 * Stores nothing, so the flag has no effect on isDebug below.
	 */
	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void setTimeoutListener(int timeout, PluginCallback callback) {
	}

	@Override
	public void closeActivity(Activity activity) {
	}

	@Override
	public void resumeWithCount(Activity activity, String productId, int count, PluginCallback callback) {
	}

	@Override
	public void resumeWithParams(Activity activity, HashMap<String, Object> params, PluginCallback callback) {
	}

	@Override
	public String getPayName() {
		return "";
	}

	@Override
	public void releasePayment(Activity activity) {
	}

	/**
	 * Returns 0.0 for every call; a gateway with a real rate must override it.
	 */
	@Override
	public float getRate() {
		return 0.0F;
	}

	/**
	 * Builds a new empty map on each call and ignores the type, so a caller may fill the result
	 * without affecting later calls.
	 */
	@Override
	public Map<String, Object> getExtraParams(int type) {
		return new HashMap();
	}

	@Override
	public void checkStatus(int type, PluginCallback callback) {
	}

	@Override
	public void checkStatusByToken(int type, String token, PluginCallback callback) {
	}

	@Override
	public void checkStatusWithExtra(int type, String token, String payName, PluginCallback callback) {
	}

	@Override
	public void notifyPayResult(String data) {
	}

	@Override
	public String getChannelLabel(String channel) {
		return "";
	}

	/**
	 * With these defaults a channel reads as enabled but not ready, and debug stays true for any
	 * channel, whatever setDebugMode was given.
	 */
	@Override
	public boolean isEnabled(String channel) {
		return true;
	}

	@Override
	public boolean isReady(String channel) {
		return false;
	}

	@Override
	public boolean isDebug(String channel) {
		return true;
	}
}
