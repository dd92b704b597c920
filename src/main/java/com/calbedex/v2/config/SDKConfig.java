package com.calbedex.v2.config;

import android.content.Context;

import com.calbedex.track.config.SdkSettings;

/**
 * Address of the v2 reports.
 */
public class SDKConfig {

	private static final String REPORT_URL = "http://dlog.tracker.example/v2/report";
	private static final String REPORT_URL_DEV = "http://dev1.dlog.devhost.example/v2/report";

	private static String reportUrl = REPORT_URL;

	/**
	 * 检查配置文件，忽略服务器配置: the tracking config.data, which SdkSettings honours only behind
	 * its signature check, picks the production or the development address (domain types 3 and
	 * 4); an address that a server hands out is not used here.
	 */
	public static void checkConfigIgnoreServer(Context context) {
		SdkSettings.init(context);
		reportUrl = SdkSettings.domainType >= 3 ? REPORT_URL_DEV : REPORT_URL;
	}

	public static String getReportUrl() {
		return SdkSettings.server(reportUrl);
	}
}
