package com.calbedex.v2.error;

import java.util.LinkedHashMap;

/**
 * Checks the assembled requests that need ids: the map comes back when they are there, null when
 * the request is unusable and is not sent.
 */
public class isEmptyHandler {

	/** the game (AppId) and the device (DeviceId) */
	public static LinkedHashMap<String, Object> DeviceStartIsEmpty(LinkedHashMap<String, Object> map) {
		return require(map, "AppId", "DeviceId");
	}

	/** the game (AppId) and the player's account (vUsersid) */
	public static LinkedHashMap<String, Object> PlayerLoginIsEmpty(LinkedHashMap<String, Object> map) {
		return require(map, "AppId", "vUsersid");
	}

	public static LinkedHashMap<String, Object> PlayerLogoutIsEmpty(LinkedHashMap<String, Object> map) {
		return require(map, "AppId", "vUsersid");
	}

	private static LinkedHashMap<String, Object> require(LinkedHashMap<String, Object> map, String... keys) {
		if (map == null) {
			return null;
		}
		for (String key : keys) {
			Object value = map.get(key);
			if (value == null || value.toString().isEmpty()) {
				return null;
			}
		}
		return map;
	}
}
