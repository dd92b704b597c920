/*
 * Resends the payment state of every stored offline order and drops those the server accepts, then
 * rewrites the order file. The pass runs under the OfflineSupport class lock, the same lock
 * addOrder takes, so new orders wait until the whole pass, network calls included, is done.
 */
package com.miriren.android.frame;

import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResponseWrapper2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.request.Response2;
import com.miriren.android.frame.OfflineSupport.OfflineOrder;
import com.miriren.android.frame.sms.SmsConfig;

import java.util.ArrayList;
import java.util.HashMap;

final class OfflineOrderSender implements Runnable {
	@Override
	public final void run() {
		synchronized(OfflineSupport.class) {
		ArrayList<OfflineOrder> success = new ArrayList<OfflineOrder>();
		// Iterates a copy, so the shared list changes only after the loop.
		ArrayList<OfflineOrder> oos = new ArrayList<OfflineOrder>();
		oos.addAll(OfflineSupport.orders);
		boolean markRef = false; // 是否已在补单成功后刷新过配置
			for(OfflineOrder oo: oos){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("order_id", oo.orderId);
				params.put("paymentstate", oo.status);
				params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
				params.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
				Response2 response = HttpRequester.request("POST", "paymentcallback/sdk", params, 0x101101);
				ResponseWrapper2 wrapper = new ResponseWrapper2(response);
				Object off = wrapper.asObject(null);
				if (off != null && !(off instanceof ServerError)) {
					String _off = (String)off;
					if (AppConfig.debug) {
						Log.i("OfflineSupport", "send order [" + oo + "], response is " + _off);
					}
					// An order counts as delivered when the reply text contains "true" anywhere.
					// Errors, null replies and any other text keep it for the next flush.
					if (_off.contains("true")) {
						success.add(oo);
						if (AppConfig.debug) {
							Log.i("OfflineSupport", "Removing order: " + oo);
						}
						// The config refresh runs once per pass, on the first delivered order.
						if (! markRef) {
							MethodsSyncer.startSync();
							SmsConfig.fetchConfig();
							markRef = true;
						}
					}
				}
			}
			// removeAll matches the very objects held by the copy, since OfflineOrder does not
			// override equals.
			OfflineSupport.orders.removeAll(success);
			OfflineSupport.saveOrders();
			if (AppConfig.debug) {
				Log.i("OfflineSupport", "After request launched, there are " + OfflineSupport.orders.size() + " orders");
			}
		}
	}

}
