/*
 * Runs on a background thread and resends each stored order to payments/create synchronously,
 * stopping as soon as the network is unavailable. A server error with code -2 deletes the row, and
 * other errors keep it for a later retry. On success the row is deleted, and if that delete took
 * effect, the new payment id is recorded as an offline order with status "1".
 */
package com.miriren.android.frame;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResponseWrapper2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.request.Response2;
import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.frame.bean.Payment;

import java.util.ArrayList;
import java.util.HashMap;

final class PendingOrderSubmitter implements Runnable {
	
	final ArrayList pendingOrders;
	final Context context;
	
	PendingOrderSubmitter(ArrayList pendingOrders, Context context) {
		this.pendingOrders = pendingOrders;
		this.context = context;
	}
	
	@Override
	public final void run() {
		for (HashMap<String, String> p : (ArrayList<HashMap<String, String>>) pendingOrders) {
			if (!DensityUtils.isNetworkAvailable(context)) break;
			
			if (AppConfig.debug) Log.d("SuccessHandler", "create p, read from db=" + p.toString());
			
			String orderId = p.get("_id");
			// The base fields are put first, then overwritten by any entry of the same name from
			// the row, so stored values win. method is sent as paymethod and _id is dropped.
			// Example: the row {_id:"3", method:"5", type:"2", price:"6.0"} sends quantity 1, the
			// channel and version fields, paymethod "5", type "2" and price "6.0".
			HashMap params = new HashMap();
			params.put("quantity", 1);
			params.put("channel_id", ConfigStore.getInstance().getChannelId());
			params.put("auth_game_type", ConfigStore.getInstance().get("game_type"));
			params.put("cli_ver", ConfigStore.getInstance().get("sdk_version"));
			params.put("paymethod", p.get("method"));
			params.putAll(p);
			params.remove("_id");
			params.remove("method"); // 重复，先删除
			
			if (AppConfig.debug) Log.d("SuccessHandler", "create p, after filtering=" + params.toString());
			
			Response2 resp = HttpRequester.request("POST", "payments/create", params, 1052929);
			Object pObj = new ResponseWrapper2(resp).asObject(Payment.class);
			if (pObj instanceof ServerError) {
				ServerError err = (ServerError) pObj;
				if (err.err_code == -2) {
					PendingOrderStore.removeOrder(orderId);
				}
				continue;
			}
			
			if (!TextUtils.isEmpty(orderId) && PendingOrderStore.removeOrder(orderId)) {
				OfflineSupport.OfflineOrder order = new OfflineSupport.OfflineOrder();
				order.orderId = ((Payment) pObj).id;
				order.status = "1";
				OfflineSupport.addOrder(order);
				OfflineSupport.flushOrders();
			}
		}
	}
	
}
