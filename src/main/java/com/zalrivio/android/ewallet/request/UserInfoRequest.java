package com.zalrivio.android.ewallet.request;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;
import java.util.Set;

public final class UserInfoRequest {
	
	private static UserInfoRequest instance;
	
	public static UserInfoRequest getInstance() {
		if (instance == null) {
			instance = new UserInfoRequest();
		}
		return instance;
	}
	
	private UserInfoRequest() {}

	/**
	 * Same flow as the other requests but posts to "admin/getUserInfo". The reply is still parsed
	 * as MiriRenPayment. A null params map throws before anything is sent.
	 */
	public static void send(HashMap<String, Object> params,
			RequestCallback2 listener) {
		DebugLog.error("EWalletPlugin GetUserInfo", "<---EWalletPlugin params");
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			DebugLog.debug("EWalletPlugin GetUserInfo", key + ":" + params.get(key) + "\n");
		}
		DebugLog.error("EWalletPlugin GetUserInfo", "GetUserInfo params--->");
		HttpRequester.request("POST", "admin/getUserInfo",
				params, 1118464, MiriRenPayment.class,
				listener);
	}

}
