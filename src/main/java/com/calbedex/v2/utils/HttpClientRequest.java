package com.calbedex.v2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.LogoutDataHandler;
import com.calbedex.v2.odr.ODRAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns an event's map into a form body and hands it to the report queue (ODRAPI), which sends it
 * or keeps it until the server can be reached. An empty url means SDKConfig's address.
 */
public class HttpClientRequest {

	public static void requestData(Context context, String url, String method, LinkedHashMap<String, Object> data) {
		ODRAPI.submitReportTask(null, method, address(url), form(data), false);
	}

	/** 登录时预先将登出事件数据入库 */
	public static void insertLogoutDataqurest(Context context, String url, String method,
											  LinkedHashMap<String, Object> data) {
		LogoutDataHandler.save(context, method, address(url), form(data));
	}

	/** Sends the logout; the one prepared at login is dropped. */
	public static void logoutrequestData(Context context, String url, String method,
										 LinkedHashMap<String, Object> data) {
		LogoutDataHandler.clear(context);
		requestData(context, url, method, data);
	}

	private static String address(String url) {
		return TextUtils.isEmpty(url) ? SDKConfig.getReportUrl() : url;
	}

	private static String form(Map<String, Object> data) {
		StringBuilder form = new StringBuilder();
		if (data != null) {
			try {
				for (Map.Entry<String, Object> e : data.entrySet()) {
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return form.toString();
	}
}
