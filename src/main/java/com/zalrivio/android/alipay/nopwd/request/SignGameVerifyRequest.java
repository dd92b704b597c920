/*
 * Verifies the result of a game signing. verifySignGame logs each parameter between start and end
 * markers, then posts the map to alipay/signGameVerify via HttpRequester. getInstance lazily
 * creates one shared instance, but the static verify method is called without it.
 */
package com.zalrivio.android.alipay.nopwd.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

/**
 * 验证签约游戏结果的请求。
 *
 */

public final class SignGameVerifyRequest {

	public static SignGameVerifyRequest getInstance() {
		if (sInstance == null) {
			sInstance = new SignGameVerifyRequest();
		}
		return sInstance;
	}

	private SignGameVerifyRequest(){

	}
	private static SignGameVerifyRequest sInstance;

	/**
	 * 验证签约游戏结果的请求。
	 * @param params
	 * 				验证签约时的参数
	 * @param callback
	 * 				请求回调 {@link RequestCallback2}
	 */
	public static void verifySignGame(HashMap<String, Object> params, RequestCallback2 callback) {
		DebugLog.error("SignGameVerifyRequest Verify", "<---SignGameVerifyRequest params");
		// Each key is logged with its value at debug level; a null params map throws
		// NullPointerException here, before any request is sent.
		for (String key : params.keySet()) {
			DebugLog.debug("SignGameVerifyRequest params", key + ":"
					+ params.get(key) + "\n");
		}

		DebugLog.error("SignGameVerifyRequest Verify", "verify params--->");
		// Posts to alipay/signGameVerify. The reply is parsed as MiriRenPayment and handed to
		// callback.
		HttpRequester.request("POST", "alipay/signGameVerify",
				params, 1118464, MiriRenPayment.class, callback);
	}

}
