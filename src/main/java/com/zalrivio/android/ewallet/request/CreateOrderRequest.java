package com.zalrivio.android.ewallet.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;
import java.util.Set;

public final class CreateOrderRequest {
	
	private static CreateOrderRequest instance;
	
	public static CreateOrderRequest getInstance() {
		if (instance == null) {
			instance = new CreateOrderRequest();
		}
		return instance;
	}
	
	private CreateOrderRequest() {}

	/**
	 * Logs every parameter, then posts params to "app/createOrder". The listener gets the reply
	 * parsed as MiriRenPayment. A null params map throws before any request is sent.
	 */
	public static void send(HashMap<String, Object> params,
			RequestCallback2 listener) {
		DebugLog.error("EWalletPlugin GetUserInfo", "<---EWalletPlugin params");
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			DebugLog.debug("EWalletPlugin GetUserInfo", key + ":" + params.get(key) + "\n");
		}
		DebugLog.error("EWalletPlugin GetUserInfo", "GetUserInfo params--->");
		HttpRequester.request("POST", "app/createOrder",
				params, 1118464, MiriRenPayment.class,
				listener);
	}

}
