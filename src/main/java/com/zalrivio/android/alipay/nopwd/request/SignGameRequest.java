/*
 * Sends a game-signing request. signGame logs every parameter and then posts the same map to
 * alipay/signGame through HttpRequester, with the reply parsed as MiriRenPayment and handed to the
 * caller's RequestCallback2. getInstance lazily creates one shared instance, but signGame is
 * static and needs no instance.
 */
package com.zalrivio.android.alipay.nopwd.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

/**
 * 签约一个游戏请求。
 *
 */

public final class SignGameRequest {

	public static SignGameRequest getInstance() {
		if (sInstance == null) {
			sInstance = new SignGameRequest();
		}
		return sInstance;
	}

	private SignGameRequest(){

	}
	private static SignGameRequest sInstance;

	/**
	 * 签约一个游戏请求。
	 * @param params
	 * 				签约游戏时需要的参数
	 * @param callback
	 * 				请求回调
	 */
	public static void signGame(HashMap<String, Object> params, RequestCallback2 callback) {
		DebugLog.error("SignGameRequest signGame", "<---SignGameRequest params");
		for (String key : params.keySet()) {
			DebugLog.debug("SignGameRequest params", key + ":"
					+ params.get(key) + "\n");
		}

		DebugLog.error("SignGameRequest signGame", "GetUserInfo params--->");
		// The outcome reaches the caller only through callback, since signGame returns nothing.
		HttpRequester.request("POST", "alipay/signGame", params,
				1118464, MiriRenPayment.class, callback);
	}

}
