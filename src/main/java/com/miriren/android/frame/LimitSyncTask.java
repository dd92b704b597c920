/*
 * Refreshes payment limits from the server at most once every seven days. Limits saved from the
 * last fetch are applied first, so they take effect even when no request is made. A fresh reply
 * that holds "result" is then stored encrypted in the default preferences and applied over them.
 */
package com.miriren.android.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResponseWrapper2;
import com.zalrivio.lib.utils.StringCipher;

import java.util.HashMap;

import org.json.JSONObject;

final class LimitSyncTask implements Runnable {
	@Override
	public final void run() {
		PaymentPlugin plugin = PaymentPlugin.getInstance();
		Context context = plugin.getContext();

		MethodsSyncer.applyLimits(MethodsSyncer.readServerLimitJson(context));

		SharedPreferences prefApp = context.getSharedPreferences("ixlavik", 0);

		long lastCheckTime = prefApp.getLong("last_p_limit_check_time", -1L);
		long checkTime = System.currentTimeMillis();
		boolean needCheck = (lastCheckTime == -1L || checkTime - lastCheckTime >= 604800000L); // 0x240c8400l
																							   // 超过7天
		if (!needCheck) {
			if (AppConfig.debug) {
				Log.i("MethodsSyncer", "p_limit update checked in less than 7 days");
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
		params.put("game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("latest_sdk", ConfigStore.getInstance().getString("sdk_version"));
		
		Object responseObject = HttpRequester.request("GET","paymentprofiles/quota", params,1048832,null);
		// The check time is written before parsing, so a server-error or malformed reply still
		// postpones the next request by seven days. Only IO and timeout errors leave it unchanged,
		// so the next run retries.
		if (responseObject != ResponseWrapper2.IO_ERROR && responseObject != ResponseWrapper2.TIMEOUT_ERROR) {
			// 注意：如果访问服务器失败，不改变 checkTime
			long checkTime_ = System.currentTimeMillis();
			prefApp.edit().putLong("last_p_limit_check_time", checkTime_).commit();
		}
		if (responseObject instanceof String) {
			String jsonString = (String) responseObject;
			jsonString = jsonString.trim();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// The whole trimmed reply is encrypted with MethodsSyncer.cipherKey and stored
				// under "p_server_limit", in a different file from the check time.
				if (jsonObject.has("result")) {
					SharedPreferences prefApp2 = PreferenceManager.getDefaultSharedPreferences(context);
					StringCipher cipher = new StringCipher(MethodsSyncer.cipherKey);
					String encrypted = cipher.encrypt(jsonString);
					prefApp2.edit().putString("p_server_limit", encrypted).commit();
					MethodsSyncer.applyLimits(jsonString);
				}
			} catch (Exception e) {
				// 不使用
			}
		}
	}
}
