/*
 * Chooses the statistics server address from an encrypted address record, fetched from the
 * download URL or from the copy saved in default SharedPreferences. Both paths decode the record,
 * switch SdkSettings.statUrl when its address differs, and report whether a switch happened.
 * fromCache records which path set the current address, and lets a refresh skip the download while
 * that cached record has not expired.
 */
package com.calbedex.track.config;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.utils.AddressInfo;
import com.calbedex.utils.AesUtils;
import com.calbedex.utils.DesCipher;
import com.calbedex.utils.HttpClientHelper;
import com.calbedex.utils.SystemUtils;
import com.calbedex.utils.TrackLogger;

public class CdnConfigLoader {
	private static final String TAG = "RequestConfig";

	/**
	 * True when the current address came from loadFromCache, and false after a switch made from
	 * the network.
	 */
	public static boolean fromCache;

	 public static boolean refreshFromNetwork(Context context){
		if(!SystemUtils.isNetworkAvailable(context)){
			return false;
		}
		// The download is skipped only when the current address came from the cache and
		// address_exp is still in the future.
		if(fromCache && System.currentTimeMillis() < PreferenceManager
				.getDefaultSharedPreferences(context).getLong("address_exp", 0)){
			return false;
		}
		HttpClientHelper.HttpResponseData rd = HttpClientHelper.getSync(
				SdkSettings.getDownloadUrl(), "GET", null);
		if (rd.status != HttpClientHelper.ResponseWrapper.OK) {
			 return false;
		}

		String payload = rd.body;
		// The type and key take ten characters, so at least one character of ciphertext is
		// required before decoding.
		if (TextUtils.isEmpty(payload) || payload.length() <= 10) {
			return false;
		}
		AddressInfo aif = AddressInfo.parse(decodeAddress(payload));
		if (aif == null) {
			return false;
		}

		// Expiry is stored in epoch milliseconds: with expireSeconds 3600 it is now plus 3 600
		// 000.
		long expire = System.currentTimeMillis() + aif.expireSeconds * 1000;
		//持久化存储
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong("address_exp", expire).commit();
		// The raw encrypted payload is kept, so loadFromCache decodes it again.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("address_string", payload).commit();
		// Expiry and payload are saved whether or not the address changed; true is returned only
		// when statUrl is replaced.
		if (SdkSettings.statUrl.equals(aif.url)) {
			if(SdkSettings.debugEnabled){
				Log.d(TAG,"already the latest");
			}
			return false;
		} else {
			SdkSettings.statUrl = aif.url;
			fromCache = false;
			TrackLogger.info(SdkSettings.LOG_TAG, "switch cdn by network");
		}
		return true;
	}

	public static boolean loadFromCache(Context context){
		 long ts = System.currentTimeMillis();
		long last = PreferenceManager
				.getDefaultSharedPreferences(context).getLong(
						"address_exp", 0);
		// A missing expiry reads as 0, so with nothing saved this returns false.
		if (System.currentTimeMillis() >= last ) {
			return false;
		}
		if(SdkSettings.debugEnabled){
			Log.d(TAG,"not expire");
		}
		AddressInfo aif = AddressInfo.parse(decodeAddress(PreferenceManager
						.getDefaultSharedPreferences(context).getString(
										"address_string", "")));
		if (aif == null) {
			return false;
		}
		if (SdkSettings.statUrl.equals(aif.url)) {
			TrackLogger.debug(TAG, "already the latest");
			return false;
		} else {
			SdkSettings.statUrl = aif.url;
			fromCache = true;
			TrackLogger.info(SdkSettings.LOG_TAG, "switch cdn by cache");
		}
		return true;
	
	}
	
	// 前2位为加密类型,随后8位为密钥,其余为密文
	private static String decodeAddress(String payload) {
		// Needs at least ten characters, which refreshFromNetwork checks before calling.
		String t = payload.substring(0, 2);
		String k = payload.substring(2, 10);
		String d = payload.substring(10);

		try {
			// Type 01 selects DesCipher and type 02 selects AesUtils, each keyed with the
			// eight-character key.
			if (t.equals("01")) {
				return new DesCipher(k).decrypt(d);
			} else if (t.equals("02")) {
				return AesUtils.decrypt(k, d);
			}
		} catch (Exception e) {
			if(SdkSettings.debugEnabled){
				e.printStackTrace();
			}
		}

		// Any other type, or a decryption error, gives null.
		return null;
	}	
	
	
}
