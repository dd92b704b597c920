/*
 * Keeps a bit mask per product id of the pay methods that are switched off, and answers whether a
 * given pay method is stopped. loadStopProducts sends the request. ProductStopCallback then parses
 * the server reply into the map and saves it in SharedPreferences, or on error parses the saved
 * copy instead. The map stays empty, and nothing counts as stopped, until one of those parses
 * runs.
 */
package com.miriren.android.frame.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductStopCache {

	private static final String TAG = "ProductStopCache";

	private static ProductStopCache instance;
	
	/**
	 * Created on the first call and shared afterwards.
	 */
	public static ProductStopCache getInstance() {
		if (instance == null) {
			instance = new ProductStopCache();
		}
		return instance;
	}
	
	private ProductStopCache() {}
	
	/**
	 * Maps product id to stop mask; parses add or overwrite entries and never remove them.
	 */
	HashMap<String, Long> stopFlags = new HashMap<String, Long>();
	
	public boolean isMethodStopped(String productId, long payType) {
        Long flag = stopFlags.get(productId);
        if (flag == null) {
        	return false;
        }
        DebugLog.info(TAG, " identifier = " + productId + " flag = " + Long.toHexString(flag) + "   methodflag = " + Long.toHexString(payType));
        // True only when every bit of payType is set in the mask: with flag 0x6, payType 0x2 gives
        // true and 0x3 gives false. A payType of 0 is true for any product that has a mask.
        return (flag & payType) == payType;
	}

	/*
	 * Get ProductStopInfo
	 */
	public void loadStopProducts(Context context) {
	    
	    Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
        params.put("version", ConfigStore.getInstance().getString("sdk_version"));
        params.put("channel", ConfigStore.getInstance().getChannelId());
        params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
        params.put("game_id", ConfigStore.getInstance().getString("game_id"));
        
        DebugLog.info(TAG, "params = " + params);
        
        // The reply arrives through ProductStopCallback, which holds this cache and the given
        // context.
        HttpRequester.request("GET", "chargepoint_shutdata", params, 
                0x1100101, null, new ProductStopCallback(this, context));

	}
	
	static void saveStopProducts(Context context, String StopProducts) {
		context.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE).edit().putString("stop_products", StopProducts).commit();
	}

	static String loadCachedStopProducts(Context context) {
		String StopProducts = "";
        SharedPreferences pref = context.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
        StopProducts = pref.getString("stop_products", "");
        DebugLog.info(TAG, "local StopProducts = " + StopProducts);
		return StopProducts;
	}
	
	void parseStopProducts(String StopProducts) {
	    try {
            // For example {"result":{"p1":"ff"}} maps p1 to 255. Invalid JSON or a bad value is
            // caught and logged, and entries put before it remain.
            JSONObject object = new JSONObject(StopProducts).optJSONObject("result");
            if (object != null) {
                Iterator iterator = object.keys();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    String keyStr = String.valueOf(key);
                    String value = (String) object.get(keyStr);
                    // values are hex-encoded pay method bit flags
                    stopFlags.put(keyStr, Long.parseLong(value, 16));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
       
        DebugLog.info(TAG, "stopmap = " + stopFlags);
	}
	
	private static boolean isLong(String str) {
		try {
			Long.parseLong(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	private static final String PREF_KEY_STOP_PRODUCTS = "stop_products";
}
