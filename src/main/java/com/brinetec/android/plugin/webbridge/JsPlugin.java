/*
 * Base for the native side of the WebView bridge. Concrete subclasses implement the abstract
 * handle methods taking (JSONObject, String), which JsBridge.dispatch finds by name. The
 * String-returning methods here match JsBridge.syn: getVersionInfo, getSessionInfo and similar
 * take no argument, while cryptData, saveSetting, saveLocalSetting and showDialog take one JSON
 * string. Each returns JSON text carrying errCode, 0 for success and 1 for the handled failures.
 * State is shared through JsonStore, ServerConfig and SpUtil, and the held Context is used for
 * permissions, activities, toasts and dialogs.
 */
package com.brinetec.android.plugin.webbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.brinetec.android.plugin.crypto.CryptoUtil;
import com.brinetec.android.plugin.util.Base64Util;
import com.brinetec.android.plugin.util.DeviceInfo;
import com.brinetec.android.plugin.util.SpUtil;
import com.brinetec.android.plugin.ui.UiHelper;
import com.brinetec.android.plugin.location.JsonStore;
import com.brinetec.android.plugin.location.LocationInfo;
import com.brinetec.android.plugin.location.LocationTracker;
import com.brinetec.android.plugin.location.ServerConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端本地环境
 *
 */
public abstract class JsPlugin {
	
