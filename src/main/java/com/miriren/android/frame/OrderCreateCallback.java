/*
 * Receives the result of creating an order after a payment. On success it either records the
 * payment id as an offline order with status "1" and flushes, or, when cb is 1, starts method
 * syncing and fetches the SMS config. On failure it stores the order's method, type, price and
 * extras, encrypted, in table p_orders_to_c, so that PendingOrderStore.retryPendingOrders can send
 * the order again later.
 */
package com.miriren.android.frame;

import android.content.ContentValues;
import android.util.Log;

import com.zalrivio.lib.db.DatabaseHelper;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.miriren.android.frame.bean.Payment;
import com.miriren.android.frame.sms.SmsConfig;

import java.util.HashMap;

import org.json.JSONObject;

final class OrderCreateCallback implements RequestCallback2 {  
	
	final PaymentPlugin frame;
	final int method;
	final int orderType;
	final float price;
	final HashMap extras;
	
	OrderCreateCallback(PaymentPlugin frame, int method, int orderType, float price, HashMap extras) {
		this.frame = frame;
		this.method = method;
		this.orderType = orderType;
		this.price = price;
		this.extras = extras;
	}
	
	@Override
	public final void onSuccess(Object result) {
		Payment payment = (Payment)result;
		// Any cb value other than 1, including 0, takes the offline-order branch.
		if (payment.cb != 1) {
			OfflineSupport.OfflineOrder order = new OfflineSupport.OfflineOrder();
			order.orderId = payment.id;
			order.status = "1";
			OfflineSupport.addOrder(order);
			OfflineSupport.flushOrders();
		} else {
			MethodsSyncer.startSync();
			SmsConfig.fetchConfig();
		}
	}
		
	@Override
	public final void onError(ServerError error) {
		if (AppConfig.debug) Log.w("SuccessHandler", "create order failed: " + error.err_detail);
		DatabaseHelper db = frame.getDatabase();
		ContentValues values = new ContentValues();
		// The row layout is the same as the offline insert in PendingOrderStore.createOrder, so
		// loadPendingOrders reads rows from both writers the same way.
		values.put("method", PendingOrderStore.cipher.encrypt(String.valueOf(method)));
		values.put("type", PendingOrderStore.cipher.encrypt(String.valueOf(orderType)));
		values.put("price", PendingOrderStore.cipher.encrypt(String.valueOf(price)));
		values.put("extras", PendingOrderStore.cipher.encrypt(new JSONObject(extras).toString()));
		db.insert("p_orders_to_c", values);
	}
	
}
