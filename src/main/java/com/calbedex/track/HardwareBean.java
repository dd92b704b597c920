/*
 * Captures device attributes once at construction and supplies them to requests through toMap.
 * After BaseEventData's map is built, the six device keys are set to the values returned by the
 * server, which stay null until CalbeDexAPI.fetchHardwareInfo fills them.
 */
package com.calbedex.track;

import android.content.Context;
import android.os.Build;

import com.calbedex.track.annotation.Exclude;
import com.calbedex.utils.KeyProvider;
import com.calbedex.utils.LanguageUtils;
import com.calbedex.utils.SystemUtils;

import java.util.Map;

class HardwareBean extends BaseEventData {

	final String os;
	final String udid; // udid 即唯一设备ID
	final String imei;
	final String imsi;
	final String operators;
	final String os_version;
	final String device_brand;
	final String device_model;
	final String resolution;
	final String lang;
	final long cpu_freq;

	/**
	 * Filled by fetchHardwareInfo from the server reply or SharedPreferences.
	 */
	@Exclude
	String device_brand_server;
	@Exclude
	String device_model_server;
	@Exclude
	String resolution_server;
	@Exclude
	String os_server;
	@Exclude
	String os_version_server;
	@Exclude
	String operators_server;

	HardwareBean(Context context) {
		super(context);
		os = "android";

		this.udid = KeyProvider.getUdid(context);
		this.imei = SystemUtils.getImei(context);
		imsi = SystemUtils.getImsi(context);
		operators = SystemUtils.getOperators(context);
		os_version = SystemUtils.getOsVersion();
		device_brand = Build.BRAND;
		device_model = Build.MODEL;
		resolution = SystemUtils.getResolution(context);
		lang = LanguageUtils.getLanguage();
		cpu_freq = SystemUtils.getCpuFreq();
	}

	@Override
	Map<String, Object> toMap() {
		// The puts below run after super.toMap(), so these six keys always carry the server
		// values.
		Map<String, Object> params = super.toMap();

		params.put("device_brand", device_brand_server);
		params.put("device_model", device_model_server);
		params.put("resolution", resolution_server);
		params.put("os", os_server);
		params.put("os_version", os_version_server);
		params.put("operators", operators_server);

		return params;
	}

}
