/*
 * Posts order and payment creation requests to the server and passes the reply to the caller's
 * callback, parsed as MiriRenPayment or Payment. Both methods are static, so the lazily built
 * singleton holds no state they use.
 */
package com.miriren.android.frame;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.frame.bean.Payment;

import java.util.HashMap;
import java.util.Iterator;

public final class OrderCreator {
	private static OrderCreator instance;
	public static final String TAG = "OrderCreator";
	public static final int DEFAULT_QUANTITY = 8;
	public static final int PAY_TYPE_DEFAULT = 0x2;

	public static OrderCreator getInstance() {
		if (instance == null) {
			instance = new OrderCreator();
		}
		return instance;
	}

	private OrderCreator() {
	}

	/**
	 * Logs every parameter in debug builds. The reply is parsed as MiriRenPayment for the
	 * callback.
	 */
	public static void createOrder(HashMap<String, Object> params,
			RequestCallback2 callback) {
		DebugLog.debug(TAG, "ordercreate dskyCreate");
		Iterator<String> it = params.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			DebugLog.debug(TAG, "params key:" + key + ",value:"
					+ params.get(key) + "\n");
		}
		HttpRequester.request("POST", "app/createOrder", params, 0x111100,
				MiriRenPayment.class, callback);
	}

	public static void createPayment(int channelId,
			int type, float price, HashMap<String, Object> params, boolean cb,
			RequestCallback2 callback) {
		// Numbers are sent as their String.valueOf text, so price 6.5f becomes "6.5", while
		// quantity stays the Integer 1.
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("type", String.valueOf(type));
		body.put("recharge", String.valueOf(price));
		body.put("quantity", 1);
		body.put("channel_id", ConfigStore.getInstance().getChannelId());
		body.put("paymethod", String.valueOf(channelId));
		body.put("price", String.valueOf(price));
		body.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		body.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
		// "cb" is sent as "1" only when requested; otherwise the key is absent.
		if (cb) {
			body.put("cb", "1");
		}
		body.put("paymentstate", "1");
		// Caller params are merged last, so any key they share with the defaults, such as quantity
		// or paymentstate, replaces the default.
		if (params != null) {
			body.putAll(params);
		}
		HttpRequester.request("POST", "payments/create", body, 0x101101,
				Payment.class, callback);
	}

}
