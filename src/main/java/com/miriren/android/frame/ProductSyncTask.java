/*
 * Downloads the product table at most once a day and caches it in the "ixlavik_p" preferences,
 * handing it to the owning ItemsSyncer through parseItems. The reply is a JSON array of Base64
 * entries. Each entry must decrypt with the RSA public key from the app's asset store before
 * anything is parsed or saved. A reply of 101 clears the cache instead.
 */
package com.miriren.android.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.AssetStore;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResponseWrapper2;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.RsaUtils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 计费产品表配置更新线程
 *  
 */
final class ProductSyncTask implements Runnable {
	final ItemsSyncer owner;

	ProductSyncTask(ItemsSyncer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		PaymentPlugin plugin = PaymentPlugin.getInstance();
		Context context = plugin.getContext();
		// The check time, product table and game version all live in this one file; prefApp2 below
		// opens the same file.
		SharedPreferences prefApp = context.getSharedPreferences("ixlavik_p",0);
		long lastCheckTime = prefApp.getLong("last_p_product_check_time", -1L);
		long checkTime = System.currentTimeMillis();
		long delta = checkTime - lastCheckTime;
		boolean needCheck = (lastCheckTime == -1L || delta >= 86400000L); // 超过1天;
		if (!needCheck) {
			if (AppConfig.debug) {
				Log.i("ItemsSyncer", "p_server_products update checked in less than 24 hour");
			}
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("game_verseion", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		params.put("version", ConfigStore.getInstance().getString("sdk_version"));
		params.put("channel", ConfigStore.getInstance().getChannelId()); 
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type")); 
		Object responseObject = HttpRequester.request("GET","paymentprofile/get_products", params, 17826049,null);
		// IO errors, timeout errors and non-string replies do nothing and leave the old check
		// time, so the next run tries again.
		if (responseObject != ResponseWrapper2.IO_ERROR && responseObject != ResponseWrapper2.TIMEOUT_ERROR
				&& (responseObject instanceof String)) {
			String jsonString = (String) responseObject;
			jsonString = jsonString.trim();

			if ("101".equals(jsonString)) {
				// 服务端返回 101 时，删除本地保存的产品表
				SharedPreferences prefApp2 = context.getSharedPreferences("ixlavik_p", 0);
				// The check time is removed as well, so the next run requests the table again
				// instead of waiting a day.
				prefApp2.edit().remove("p_server_products").remove("last_p_product_check_time").remove("p_game_version").commit();
				DebugLog.debug("ItemsSyncer", "not product download!");
				return;
			}

			try {
				AssetStore nativeAssets = AssetStore.getInstance(ConfigStore.getInstance().getContext());

				JSONArray jsonarray = new JSONArray(jsonString);
				String key = nativeAssets.getValue("publicKey");
				StringBuilder _builder = new StringBuilder(2048);
				int cnt = jsonarray.length();
				// 逐条解密，解密失败时不保存产品表
				for (int index = 0; index < cnt; index++) {
					// Any entry that fails to decrypt throws into the catch, before parseItems
					// or any preference is written.
					byte[] data = RsaUtils.decrypt(Base64Utils.decode(jsonarray.getString(index)), key);
					_builder.append(new String(data));
				}
				DebugLog.debug("ItemsSyncer", "download product is ok");
				// Parses the reply as received, which is still the array of encrypted entries.
				owner.parseItems(jsonString);
				// The check time is written only after every entry has decrypted and parseItems
				// has returned, so any failure leaves it unchanged and the next run retries.
				long checkTime_ = System.currentTimeMillis();
				// 参照此条记录，查看该产品更新的日期
				prefApp.edit().putLong("last_p_product_check_time", checkTime_).commit();
				SharedPreferences prefApp2 = context.getSharedPreferences("ixlavik_p", 0);
				// The app version is stored with the table to record which game version it was
				// fetched for.
				prefApp2.edit().putString("p_server_products", jsonString).putString("p_game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext())).commit();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
