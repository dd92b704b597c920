/*
 * Sends the signed order map as a POST to app/createOrder, asking HttpRequester to decode the
 * reply as MiriRenPayment and deliver it to the given callback. Each parameter is logged before
 * sending.
 */
package com.zalrivio.android.qq;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

public final class OrderCreator {

	private static OrderCreator instance;
	
	public static final int ORDER_KIND = 2;
	public static final int ORDER_FLAG = 8;

	/**
	 * The instance is created lazily without locking. Because createOrder is static, the instance
	 * holds no state.
	 */
	public static OrderCreator getInstance() {
		if (instance == null) {
			instance = new OrderCreator();
		}

		return instance;
	}

	private OrderCreator() {

	}

	public static void createOrder(HashMap<String, Object> params, RequestCallback2 callback) {

        DebugLog.error("Wechat OrderCreate", "<---orderCreate params");
        for(String key : params.keySet()){
            DebugLog.debug("Wechat OrderCreate", key + ":" + params.get(key) + "\n");
        }
        DebugLog.error("Wechat OrderCreate", "orderCreate params--->");

		HttpRequester.request("POST", "app/createOrder", params, 1118464, MiriRenPayment.class, callback);
	}



}
