/*
 * Handles orders that must be created on the server after a payment. createOrder sends such an
 * order at once when the network is up, and otherwise writes it encrypted to p_orders_to_c.
 * retryPendingOrders later reads every row and hands them to PendingOrderSubmitter on the
 * HttpRequester executor, which calls removeOrder after each resend. The shared cipher encrypts
 * every column except _id.
 */
package com.miriren.android.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.db.DatabaseHelper;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.StringCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class PendingOrderStore {
	
	private static final String TAG = "SuccessHandler";
	private static final String secretKey = "YOUR_CIPHER_KEY";
	static final StringCipher cipher = new StringCipher(secretKey);

	/**
	 * An order is created only when the method id is known, is flagged needCreateOrderAfterPaid,
	 * and the payment context does not need login; otherwise the bundle is ignored.
	 */
	public static void handlePaidOrder(Bundle orderData, com.zalrivio.lib.plugin.payment.PaymentPlugin paymentContext) {
        int methodId = orderData.getInt("method");
        PaymentMethod method = PaymentPlugin.getInstance().getPaymentMethodById(methodId);
        if (method != null && method.needCreateOrderAfterPaid && !paymentContext.needsLogin()) {
        	createOrder(orderData);
        }
    }
	
	/**
	 * Expects the keys method, order_type and price, plus an order_details bundle. If
	 * order_details is missing, getBundle returns null and keySet throws.
	 */
	private static void createOrder(Bundle orderData) {
		PaymentPlugin frame = PaymentPlugin.getInstance();
		int method = orderData.getInt("method");
		int orderType = orderData.getInt("order_type");
		float price = orderData.getFloat("price");
		Bundle orderDetails = orderData.getBundle("order_details");
		boolean isOnline = DensityUtils.isNetworkAvailable(frame.getContext());
		HashMap extras = new HashMap();
		for (String name : orderDetails.keySet()) {
			extras.put(name, orderDetails.get(name));
		}
		// When online, the callback falls back to the same table insert if the request fails. When
		// offline, the row is written directly.
		if (isOnline) {
			OrderCreator.getInstance().createPayment(method, orderType, price, extras, true, new OrderCreateCallback(frame, method, orderType, price, extras));
		} else {
			DatabaseHelper db = frame.getDatabase();
			ContentValues values = new ContentValues();
			values.put("method", cipher.encrypt(String.valueOf(method)));
			values.put("type", cipher.encrypt(String.valueOf(orderType)));
			values.put("price", cipher.encrypt(String.valueOf(price)));
			values.put("extras", cipher.encrypt(new JSONObject(extras).toString()));
			db.insert("p_orders_to_c", values);
		}
	}
	
	/**
	 * Builds one string map per row, with _id, method, type and price decrypted. Each key of the
	 * decrypted extras JSON is then added only if absent, so an extras key named "price" cannot
	 * override the column. Any error stops the scan, and the rows read so far are returned.
	 */
	private static ArrayList<HashMap<String, String>> loadPendingOrders(DatabaseHelper db) {
		ArrayList<HashMap<String, String>> orders = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM p_orders_to_c", null);
			while (cursor.moveToNext()) {
				HashMap<String, String> order = new HashMap<String, String>();
				order.put("_id", cursor.getInt(cursor.getColumnIndexOrThrow("_id")) + ""); // _id 没有加密
				order.put("method", cipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("method"))));
				order.put("type", cipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("type"))));
				order.put("price", cipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("price"))));
				String extras = cipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("extras")));
				if (!TextUtils.isEmpty(extras)) {
					try {
						JSONObject jsonObject = new JSONObject(extras);
						Iterator iterator = jsonObject.keys();
						while (iterator.hasNext()) {
							String key = iterator.next().toString();
							if (!order.containsKey(key)) {
								order.put(key, jsonObject.getString(key));
							}
						}
					} catch (Exception e) {
						if (AppConfig.debug) e.printStackTrace();
					}
				}
				orders.add(order);
			}
		} catch (Exception e) {
			if (AppConfig.debug) e.printStackTrace();
		} finally {
			if (cursor != null) {
				try { cursor.close(); } catch(Exception e) {}
			}
		}
		return orders;
	}
	
	public static void retryPendingOrders(DatabaseHelper db, Context context) {
		ArrayList<HashMap<String, String>> pendingOrders = loadPendingOrders(db);
		if (pendingOrders == null || pendingOrders.size() <= 0) return;
		HttpRequester.getExecutor().execute(new PendingOrderSubmitter(pendingOrders, context));
		
	}
	
	/**
	 * Deletes the row with this _id and returns true only if it existed; an exception returns
	 * false. Because of the count check, a second remove of the same id returns false, so the
	 * submitter adds its offline order only once.
	 */
	static boolean removeOrder(String orderId) {
		try {
			PaymentPlugin plugin = PaymentPlugin.getInstance();
			DatabaseHelper db = plugin.getDatabase();
			if (db.count("p_orders_to_c", "_id = " + orderId, null) > 0) {
				db.execSQL("DELETE FROM p_orders_to_c WHERE _id = ?", new Object[] { orderId });
				return true;
			}
		} catch (Exception e) {
			if (AppConfig.debug) e.printStackTrace();
		}
		return false;
	}
}
