/*
 * Holds the charge configuration parsed from the payment profile response: balance, notice text
 * and a discount map. It also starts the loading. Loading runs on HttpRequester's executor, where
 * the task stores its result in the static instance. Results come back through mainHandler, so
 * ChargeLoadCallback methods run on the main thread.
 */
package com.miriren.android.frame.bean;

import android.os.Handler;
import android.os.Looper;

import com.zalrivio.lib.internal.BaseBean;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargeWrapper extends BaseBean {
	private static final String TAG = "ChargeWrapper";
	public String balance;
	public String noticeContent;
	public String noticeTitle;
	/**
	 * Charge methods from the response; the load tasks treat null or an empty list as no data and
	 * report failure.
	 */
	public ArrayList<ChargeMethod> result;
    /**
     * 公告 priority 字段解析出的键值对
     */
	public HashMap<String, String> discount = new HashMap<String, String>();
	
	public static interface ChargeLoadCallback {
		public void onSuccess(ChargeWrapper wrapper);
		public void onFailure();
	}

    /**
     * 加载计费信息
     */
	public static void load(ChargeLoadCallback callback) {
		HttpRequester.getExecutor().execute(new ChargeLoadTask(callback));
	}
	
	public static ChargeWrapper instance;
	/**
	 * Bound to the main Looper, so every result task the loaders post runs on the UI thread.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载余额信息
     */
	private static void loadBalance(ChargeLoadCallback callback) {
		HttpRequester.getExecutor().execute(new BalanceLoadTask(callback));
	}

	static Object requestPaymentProfile() {
		ConfigStore store = ConfigStore.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", store.get("game_id"));
		params.put("channel_id", store.getChannelId());
		params.put("type", "1");
		params.put("pack_ver", 1);
		params.put("auth_game_type", store.getString("game_type"));
		String version = store.getString("sdk_version");
		params.put("cli_ver", version);
		params.put("latest_sdk", version);
        // Returns the raw HttpRequester result; callers treat anything non-null that is not a
        // ServerError as the JSON response string.
        return HttpRequester.request("GET", "paymentprofileV2", params, 0x100101, null);
	}

	static Object requestNotice() {
		ConfigStore store = ConfigStore.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("channel", store.getChannelId());
		params.put("auth_game_type", store.getString("game_type"));
        return HttpRequester.request("GET", "get_ldb_notice", params, 0x100101, null);
	}

}
