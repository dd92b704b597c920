/*
 * Runs an Alipay payment through the Alipay SDK for the payment plugin host. queryOrder records
 * the order fields and the callback, picks a merchant account index from a cached company config,
 * and calls startPay. startPay builds the quoted order string, RSA-signs it with that account's
 * key and hands it to PayTaskRunnable on a new thread. The SDK result comes back through
 * resultHandler, which reads the fields saved here and reports to payCallback. companyIndex is
 * static, so every instance shares it and it keeps its last value across payments.
 */
package com.zalrivio.android.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.utils.StringCipher;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.plugin.payment.ActivityListener;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class AlipayV2Plugin extends AbstractPaymentPlugin implements
		ActivityListener {
	private static final String LOG_TAG = "AlipayV2Plugin";
	private StringCipher encryptor;

	private static final int PAY_TYPE_ID = 1;
	PluginCallback payCallback;
	HashMap<String, Object> payParams;
	private String payFrom = "";
	/**
	 * Built at field initialization, so the handler binds to the looper of the thread that
	 * constructs the plugin, and results are delivered on that thread.
	 */
	Handler resultHandler = new PayResultHandler(this);

	@Override
	protected void onInitialize2(Context context) {
	}

	/**
	 * orderId, methodId, fromEwallet and payCallback are package-visible because PayResultHandler
	 * reads them when the result arrives.
	 */
	String orderId = "";
	String methodId = "";
	private boolean paying = false;

	boolean fromEwallet = false;

	public static int companyIndex = 0;

	@Override
	public void onCreate(Activity activity) {
		DebugLog.debug(LOG_TAG, "===>aliminipay onAppInit:" + Process.myPid());

	}

	/**
	 * Returns true only when the SDK's PayTask class can be loaded; the lookup does not initialize
	 * the class.
	 */
	@Override
	public boolean isAsync() {
		boolean isEnabled = false;
		try {
			Class.forName("com.alipay.sdk.app.PayTask", false, getClass()
					.getClassLoader());
			isEnabled = true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		DebugLog.debug(LOG_TAG, "===>aliminipay isEnabled = " + isEnabled);
		return isEnabled;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void queryOrder(HashMap<String, Object> params,
			PluginCallback callback) {

		payParams = params;

		DebugLog.error(LOG_TAG, "<---Alipay pay params");
		for (String key : payParams.keySet()) {
			DebugLog.debug(LOG_TAG, key + ":" + payParams.get(key) + "\n");
		}
		DebugLog.error(LOG_TAG, "Alipay pay params--->");

		payFrom = (String) params.get("pay_from");
		orderId = (String) params.get("id");
		methodId = (String) params.get("methodid");

		if (params.containsKey("fromEwallet")) {
			fromEwallet = (Boolean) params.get("fromEwallet");
		} else {
			fromEwallet = false;
		}

		DebugLog.debug(LOG_TAG, "alipay pay_from = " + payFrom);

		ActionReporter.reportEventWithProduct(orderId,
				ActionReporter.codeJH01000401, methodId);

		DebugLog.debug(LOG_TAG, "===>Alipay pay!!!");
		final Activity activity = (Activity) params.get("context");
		this.payCallback = callback;

		SharedPreferences sp = ConfigStore.getInstance().getContext()
				.getSharedPreferences("s_company_mini_config", 0);
		String company = sp.getString("company", null);
		long spTime = sp.getLong("time", System.currentTimeMillis());
		long curTime = System.currentTimeMillis();
		// The cached company config is used only when present and under 7 days old (604,800,000
		// ms); a missing time defaults to now, which gives an age of zero. On the other path
		// companyIndex keeps its previous value.
		if (company == null || (curTime - spTime) > 7 * 24 * 60 * 60 * 1000l) {
			startPay(activity, params);
		} else {
			DebugLog.debug(LOG_TAG, "Alipay pay222");
			JSONObject obj = null;
			try {
				// Expects {"result":{"company":n}}; a missing company gives 0, and a missing
				// result object throws, which resets the index to 0.
				obj = new JSONObject(company);
				obj = obj.optJSONObject("result");
				companyIndex = obj.optInt("company");
			} catch (Exception e) {
				companyIndex = 0;
				e.printStackTrace();
			}

			startPay(activity, params);
		}
	}

	private void startPay(Activity activity,
			HashMap<String, Object> payParams) {
		try {
			// 完整的符合支付宝参数规范的订单信息

			DebugLog.debug(LOG_TAG, "company :" + companyIndex);
			String orderInfo = buildOrderInfo(payParams);
			// Only the non-empty check in sign uses this value; the key choice comes from
			// companyIndex.
			String sign = getSignType();
			String sign2 = "";
			try {
				// sign returns null for empty input, and URLEncoder then throws, so that case is
				// reported as a sign error just like a signing failure.
				sign2 = URLEncoder.encode(sign(sign, orderInfo), "UTF-8");
			} catch (Exception e) {
				if (payCallback != null) {
					// The failure event code depends on payFrom: code04, code05 or any other
					// source.
					if (payFrom.equals(ActionReporter.code04)) {
						ActionReporter.reportActionEvent(orderId,
								ActionReporter.codeS000810, payFrom, methodId);
					} else if (payFrom.equals(ActionReporter.code05)) {
						ActionReporter.reportActionEvent(orderId,
								ActionReporter.codeS001103, payFrom, methodId);
					} else {
						ActionReporter.reportActionEvent(orderId,
								ActionReporter.codeS000303, payFrom, methodId);
					}

					PluginResult result = new PluginResult(
							PluginResult.Status.ERROR, "sign error");
					payCallback.onResult(result);
				}
				return;
			}

			StringBuilder builder = new StringBuilder();
			builder.append(orderInfo);
			// The final string is orderInfo&sign="<url-encoded signature>"&sign_type="RSA"; the
			// signature covers only the orderInfo part.
			builder.append("&sign=\"").append(sign2).append("\"&")
					.append(getSignType());
			orderInfo = builder.toString();

			DebugLog.debug(LOG_TAG, "===>beforeOrderinfo:" + orderInfo);
			Runnable payRunnable = new PayTaskRunnable(this, activity, orderInfo);

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String encrypt(String data) {
		if (!TextUtils.isEmpty(data)) {
			return encryptor.encrypt(data);
		}
		return null;
	}

	public String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * Takes month-to-second time digits followed by a random int and keeps the first 15
	 * characters.
	 */
	public static String generateOutTradeNo() {
		SimpleDateFormat fmt = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		String str = fmt.format(new Date());

		Random r = new Random();
		str = str + r.nextInt();
		str = str.substring(0, 15);

		return str;
	}

	private String buildOrderInfo(HashMap<String, Object> params) {
		String orderId = (String) params.get("order.id");
		String name = (String) params.get("name");
		String desc = (String) params.get("desc");
		// price must be a Float; an order.price String, when present, overrides it.
		float money = (Float) params.get("price");
		if (params.containsKey("order.price")) {
			money = Float.valueOf((String) params.get("order.price"));
		}

		DebugLog.debug(LOG_TAG, "getOrderInfo name:" + name + ",desc:" + desc
				+ ",money:" + money + ",orderId:" + orderId);

		String callbackUrl = "";

		// Orders from code04 and code05 notify one pair of endpoints and all others another pair;
		// modes 3 and 4 choose the first endpoint of each pair.
		if (payFrom.equals(ActionReporter.code04)
				|| payFrom.equals(ActionReporter.code05)) {
			if (AppConfig.currentMode == 3
					|| AppConfig.currentMode == 4) {
				callbackUrl = "http://wallet-dev.example:8819/alipay_notify_v2";
			} else {
				callbackUrl = "http://wallet.example/alipay_notify_v2";
			}

			DebugLog.debug(LOG_TAG, "alipay from ldb callback url="
					+ callbackUrl);
		} else {
			if (AppConfig.currentMode == 3
					|| AppConfig.currentMode == 4) {
				callbackUrl = "http://pay-dev.example:10800/payCallback/aliPay";
			} else {
				callbackUrl = AppConfig.payBaseUrl + "payCallback/aliPay";
			}
		}

		if (AppConfig.debug)
			Log.i("AlipayPlugin", "alipay callback url=" + callbackUrl);

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + UnsignDialogCallback.partners[companyIndex]
				+ "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + UnsignDialogCallback.sellerIds[companyIndex] + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + name + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + desc + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + money + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + callbackUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		DebugLog.debug(LOG_TAG, "===>orderinfo=" + orderInfo);

		return orderInfo;
	}

	/**
	 * Signs with the private key at companyIndex, so the key matches the partner and seller that
	 * buildOrderInfo wrote; empty input gives null.
	 */
	public String sign(String signType, String content) {
		if (!TextUtils.isEmpty(signType) && !TextUtils.isEmpty(content)) {
			return SignUtils.sign(content, UnsignDialogCallback.privateKeys[companyIndex]);
		}
		return null;
	}

	/**
	 * Nothing is reported when msg is empty, so a missing result status leaves the callback
	 * uncalled.
	 */
	void notifyResult(PluginResult.Status status, String msg) {
		if (payCallback != null && !TextUtils.isEmpty(msg)) {
			PluginResult result = new PluginResult(status, "resultStatus: "
					+ msg + " or sign error");
			payCallback.onResult(result);
		}
	}

	/**
	 * Returns true only when the network is unavailable; params are not read.
	 */
	@Override
	public boolean checkOrder(HashMap<String, Object> params) {
		return !DensityUtils.isNetworkAvailable(ConfigStore.getInstance().getContext());
	}

	@Override
	public int getChannelCode(PaymentMethod method) {
		return PAY_TYPE_ID;
	}

}
