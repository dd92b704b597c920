package com.calbedex.utils;

import android.content.Context;

import com.e.a.a.a.UdidEncoder;

/**
 * Device id and config key of the tracking SDK.
 */
public class KeyProvider {

	/** The device id that the udid SDK makes. */
	public static String getUdid(Context context) {
		return UdidEncoder.getUdid(context);
	}

	/**
	 * The key of config.data. That key is not part of this tree: null leaves DesCipher on its own
	 * default key.
	 */
	public static String getKey(Context context) {
		return null;
	}
}
