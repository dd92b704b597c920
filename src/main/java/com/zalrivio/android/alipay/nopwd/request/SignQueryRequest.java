/*
 * Queries signing status. querySign writes every parameter to the debug log and posts the same map
 * to alipay/signQuery, leaving the parsed MiriRenPayment reply to the RequestCallback2. The class
 * holds no state apart from a lazily created singleton.
 */
package com.zalrivio.android.alipay.nopwd.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

/**
 * 签约查询的请求
 */
public final class SignQueryRequest {


	public static SignQueryRequest getInstance(){
		if (sInstance == null){
			sInstance = new SignQueryRequest();
		}
		return sInstance;
	}

	private static SignQueryRequest sInstance;

	private SignQueryRequest(){

	}

	/**
	 * 签约查询
	 * @param params
	 * 				签约查询事需要的参数
	 * @param callback
	 * 				请求回调 {@link RequestCallback2}
	 */
	public static void querySign(HashMap<String, Object> params, RequestCallback2 callback) {
		DebugLog.error("SignGameRequest signGame", "<---SignGameRequest params");
		for (String key : params.keySet()) {
			DebugLog.debug("SignGameRequest params", key + ":"
					+ params.get(key) + "\n");
		}

		DebugLog.error("SignGameRequest signGame", "GetUserInfo params--->");
		// The outcome reaches the caller only through callback, since querySign returns nothing.
		HttpRequester.request("POST", "alipay/signQuery", params,
				1118464, MiriRenPayment.class, callback);
	}
}
