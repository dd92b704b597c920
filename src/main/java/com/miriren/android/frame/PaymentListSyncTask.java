/*
 * Fetches the payment method list and priority order for this app, channel and carrier. It applies
 * them through MethodsSyncer and keeps the raw reply encrypted under "p_server_list" in the
 * default preferences. The list-ready flag is cleared before the request. Unlike the limit and
 * product tasks, it has no time check and requests on every run.
 */
package com.miriren.android.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.StringCipher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// 从服务器端更新计费配置信息线程（数据格式为 JSON）
// -------------------------------------------------------------------------------------------------------------
final class PaymentListSyncTask implements Runnable {
	@Override
	public final void run() {
		// Marked not ready first, so the flag stays false for the whole request; nothing in this
		// method sets it back.
		MethodsSyncer.setListReady(false);
		Context context = PaymentPlugin.getInstance().getContext();
		HashMap<String, Object> params = new HashMap<String, Object>();

		// 附带参数
		params.put("app_key", ConfigStore.getInstance().getAppKey());
		params.put("channel_id", ConfigStore.getInstance().getChannelId());
		String pay = ConfigStore.getInstance().getString("pay");
		int pType;
		// Maps the configured carrier name, ignoring case, to 1 to 3; any other value, an empty
		// string included, sends 4.
		if (pay.equalsIgnoreCase("cm")) {
			pType = 1; // 移动
		} else if (pay.equalsIgnoreCase("cu")) {
			pType = 2; // 联通
		} else if (pay.equalsIgnoreCase("ct")) {
			pType = 3; // 电信
		} else {
			pType = 4;
		}
		params.put("pay", pType);
		params.put("sim", DensityUtils.getSimOperator(context));
		params.put("udid", com.zalrivio.lib.utils.UdidUtils.getUdid(context));
		// The supported-method bit set is sent as lowercase hex, so 255 becomes "ff".
		params.put("p_list", Long.toHexString((Long) ConfigStore.getInstance().get("supported_p_list")));
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
		params.put("o_channel", MethodsSyncer.getCarrierCode());
		params.put("sw_by_pri", 1);
		params.put("latest_sdk", ConfigStore.getInstance().getString("sdk_version"));

		Object response = HttpRequester.request("GET","get_paymentid_list", params,1048832,null);
		if (response instanceof String) {
			try {
				JSONObject jsonObject = new JSONObject((String) response);
				// getJSONObject throws when "result" is missing, which skips both applying and
				// storing. code and priority are optional and fall back to an empty string and
				// null.
				JSONObject result = jsonObject.getJSONObject("result");
				// 获取计费优先级
				final String code = result.optString("code");
				JSONArray plist = result.optJSONArray("priority");
				ArrayList<Integer> priorities = null;
				if (plist != null) {
					int len = plist.length();
					priorities = new ArrayList<Integer>(len);
					for (int i = 0; i < len; i++) {
						priorities.add(plist.getInt(i));
					}
				}
				// 保存配置到临时变量
				MethodsSyncer.PaymentList tempPayment = new MethodsSyncer.PaymentList();

				tempPayment.code = code;
				tempPayment.priority = priorities;
				// Priorities are applied before the reply is stored, so a failure while saving
				// does not undo them.
				MethodsSyncer.applyPriorities(tempPayment);

				// 备份配置JSON到安全存储（目前采用SharedPreferences存储），供下次启动使用
				SharedPreferences prefApp = PreferenceManager.getDefaultSharedPreferences(context);
				StringCipher cipher = new StringCipher(MethodsSyncer.cipherKey);
				// The full reply is stored, not just code and priority.
				String encrypted = cipher.encrypt((String) response);
				prefApp.edit().putString("p_server_list", encrypted).commit();
			} catch (Exception e) {
				if (AppConfig.debug) {
					Log.e("MethodsSyncer", "p_list parse error, msg=" + e.getMessage());
				}
			}
		}
	}
}
