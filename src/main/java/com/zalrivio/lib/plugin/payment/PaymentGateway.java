/*
 * Declares the full gateway contract a payment front end calls: initialization, many overloads for
 * starting or resuming a payment, status checks, listener registration, teardown and per-channel
 * flags. Start, resume and status calls return nothing and take a PluginCallback instead. The
 * overloads differ in argument order, and several take runs of String parameters. A swapped
 * productId, payLabel, payName or orderId still compiles, so each call must match its signature
 * exactly.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.PluginCallback;

import java.util.HashMap;
import java.util.Map;

public interface PaymentGateway extends PaymentBridge {
	float getRate();

	Map<String, Object> getExtraParams(int type);

	void startPaymentWithOption(Activity activity, int type, Object data, PluginCallback callback);

	void startPaymentWithData(Activity activity, Object data, PluginCallback callback);

	/**
	 * Takes the parameter map first and the Activity second, the reverse of
	 * startPaymentWithParams.
	 */
	void startPaymentWithMap(HashMap<String, Object> params, Activity activity, PluginCallback callback);

	/**
	 * Uses the same argument order as startPaymentWithAmount, with count last.
	 */
	void resumeWithInfo(Activity activity, String productId, float price, String payLabel, String payName, String orderId, int count, PluginCallback callback);

	void checkStatus(int type, PluginCallback callback);

	void checkStatusByToken(int type, String token, PluginCallback callback);

	void checkStatusWithExtra(int type, String token, String payName, PluginCallback callback);

	/**
	 * Puts count right after the Activity and orderId before payName, unlike
	 * startPaymentWithAmount.
	 */
	void startPaymentWithInfo(Activity activity, int count, String productId, float price, String payLabel, String orderId, String payName, PluginCallback callback);

	void startPayment(Activity activity, PluginCallback callback);

	/**
	 * The callback comes before the payType string here, while the other start overloads end with
	 * the callback.
	 */
	void startPaymentWithTag(Activity activity, PluginCallback callback, String payType);

	void startPaymentWithAmount(Activity activity, String productId, float price, String payLabel, String payName, String orderId, int count, PluginCallback callback);

	void startPaymentWithAmountAndCount(Activity activity, String productId, float price, String payLabel, String payName, String orderId, String payType, int count, PluginCallback callback);

	/**
	 * Here count comes before price, the reverse of the amount-based overloads.
	 */
	void startPaymentWithRate(Activity activity, String productId, int count, float price, PluginCallback callback);

	void startPaymentWithCount(Activity activity, String productId, int count, PluginCallback callback);

	void startPaymentWithToken(Activity activity, String productId, String token, PluginCallback callback);

	void startPaymentWithParams(Activity activity, HashMap<String, Object> params, PluginCallback callback);

	void initPayment(Context context, int type, PluginCallback callback);

	void initPaymentDefault(Context context, PluginCallback callback);

	/**
	 * Takes the loader as a Class restricted to AbstractPaymentLoader subtypes, not as an
	 * instance.
	 */
	void initPaymentWithMethod(Context context, Class<? extends AbstractPaymentLoader> loaderClass, PaymentMethod method);

	void registerListener(PluginCallback callback);

	void registerListenerForKey(String channel, PluginCallback callback);

	void registerListenerForKeys(String channel, String type, PluginCallback callback);

	void releasePayment(Activity activity);

	void setDebugMode(boolean debug);

	boolean isSupported(String type);

	String getConfigValue(String channel);

	void reset();

	void setTimeoutListener(int timeout, PluginCallback callback);

	void closeActivity(Activity activity);

	void resumeWithCount(Activity activity, String productId, int count, PluginCallback callback);

	void resumeWithParams(Activity activity, HashMap<String, Object> params, PluginCallback callback);

	String getPayName();

	void checkStatusWithParams(Activity activity, HashMap<String, Object> params, PluginCallback callback);

	void checkStatusWithCount(Activity activity, String productId, int count, PluginCallback callback);

	@Deprecated
	void notifyPayResult(String data);

	String getChannelLabel(String channel);

	boolean isEnabled(String channel);

	boolean isReady(String channel);

	boolean isDebug(String channel);
}
