package com.zalrivio.android.ewallet.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;
import java.util.Set;

public final class EWalletRechargeRequest {
	
	private static EWalletRechargeRequest instance;
	
	public static EWalletRechargeRequest getInstance() {
		if (instance == null) {
			instance = new EWalletRechargeRequest();
		}
		return instance;
	}
	
	private EWalletRechargeRequest() {}

	/**
	 * Logs each parameter at debug level, then posts params to "user/eWalletRecharge". The
	 * listener gets the reply parsed as MiriRenPayment. A null params map throws before any
	 * request is sent.
	 */
	public static void send(HashMap<String, Object> params,
			RequestCallback2 listener) {
		DebugLog.debug("EWalletPlugin EWalletRechargeRequest", "<---EWalletPlugin params");
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			DebugLog.debug("EWalletPlugin EWalletRechargeRequest", key + ":" + params.get(key) + "\n");
		}
		DebugLog.debug("EWalletPlugin EWalletRechargeRequest", "EWalletRechargeRequest params--->");
		HttpRequester.request("POST", "user/eWalletRecharge",
				params, 1118464, MiriRenPayment.class,
				listener);
	}

}
