package com.calbedex.utils;

import org.json.JSONObject;

/**
 * The stat address that the CDN file hands out, decrypted: {"url": "...", "expire": seconds}.
 */
public class AddressInfo {
	public String url;
	public long expireSeconds;

	/** Null when the text is not such an object or has no url. */
	public static AddressInfo parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			AddressInfo info = new AddressInfo();
			info.url = json.getString("url");
			info.expireSeconds = json.optLong("expire");
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
