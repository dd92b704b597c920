/*
 * Turns the payment server's created order into the map that ChargePlugin pays from, or passes the
 * server error on. onSuccess picks the notify URL by consumer key, packs the price, order id,
 * product fields and extra info, and hands the map to the task's OrderCallBack; onFail forwards
 * the error unchanged.
 */
package com.ixlavik.lingdo.defray;

import android.util.Log;

import com.ixlavik.lingdo.defray.pay.Payment;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.internal.RequestCallback;
import com.ixlavik.lingdo.lib.internal.ServerError;

import android.text.TextUtils;

import java.util.HashMap;

class OrderCreateCallback implements RequestCallback {

	final ChargePlugin.OrderCreateTask orderTask;

	final float price;

	final String productId;

	final String productName;

	OrderCreateCallback(final ChargePlugin.OrderCreateTask orderTask, final float price, final String productId, final String productName) {
		this.orderTask = orderTask;
		this.price = price;
		this.productId = productId;
		this.productName = productName;
	};
	
	@Override	
	public void onSuccess(final Object object) {
		Log.d(this.orderTask.plugin.TAG, "OrderCreator : Success");
		final Payment newOrder = (Payment) object;
		try {
			final String outTradeNo = newOrder.id;
			// Joins the server order id and the game id; for example, id "A1" and game_id 7 give
			// "A1_7".
			final String extral_info = outTradeNo + "_" + newOrder.game_id;
			final String consumerKey = IdsLingdoCache.get().getConsumerKey();
			String feedUrl = IdsLingdoConfig.IDSLINGDO_FEED_URL;
			// A consumer key with this suffix switches to a fixed feed host ending in
			// androidgdp/1.0; any other key appends Channel_callback/gdp/1.0 to the configured
			// feed URL.
			if (!TextUtils.isEmpty(consumerKey) && consumerKey.endsWith("YOUR_CONSUMER_KEY_SUFFIX")) {
				feedUrl = "https://ol.feed.example:443/Channel_callback/";
				feedUrl += "android" + "gdp/1.0";
			} else {
				feedUrl += "Channel_callback/gdp/1.0";
			}
			final HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// Stored as a boxed Float, which channelPay and startPayByMethodId cast back.
			hashMap.put("wapMoney", this.price);
			hashMap.put("orderId", outTradeNo);
			hashMap.put("product_id", this.productId);
			hashMap.put("productName", this.productName);
			hashMap.put("product_des", this.productName);
			hashMap.put("extral_info", extral_info);
			hashMap.put("notifyurl", feedUrl);
			this.orderTask.handler.onSuccess(hashMap);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override	
	public void onFail(final ServerError serverError) {
		this.orderTask.handler.onFaile(serverError);
		Log.d(this.orderTask.plugin.TAG, "serverError:" + serverError.toString());
	}
}
