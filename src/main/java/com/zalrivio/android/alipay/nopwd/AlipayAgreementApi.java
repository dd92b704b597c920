/*
 * Builds and sends signed requests to the Alipay gateway for a withholding agreement. The calls
 * cover producing a deep link to the agreement-signing page, applying for an agreement, verifying
 * it with a code, cancelling it, querying its state and charging under it. Each call fills a map
 * with the service name, the partner from NoPwdSignConfig.appIds[0] and a charset, signs it with
 * SignUtils and sends it as a GET through HttpRequester. Success is judged by whether the reply
 * text contains an is_success element equal to T. requestSign keeps the returned apply_id in a
 * static field that verifySignAck later sends, so the two must run in that order in one process.
 */
package com.zalrivio.android.alipay.nopwd;

import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class AlipayAgreementApi {
	private static final String  LOG_TAG = "ApiUtils";
	
	public static final String SUPPORT_EMAIL = "contact@mail.example";
	
	public static String buildSignUrl(String externalSignNo) {
		Map<String, String> sParaTemp = new HashMap<String, String>();
		sParaTemp.put("service", "alipay.dut.customer.agreement.page.sign");
		sParaTemp.put("partner", NoPwdSignConfig.appIds[0]);
		sParaTemp.put("_input_charset", NoPwdSignConfig.charsetName);
		sParaTemp.put("product_code", "GENERAL_WITHHOLDING_P");
		sParaTemp.put("return_url", AppConfig.payBaseUrl + "alipay_agreement");
		
		// The external sign number is the caller's value, then "G", then the game_id from
		// ConfigStore, so "u42" with game 7 becomes "u42G7".
		sParaTemp.put("external_sign_no", externalSignNo + "G" + (String)ConfigStore.getInstance().get("game_id"));
		sParaTemp.put("scene", "INDUSTRY|GAME_CHARGE");
		
		try {
			// The signature is computed over the raw return_url; the URL-encoded value replaces it
			// only after signing, so the signed and transmitted forms differ.
			sParaTemp = SignUtils.signParams(sParaTemp);
			sParaTemp.put("return_url", URLEncoder.encode(AppConfig.payBaseUrl + "alipay_agreement"));
			
			// The whole gateway query is URL-encoded again because it travels as the single url
			// parameter of the app link.
			String signUrl = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(
					"https://mapi.alipay.com/gateway.do?" + SignUtils.buildQuery(sParaTemp));
			Log.d(LOG_TAG, "alipay_sign:" + signUrl);
			return signUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 签约申请返回的 apply_id，关联验证时作为 biz_no
	 */
	private static String applyId;
	
	/**
	 * 客户信息关联验证
	 * @param mobile 用户在支付宝签约的手机号
	 * @param ackNo 客户信息关联验证码
	 * @param callback PluginCallback callback
	 */
	private static void verifySignAck(String mobile, String ackNo, final PluginCallback callback) {
		// Sends the verification code for the pending application; the result is reported through
		// the callback, OK with the raw reply or ERROR with the reply or exception text.
		HashMap<String, String> sParaTemp = new HashMap<String, String>();
		sParaTemp.put("service", "alipay.dut.customer.sign.ack.verify");
		sParaTemp.put("partner", NoPwdSignConfig.appIds[0]);
		sParaTemp.put("_input_charset", "utf-8");
		
		sParaTemp.put("ack_no", ackNo);
		sParaTemp.put("mobile", mobile);
		// applyId is only set by a successful requestSign; before that it is null and is sent as
		// such.
		sParaTemp.put("biz_no", applyId);
		sParaTemp.put("external_sign_no", (String) ConfigStore.getInstance().get("user_id"));
		try {
			String curl = "https://mapi.alipay.com/gateway.do";
			Object response = HttpRequester.request("GET", curl, SignUtils.sortParams(SignUtils.signParams(sParaTemp)), -1, null);
			// A reply that is not a String throws ClassCastException here, which the catch below
			// reports as ERROR.
			String result = (String) response;
			DebugLog.debug(LOG_TAG, "signackverify = " + result);
			if (result != null && result.contains("<is_success>T</is_success>")) {
				callback.onResult(new PluginResult(PluginResult.Status.OK, response));
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
		}
	}
	/**
	 * 免密签约申请
	 * @param mobile
	 * @param alipay_logon_id
	 */
	private static void requestSign(String mobile, String alipay_logon_id, PluginCallback callback) {
		// Applies for the agreement with mobile acknowledgement ("M"); on success it records the
		// apply_id needed by verifySignAck.
		HashMap<String, String> sParaTemp = new HashMap<String, String>();
		sParaTemp.put("service", "alipay.dut.customer.agreement.sign");
		sParaTemp.put("partner", NoPwdSignConfig.appIds[0]);
		sParaTemp.put("_input_charset", "utf-8");
		
		sParaTemp.put("product_code", "GENERAL_WITHHOLDING_P");
		sParaTemp.put("alipay_logon_id", alipay_logon_id);
		sParaTemp.put("scene", "INDUSTRY|GAME_CHARGE");
		sParaTemp.put("ack_type", "M");
		sParaTemp.put("binded_mobile", mobile);
		
		try {
			String curl = "https://mapi.alipay.com/gateway.do";
			Object response = HttpRequester.request("GET", curl, SignUtils.sortParams(SignUtils.signParams(sParaTemp)), -1, null);
			String result = (String) response;
			DebugLog.debug(LOG_TAG, "agreementsign = " + result);
			if (result != null && result.contains("<is_success>T</is_success>")) {
				// The offset 10 is the length of "<apply_id>", so this takes the text between the
				// opening and closing tags.
				applyId = result.substring(result.indexOf("<apply_id>") + 10, result.indexOf("</apply_id>"));
				callback.onResult(new PluginResult(PluginResult.Status.OK, response));
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
		}
	}
	/**
	 * 解除免密签约
	 */
	private static void unsign(PluginCallback callback) {
		// Cancels the agreement identified by the user_id from ConfigStore, reporting the outcome
		// through the callback like the other calls.
		HashMap<String, String> sParaTemp = new HashMap<String, String>();
		sParaTemp.put("service", "alipay.dut.customer.agreement.unsign");
		sParaTemp.put("partner", NoPwdSignConfig.appIds[0]);
		sParaTemp.put("_input_charset", "utf-8");
		
		sParaTemp.put("product_code", "GENERAL_WITHHOLDING_P");
		sParaTemp.put("alipay_logon_id", "tester@mail.example");
		sParaTemp.put("scene", "INDUSTRY|GAME_CHARGE");
		sParaTemp.put("external_sign_no", (String) ConfigStore.getInstance().get("user_id"));
		try {
			String curl = "https://mapi.alipay.com/gateway.do";
			Object response = HttpRequester.request("GET", curl, SignUtils.sortParams(SignUtils.signParams(sParaTemp)), -1, null);
			String result = (String) response;
			DebugLog.debug(LOG_TAG, "agreementUnsign = " + result);
			if (result != null && result.contains("<is_success>T</is_success>")) {
				 callback.onResult(new PluginResult(PluginResult.Status.OK, response));
			} else {
				 callback.onResult(new PluginResult(PluginResult.Status.ERROR, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
		}
	}
	/**
	 * 查询签约状态
	 * @param alipay_logon_id
	 * @return true 已签约
	 */
	private static boolean querySignStatus(String alipay_logon_id) {
		// Synchronous check that returns false on a null reply, a ServerError, any exception or an
		// unsigned state.
		boolean isSigned = false;
		HashMap<String, String> sParaTemp = new HashMap<String, String>();
		sParaTemp.put("service", "alipay.dut.customer.agreement.query");
		sParaTemp.put("partner", NoPwdSignConfig.appIds[0]);
		sParaTemp.put("_input_charset", "utf-8");
		
		sParaTemp.put("product_code", "GENERAL_WITHHOLDING_P");
		sParaTemp.put("alipay_logon_id", alipay_logon_id);
		sParaTemp.put("scene", "INDUSTRY|GAME_CHARGE");
		try {
			String curl = "https://mapi.alipay.com/gateway.do";
			Object response = HttpRequester.request("GET", curl, SignUtils.sortParams(SignUtils.signParams(sParaTemp)), -1, null);
			DebugLog.debug(LOG_TAG, String.valueOf(response));
			// HttpRequester can return a ServerError object instead of text; that case counts as
			// not signed.
			if (response != null && !(response instanceof ServerError)) {
				if (response instanceof String) {
					DebugLog.debug(LOG_TAG, "签约状态:" + (String)response);
					// An agreement counts as signed only when the call succeeded and the reply
					// includes an invalid_time element.
					if (((String)response).contains("<is_success>T</is_success>") && ((String)response).contains("</invalid_time>")) {
						isSigned = true;
					}
				}
			} else {
				DebugLog.debug(LOG_TAG, "querySignStatus error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSigned;
	}
	
	/**
	 * 按代扣协议下单并支付
	 * @param callback
	 */
	private static void createAndPay(String externalSignNo, String productName, String money, final AgreementCallback callback) {
		// Starts an asynchronous charge under the agreement; the outcome reaches the
		// AgreementCallback through PayResultCallback2 rather than through a return value.
		HashMap<String, String> sParaTemp = new HashMap<String, String>();
		sParaTemp.put("service", "alipay.acquire.createandpay");
		sParaTemp.put("partner", NoPwdSignConfig.appIds[0]);
		sParaTemp.put("_input_charset", "utf-8");
		
			// The trade number is "dd" plus the current milliseconds, so two calls in the same
			// millisecond get the same number.
			sParaTemp.put("out_trade_no", "dd" + System.currentTimeMillis());
			sParaTemp.put("subject", productName);
			// The charge uses product code GENERAL_WITHHOLDING, while the signing calls use
			// GENERAL_WITHHOLDING_P.
			sParaTemp.put("product_code", "GENERAL_WITHHOLDING");
			sParaTemp.put("total_fee", money);
			sParaTemp.put("buyer_email", "tester@post.example");
			sParaTemp.put("agreement_info", "{\"agreement_no\":\"" + externalSignNo + "\"}");
			String url = "https://mapi.alipay.com/gateway.do";
			// Unlike the synchronous calls, the signed map is passed without sortParams.
			HttpRequester.request("GET", url, (HashMap<String, String>) SignUtils.signParams(sParaTemp), -1, null, new PayResultCallback2(callback));
	}
	
	
	/**
	 * Two outcome hooks for a charge made under the agreement.
	 */
	public static interface AgreementCallback {
		public void onSuccess();
		public void onFailure();
	}
}
