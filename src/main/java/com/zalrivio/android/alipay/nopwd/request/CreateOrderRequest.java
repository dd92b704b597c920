package com.zalrivio.android.alipay.nopwd.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

/**
 * 创建订单的请求。
 *
 */
public final class CreateOrderRequest {
	/**
	 * Lazy singleton without locking. createOrder is static, so callers can post without it.
	 */
	public static CreateOrderRequest getInstance(){
		if (sInstance == null){
			sInstance = new CreateOrderRequest();
		}
		return sInstance;
	}

	private static CreateOrderRequest sInstance;

	private CreateOrderRequest(){

	}

	/**
	 * 创建订单的请求。
	 * @param params
	 * 				创建订单时需要的参数
	 * @param callback
	 * 				请求回调 {@link RequestCallback2}
	 */
	public static void createOrder(HashMap<String, Object> params, RequestCallback2 callback) {
		// params must be non-null because its keys are walked for logging before the request is
		// sent.
		DebugLog.error("CreateOrderRequest signGame", "<---CreateOrderRequest params");
		for (String key : params.keySet()) {
			DebugLog.debug("CreateOrderRequest params", key + ":"
					+ params.get(key) + "\n");
		}
		DebugLog.error("CreateOrderRequest signGame", "CreateOrderRequest params--->");
		// Posts to app/createOrder and parses the reply as MiriRenPayment. The result arrives only
		// through callback.
		HttpRequester.request("POST",
				"app/createOrder", params,
				1118464, MiriRenPayment.class, callback);
	}
}
