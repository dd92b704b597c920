/*
 * The data field is Base64-decoded to JSON and parsed with Gson into DskyPayment, then the update
 * flag and the WeChat config are saved. frame.onPaymentListLoaded runs only if verifySign accepts
 * the Base64 text together with the sign. Every other response path ends in
 * frame.reportServerError with code -2, and a request error sends an ERROR result to the callback.
 */
package com.miriren.android.frame;

import android.text.TextUtils;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.MiriRenImpl;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.miriren.android.frame.bean.DskyPayment;

/**
 * 处理 SDK 初始化的响应：解码支付配置，校验签名后完成插件初始化。
 */
class SdkInitCallback implements RequestCallback2 {
	
	final PaymentPlugin frame;
	final PluginCallback callback;
	
	SdkInitCallback(PaymentPlugin frame, PluginCallback callback) {
		this.frame = frame;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Object resp) {
		if (resp != null) {
			if (resp instanceof MiriRenPayment) {
				MiriRenPayment dsky = (MiriRenPayment) resp;
				String sign = dsky.sign;
				
				String dataBase64 = dsky.data;
				// The signature is checked later against this Base64 text, not against the decoded
				// JSON.
				String dataJson = dataBase64 == null ? null : new String(Base64Utils.decode(dataBase64));
				// sign, data and the decoded JSON must all be non-empty; otherwise server_error is
				// reported.
				if (sign != null && !TextUtils.isEmpty(sign) && dataBase64 != null && !TextUtils.isEmpty(dataBase64) && dataJson != null && !TextUtils.isEmpty(dataJson)) {
					DebugLog.debug("PaymentPlugin", "SDK init response dataBase64:" + dataBase64 + "\n dataJson:" + dataJson + "\n sign:" + sign);
					com.google.gson.Gson gson = new com.google.gson.Gson();
					DskyPayment paymentList = null;
					try {
						paymentList = gson.fromJson(dataJson, DskyPayment.class);
					} catch (Exception e) {
						e.printStackTrace();
						frame.reportServerError(-2, MiriRenImpl.getString("server_error"), callback);
					}
					if (paymentList != null) {
						int update = paymentList.update;
						DebugLog.debug("PaymentPlugin", "sdkinit response update:" + update);
						// The update flag and the WeChat config are stored before the signature
						// check, so they remain even when verification fails.
						ConfigStore.getInstance().put("dsky_sdk_update", update);
						frame.saveWechatConfig(paymentList);
						boolean verify = frame.verifySign(dataBase64, sign);
						if (verify) {
							frame.onPaymentListLoaded(callback, paymentList);
						} else {
							frame.reportServerError(-2, MiriRenImpl.getString("server_error"), callback);
						}
					} else {
						frame.reportServerError(-2, MiriRenImpl.getString("server_busy"), callback);
					}
				} else {
					frame.reportServerError(-2, MiriRenImpl.getString("server_error"), callback);
				}
			} else {
				frame.reportServerError(-2, MiriRenImpl.getString("server_busy"), callback);
			}
		} else {
			frame.reportServerError(-2, MiriRenImpl.getString("server_busy"), callback);
		}
	}

	@Override
	public void onError(ServerError e) {
		// e may be null. The callback still receives an ERROR result carrying it, and a null
		// callback means no one is notified.
		if (e != null) {
			DebugLog.debug("PaymentPlugin", "sdkInit fail response errCode:" + e.err_code + ",errMsg:" + e.err_detail);
		}
		if (callback != null) {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, e));
		}
	}

}