	/**
	 * 上下文
	 */
	protected Context context;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public JsPlugin(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取插件版本信息
	 * @return
	 * @throws JSONException 
	 */
	public String getVersionInfo() throws JSONException {
		// Starts from a success result and adds fixed version and platform fields.
		JSONObject result = buildResult(0, "");
		result.put("pluginAppVerCode", 10);
		result.put("pluginAppVer", "2.1.1");
		result.put("MobileOS", "android");
		
		return result.toString();
	}
	
	/**
	 * 获取插件状态
	 * @return
	 */
	public abstract String getPluginState() throws JSONException;
	
	/**
	 * 获取插件信息
	 * @return
	 */
	public abstract String getPluginInfo() throws JSONException;
	
	/**
	 * 交互分发
	 * @param params
	 */
	public abstract String handleRequest(String params) throws JSONException;
	
	/**
	 * 交互分发构造返回参数
	 * @param errCode
	 * @param errMsg
	 * @return
	 * @throws JSONException
	 */
	protected JSONObject buildResult(int errCode, String errMsg) throws JSONException {
		// Callers add their own fields to the returned object; buildResult(1, "x") gives
		// {"errCode":1,"errMsg":"x"}.
		JSONObject result = new JSONObject();
		result.put("errCode", errCode);
		result.put("errMsg", errMsg);
		
		return result;
	}
	
	/**
	 * 交互分发
	 * @param params
	 * @param callBackId
	 */
	public abstract void handleAction(JSONObject params, String callBackId) throws JSONException;
	
	/**
	 * 获取会话信息
	 * @return
	 * @throws JSONException
	 */
	public String getSessionInfo() throws JSONException {
		JSONObject result = buildResult(0, "");
		result.put("sessionId", JsonStore.getSessionId());
		
		return result.toString();
	}
	
	/**
	 * 数据加解密
	 * @param params
	 * @throws Exception 
	 */
	public String cryptData(String params) throws Exception {
		JSONObject ret = new JSONObject();
		
		// A missing or mistyped field throws JSONException out of this method, which syn turns
		// into its error reply.
		JSONObject requestParam = new JSONObject(params);
		String data = requestParam.getString("");
		int type = requestParam.getInt("");
		// One key from JsonStore, Base64-decoded, serves both encryption and decryption.
		byte[] key = Base64Util.decode(JsonStore.getDataKey());
		
		// Type 1 encrypts the UTF-8 bytes and returns them Base64-encoded. errCode is then set by
		// the else branch below, because the type 2 test is a separate if.
		if(type == 1) {
			byte[] encryptData = CryptoUtil.encrypt(key, data.getBytes("utf-8"));
			ret.put("data", Base64Util.encode(encryptData));
		}
		
		if(type == 2) {
			byte[] decryptData = CryptoUtil.decrypt(key, Base64Util.decode(data));
			// A null from decrypt gives errCode 1 and no data field.
			if(decryptData == null) {
				ret.put("errCode", 1);
				ret.put("errMsg", "");
			} else {
				ret.put("data", new String(decryptData, "utf-8"));
				ret.put("errCode", 0);
				ret.put("errMsg", "");
			}
		} else {
			// Reached for type 1 and for any type other than 1 or 2; the latter returns success
			// with no data field.
			ret.put("errCode", 0);
			ret.put("errMsg", "");
		}
		
		return ret.toString();
	}
	
	/**
	 * 数据加解密
	 * @param params
	 */
	public abstract void handleCrypto(JSONObject params, String callBackId) throws JSONException;
	
	/**
	 * 获取移动设备信息
	 * @return
	 */
	public String getDeviceInfo() throws JSONException {
		// Mac, Imsi, Imei and root status come from DeviceInfo; the OS release and hardware names
		// come from Build.
		JSONObject result = buildResult(0, "");
		result.put("Mac", DeviceInfo.getMac(context));
		result.put("MobileOS", "android");
		result.put("", Build.VERSION.RELEASE);
		result.put("Factory", Build.MANUFACTURER);
		result.put("Model", Build.MODEL);
		result.put("Imsi", DeviceInfo.getImsi(context));
		result.put("Imei", DeviceInfo.getImei(context));
		result.put("IsRoot", DeviceInfo.isRoot());
		
		return result.toString();
	}
	
	/**
	 * 保存缓存配置
	 * @param params
	 * @return
	 */
	public String saveSetting(String params) throws IOException, JSONException {
		JSONObject ret = new JSONObject();
		
		JSONObject forMap = new JSONObject(params);
		String key = forMap.getString("key");
		String value = forMap.getString("value");
		
		// The key is put into the object JsonStore.getSettings returns, which then goes to
		// ServerConfig.mergeSettings; a repeated key replaces the earlier value in that object.
		JSONObject settings = JsonStore.getSettings();
		settings.put(key, value);
		
		ServerConfig.mergeSettings(settings);
		
		ret.put("errCode", 0);
		ret.put("errMsg", "");
		
		return ret.toString();
	}
	
	/**
	 * 保存缓存配置
	 * @param params
	 */
	public abstract void handleSetting(JSONObject params, String callBackId) throws JSONException;
	
	/**
	 * 获取LBS信息
	 * @return
	 * @throws JSONException
	 */
	public String getLbsInfo() throws JSONException {
		JSONObject ret = buildResult(0, "");
		
		PackageManager pm = this.context.getPackageManager();
		// Coarse and fine location must both be granted; if either is missing the reply is errCode
		// 1 without any lookup.
		boolean diskPermission = (pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		boolean gpsPermission = (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		
		if (diskPermission == false || gpsPermission == false) {
			Log.d("", "");
			ret.put("errCode", 1);
			ret.put("errMsg", "没有获取到LBS信息");
		} else {
			LocationTracker tracker = null;
			// With no last location from the tracker, the method falls back to coordinates saved
			// in preferences, but only when both are present. A non-numeric stored value throws
			// NumberFormatException out of the method.
			LocationInfo loc = LocationTracker.getLastLocation();
			if(loc == null) {
				
				String lat = SpUtil.getString(context, ServerConfig.getPreferenceName(), "brinetecLat");
				String lon = SpUtil.getString(context, ServerConfig.getPreferenceName(), "brinetecLon");
				
				if(lat != null && lon != null) {
					loc = new LocationInfo();
					loc.latitude = Double.parseDouble(lat);
					loc.longitude = Double.parseDouble(lon);
					
					// The cookie text is longitude first, then latitude: lat 31.2 and lon 121.5
					// give "121.5,31.2" before encryption.
					LocationTracker.setLocationCookie(ServerConfig.encryptString(loc.longitude + "," + loc.latitude));
				}
			}
			
			if(loc == null) {
				ret.put("errCode", 1);
				ret.put("errMsg", "没有获取到LBS信息");
			} else {
				try {
					ret.put("", loc.latitude);
					ret.put("", loc.longitude);
					ret.put("", ServerConfig.encryptString(loc.longitude + "," + loc.latitude));
				} catch(Exception e) {
					Log.e("brinetec", "没有获取到LBS信息", e);
					ret.put("errCode", 1);
					ret.put("errMsg", "没有获取到LBS信息");
					
					//启动定位
					tracker = new LocationTracker(this.context);
					tracker.startLocating();
				}
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * 保存本地配置
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public String saveLocalSetting(String params) throws Exception {
		JSONObject ret = new JSONObject();
		
		JSONObject forMap = new JSONObject(params);
		String key = forMap.getString("key");
		String value = forMap.getString("value");
		
		JSONObject localSettings = JsonStore.getSecureSettings();
		localSettings.put(key, value);
		
		// The context is passed to ServerConfig.saveKeys along with the updated secure settings.
		ServerConfig.saveKeys(localSettings, context);
		
		ret.put("errCode", 0);
		ret.put("errMsg", "");
		
		return ret.toString();
	}
	
	/**
	 * 保存本地配置
	 * @param params
	 */
	public abstract void handleLocalSetting(JSONObject params, String callBackId) throws JSONException;
	
	/**
	 * 打开GPS设置界面
	 * @return
	 * @throws JSONException
	 */
	public String openLocationSettings() throws JSONException {
		JSONObject result = buildResult(0, "");
		
		Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Returns success as soon as the settings screen is launched; it does not wait for the
		// user.
		context.startActivity(callGPSSettingIntent);
		
		return result.toString();
	}
	
	/**
	 * 显示对话框
	 * @param params
	 * @return
	 * @throws JSONException
	 */
	public String showDialog(String params) throws JSONException {
		JSONObject ret = new JSONObject();
		
		JSONObject forMap = new JSONObject(params);
		String text = forMap.getString("text");
		// Both fields are required; getBoolean throws JSONException if isCancel is missing or not
		// boolean.
		boolean isCancel = forMap.getBoolean("isCancel");
		
		UiHelper.showDialog(this.context, text, isCancel);
		
		ret.put("errCode", 0);
		ret.put("errMsg", "");
		
		return ret.toString();
	}
	
	/**
	 * 显示对话框
	 * @param params
	 */
	public abstract void handleDialog(JSONObject params, String callBackId);
	
	/**
	 * 关闭当前界面并清理
	 * @return
	 * @throws JSONException
	 */
	public String openAppSettings() throws JSONException {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// before any result is built.
		ServerConfig.closeAndClear((Activity)this.context);
		
		return buildResult(0, "").toString();
	}
	
	/**
	 * 弹出吐司
	 * @param msg
	 */
	protected void showToast(String msg) {
		// Toast.makeText needs a looper thread; handle methods reached through JsBridge.dispatch
		// run on the bridge handler's looper.
		Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 操作提示
	 * @param params
	 */
	public abstract void handleToast(JSONObject params, String callbackId) throws JSONException;
	
	/**
	 * 清除缓存数据
	 * @return
	 * @throws JSONException 
	 */
	public String clearData() throws JSONException {
		JSONObject ret = new JSONObject();
		// Only dismisses the dialog UiHelper is showing; nothing else is cleared here.
		UiHelper.dismissDialog();
		ret.put("errCode", 0);
		ret.put("errMsg", "");
		
		return ret.toString();
	}
	
	/**
	 * 清除缓存和数据库操作
	 * @param params
	 */
	public abstract void handleClear(JSONObject params, String callBackId) throws JSONException;
	
	/**
	 * 获取插件安全配置
	 * @return
	 */
	public String getSecureSettings() {
		// Returns the current JSON text with no errCode wrapper, unlike the other replies.
		JSONObject localSettings = JsonStore.getSecureSettings();
		return localSettings.toString();
	}
	
	/**
	 * 获取插件配置
	 * @return
	 */
	public String getSettings() {
		JSONObject settings = JsonStore.getSettings();
		return settings.toString();
	}
}
