/*
 * Keeps one lazily created instance that asks the server which products need an online payment
 * check and holds the answer as a map from product id to bit flags. requestNeedOnlinePay sends the
 * query with game and SDK details from ConfigStore, and the NeedOnlinePayShowCallback it passes
 * calls parseProductMap on success, which fills productMap. isNeedOnlinePayFirst and
 * hasProductFlag only read that map, so both answer false until a reply has been parsed.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需在线支付确认配置信息
 */
public final class OnlinePayConfig {
	static String TAG = "TwicePayConfig";

	private static OnlinePayConfig instance = null;

	/**
	 * Never cleared, so later replies add or overwrite entries by product id; written only by
	 * parseProductMap and read by the two queries below.
	 */
	HashMap<String, Long> productMap = new HashMap<String, Long>();

	private OnlinePayConfig() {
	}

	public static OnlinePayConfig getInstance() {
		if (instance == null) {
			instance = new OnlinePayConfig();
		}
		return instance;
	}

	/**
	 * 请求需要在线支付确认的产品列表
	 */
	public final void requestNeedOnlinePay() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		params.put("version", ConfigStore.getInstance().getString("sdk_version"));
		params.put("channel", ConfigStore.getInstance().getChannel());
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("game_id", (String) ConfigStore.getInstance().get("game_id"));

		DebugLog.info(TAG, "params = " + params);

		HttpRequester.request("GET", "need_onlinepay_show",
				params, 17826049, null,
				new NeedOnlinePayShowCallback(this));
	}

	/**
	 * 解析是否需要在线支付确认
	 */
	void parseProductMap(final String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject resultObject = jsonObject.optJSONObject("result");
			if (resultObject != null) {
				Iterator<String> iterator = resultObject.keys();
				while (iterator.hasNext()) {
					String key = String.valueOf(iterator.next());
					// Each value must be a JSON string holding hex digits; another type fails this
					// cast and non-hex text makes parseLong throw NumberFormatException, neither
					// caught by the JSONException handler, and entries added before it stay in the
					// map.
					String value = (String) resultObject.get(key);
					// values are hexadecimal flag masks
					productMap.put(key, Long.parseLong(value, 16));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.info(TAG, "productMap = " + productMap);
	}

	/**
	 * 是否需要在线支付确认
	 * 
	 * @param productId
	 *            产品为id
	 * @return 是否需要支付确认
	 */
	public final boolean isNeedOnlinePayFirst(final String productId) {
		DebugLog.info(TAG, "isNeedOnlinePayFirst idf = "
				+ productMap.containsKey(productId));
		return productMap.containsKey(productId);
	}

	public final boolean hasProductFlag(final String productId, long flag) {
		if (productMap == null || productMap.size() <= 0) {
			return false;
		}

		Long productFlag = productMap.get(productId);
		// A flag matches if it shares any bit with the stored mask: with stored "5" (binary 101),
		// flag 4 gives true and flag 2 gives false; an unknown id gives false.
		boolean isNeedOnlinePayFirst = productFlag != null && (flag & productFlag) != 0;
		DebugLog.info(TAG, "flag =" + flag + " productMap.get(idf) = " + String.valueOf(productFlag) + " isNeedOnlinePayFirst = " + isNeedOnlinePayFirst);

		return isNeedOnlinePayFirst;
	}
}
