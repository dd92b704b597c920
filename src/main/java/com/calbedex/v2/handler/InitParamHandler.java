package com.calbedex.v2.handler;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Keeps the initApi parameters, cleaned, and the game uid: every event's request starts with them.
 */
public class InitParamHandler {

	static final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public static void init(Context context, String appId, String appKey, String channelID, String deviceId,
							String sdkVersion) {
		Object gameUid = values.get("GameUid");
		values.clear();
		values.put("AppId", AssembleHandler.clean(appId));
		values.put("AppKey", AssembleHandler.clean(appKey));
		values.put("ChannelId", AssembleHandler.clean(channelID));
		values.put("DeviceId", AssembleHandler.clean(deviceId));
		values.put("SdkVersion", AssembleHandler.clean(sdkVersion));
		values.put("PackageName", context.getPackageName());
		values.put("GameUid", gameUid == null ? "" : gameUid);
	}

	public static void setGameUid(String uid) {
		values.put("GameUid", AssembleHandler.clean(uid));
	}
}
