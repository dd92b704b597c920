/*
 * Connects the game's charge requests to the MiriRen payment SDK in two stages. onUserLoggedIn
 * initializes the SDK with app, user and channel ids and records the outcome in isInit, which both
 * pay paths check first. showChargeView and startPayByMethodId store the caller's handler in
 * payHandler; then create posts an OrderCreateTask to the main looper, which asks the payment
 * server for an order. OrderCreateCallback turns the reply into a map that reaches channelPay or
 * startPayByMethodId(HashMap). Those build a MiriRenBean for the SDK, and each SDK outcome returns
 * to payHandler through onCallBack and ResultPoster.
 */
package com.ixlavik.lingdo.defray;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miriren.android.ChargeCodes;
import com.miriren.android.MiriRenBean;
import com.miriren.android.MiriRenLauncher;
import com.miriren.android.DskySettings;
import com.miriren.android.SdkInitListener;
import com.ixlavik.lingdo.base.plugin.Plugin;
import com.ixlavik.lingdo.base.plugin.PluginResult;
import com.ixlavik.lingdo.base.plugin.PluginResult.Status;
import com.ixlavik.lingdo.base.plugin.PluginResultHandler;
import com.ixlavik.lingdo.defray.pay.Payment;
import com.ixlavik.lingdo.interfaces.ChargeFrameInterface;
import com.ixlavik.lingdo.interfaces.leisure.OnLoginListener;
import com.ixlavik.lingdo.lib.common.ConstSet;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.internal.ServerError;
import com.ixlavik.lingdo.lib.utils.LogUtil;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.HttpManager;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.HttpRequest;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.callback.StringCallBack;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.exception.BasicException;

import java.util.HashMap;
import java.util.Map;

/**
 * gdp支付实现流程
 * <ol>
 * <li>登录时，以appId、uid、channelId作为入参调用DskyPayLauncher.initialize初始化支付插件</li>
 * <li>调用DskyPayLauncher.showChargePage接口显示充值界面</li>
 * </ol>
 */
public class ChargePlugin extends Plugin implements ChargeFrameInterface, OnLoginListener {
	/**
	 * Log tag taken from the runtime class name; OrderCreateCallback also logs under it.
	 */
	String TAG = getClass().getSimpleName();
	/**
	 * Bound to the main looper, so OrderCreateTask runs on the UI thread whichever thread calls
	 * create.
	 */
	private Handler ChargePluginHandler = new Handler(Looper.getMainLooper());

	/**
	 * Only stored and returned through getCharegeOnce and setCharegeOnce; nothing in this class
	 * acts on it.
	 */
	private boolean chargeOnce = false;

	// 虚币支付
	public static final int ORDER_TYPE_VIRTUAL_MONEY = 8;
	private static ChargePlugin sPlugin;
	/**
	 * Receives the results of the current payment. Each pay request overwrites it, so a request
	 * started before an earlier one finishes sends the earlier one's SDK callbacks to the newer
	 * handler.
	 */
	PluginResultHandler payHandler;
	/**
	 * Set only by the SdkInitListener in onUserLoggedIn: it stays false until the SDK reports
	 * success, and it goes back to false if a later initialization fails.
	 */
	boolean isInit = false;

	/**
	 * Lazily creates one shared plugin on the first call and returns that same instance
	 * afterwards.
	 */
	public static ChargePlugin getInstance() {
		if (sPlugin == null) {
			sPlugin = new ChargePlugin();
		}
		return sPlugin;
	}

	@Override
	protected void onInitialize(Context context) {
		Log.d(TAG, "onInitialize");
	}

	/**
	 * Wraps a status and payload in a ResultPoster and hands it to the inherited post; with a null
	 * handler the result is dropped without any log.
	 */
	final void onCallBack(final PluginResultHandler pluginResultHandler, final Status status,
			final Object o) {
		if (pluginResultHandler != null) {
			this.post(new ResultPoster(this, pluginResultHandler, status, o));
		}
	}

	private long createChannelOrderStart = 0;

	/**
	 * Opens the SDK's charge page for an order map built by OrderCreateCallback. On success the
	 * game receives our server's order id rather than the SDK's message; on failure it receives
	 * the SDK message, and on cancel a fixed text.
	 */
	final void channelPay(final HashMap<String, Object> hashMap) {

		if (!isInit) {
			LogUtil.d(TAG, "gdp-SDK 初始化失败");
			onCallBack(payHandler, Status.ERROR, "支付失败的回调");

		}
		MiriRenBean bean = new MiriRenBean();
		bean.callbackUrl = (String) hashMap.get("notifyurl");
		bean.desc = (String) hashMap.get("product_des");
		bean.extraInfo = (String) hashMap.get("extral_info");
		bean.outOrderNo = (String) hashMap.get("orderId");
		// The cast holds because OrderCreateCallback stores wapMoney as a boxed float.
		bean.price = (Float) hashMap.get("wapMoney");
		// The product id comes from configuration, not from the product_id entry in the order map.
		String productId = getGDPParam("gdp_productid");
		bean.productId = productId;
		bean.quantity = 1;
		MiriRenLauncher.showChargePage(bean, new ChargeCodes() {
			@Override
			public void onOrderCreated(String orderId) {
				LogUtil.d(TAG, "gdp orderid created:" + orderId);
			}

			@Override
			public void onChargePageFailed(int errorCode, String message) {
				LogUtil.d(TAG, "gdp-支付失败的回调:" + message);
				onCallBack(payHandler, Status.ERROR, message);
			}

			@Override
			public void onChargePageSuccess(String message) {
				LogUtil.d(TAG, "gdp-支付成功的回调" + message);
				onCallBack(payHandler, Status.OK, bean.outOrderNo);
			}

			@Override
			public void onChargePageCancel() {
				LogUtil.d(TAG, "gdp-支付取消的回调");
				onCallBack(payHandler, Status.CANCEL, "支付取消的回调");
			}
		});

	}

	/**
	 * 登录时，以appId、uid、channelId作为入参调用DskyPayLauncher.initialize初始化支付插件
	 */
	@Override
	public void onUserLoggedIn(Activity activity) {
		String appId = getGDPParam("gdp_appid");

		String uId = (String) IdsLingdoCache.get().get("open_id");
		String qqAppId = (String) IdsLingdoCache.get().getParamsValue("QQ_APP_ID");

		String wxAppId = (String) IdsLingdoCache.get().getParamsValue("WECHAT_APP_ID");
		// Falls back to the openid key when open_id is missing or empty.
		if(TextUtils.isEmpty(uId)) {
			uId = (String) IdsLingdoCache.get().get("openid");
		}
		String channelId = IdsLingdoCache.get().getChannelId();
		LogUtil.d(TAG, "user:" + appId + "," + uId + "," + channelId);

		DskySettings dskySettings = new DskySettings(appId, uId, channelId);
		// The QQ and WeChat app ids are passed to the settings only when the cache holds a value
		// for them.
		if(qqAppId != null) {
			dskySettings.setQqAppId(qqAppId);
		}
		if(wxAppId != null) {
			dskySettings.setWxAppId(wxAppId);
		}
		LogUtil.d(TAG, "appId:" + appId + "--uid:" + uId + "--wxAppId:" + wxAppId + "--qqAppId:" + qqAppId);
		// The result arrives through the listener, and isInit is the only state it changes.
		MiriRenLauncher.initialize(activity, dskySettings, new SdkInitListener() {
			@Override
			public void onSdkInitializeFailed(int errorCode, String message) {
				LogUtil.d(TAG, "gdp-SDK 初始化失败的回调" + message + "----" + errorCode);
				isInit = false;
			}

			@Override
			public void onSdkInitializeSuccess() {
				LogUtil.d(TAG, "gdp-SDK 初始化成功的回调");
				isInit = true;
			}
		});
	}

	/**
	 * Looks the key up first in the cached SDK params and, when that value is null or empty, in
	 * the current activity's manifest meta-data. A meta-data integer such as 123 comes back as
	 * "123" through toString. If the meta-data lookup throws, the exception is logged and the
	 * cached value is returned as it was.
	 */
	private String getGDPParam(String param) {
		String gdp_id = (String) IdsLingdoCache.get().getParamsValue(param);

		if (TextUtils.isEmpty(gdp_id)) {
			try {
				LogUtil.d(TAG, "throught manifest meta_data get the params");
				PackageManager pm = IdsLingdoCache.get().getCurrentActivity().getPackageManager();
				ApplicationInfo appinfo = pm.getApplicationInfo(IdsLingdoCache.get().getCurrentActivity().getPackageName(), PackageManager.GET_META_DATA);
				Bundle data = appinfo.metaData;
				gdp_id = data.get(param).toString();
			} catch (Exception e) {
				LogUtil.d(TAG, "gdp params do not be set");
				e.printStackTrace();
			}
		}
		return gdp_id;
	}

	/**
	 * Payment method stored by startPayByMethodId(Activity, ...) and read by
	 * startPayByMethodId(HashMap); it is -1 until the first such call.
	 */
	private int dskyPaymethodId = -1;

	/**
	 * Creates a server order and then opens the SDK charge page through channelPay; if order
	 * creation fails, the handler gets ERROR with the server message.
	 */
	@Override
	public void showChargeView(Activity context, Map<Object, Object> map, PluginResultHandler pluginResultHandler) {
		Log.d(TAG, "showChargeView ");
		payHandler = pluginResultHandler;
		create(map, new OrderCallBack() {
			@Override
			public void onSuccess(HashMap<String, Object> hashMap) {
				channelPay(hashMap);
			}

			@Override
			public void onFaile(ServerError serverError) {
				onCallBack(payHandler, Status.ERROR, serverError.toMessage());
			}
		});

	}

	/**
	 * Creates a server order like showChargeView, then calls startPayByMethodId(HashMap), which
	 * passes the chosen method id to the SDK.
	 */
	@Override
	public void startPayByMethodId(Activity context, Map<Object, Object> map, PluginResultHandler pluginResultHandler) {
		payHandler = pluginResultHandler;
		// The cast unboxes an Integer, so "paymethod" must be present and hold an Integer;
		// otherwise this throws before any order is created.
		dskyPaymethodId = (int) map.get("paymethod");
		LogUtil.d(TAG, "startPayByMethodId dskyPaymethodId:" + dskyPaymethodId);

		create(map, new OrderCallBack() {
			@Override
			public void onSuccess(HashMap<String, Object> hashMap) {
				startPayByMethodId(hashMap);
			}

			@Override
			public void onFaile(ServerError serverError) {
				onCallBack(payHandler, Status.ERROR, serverError.toMessage());
			}
		});
	}

	@Override
	public boolean getCharegeOnce() {
		return chargeOnce;
	}

	@Override
	public void setCharegeOnce(boolean b) {
		chargeOnce = b;
	}

	private long createLDOrderStart;

	/**
	 * 创建订单
	 */
	public void create(final Map<Object, Object> paramsMap, final OrderCallBack callBack) {
		createLDOrderStart = System.currentTimeMillis();
		// Posting defers order creation to a later turn of the main looper, so create returns
		// before the request is built.
		ChargePluginHandler.post(new OrderCreateTask(this, paramsMap, callBack));
	}

	/**
	 * Receives the order map built by OrderCreateCallback on success, or the ServerError from the
	 * request or from parsing its reply.
	 */
	interface OrderCallBack {
		void onSuccess(HashMap<String, Object> hashMap);

		void onFaile(ServerError serverError);
	}

	/**
	 * 根据支付方式调用接口
	 * 
	 * @param hashMap
	 */
	final void startPayByMethodId(HashMap<String, Object> hashMap) {
		if (!isInit) {
			LogUtil.d(TAG, "gdp-SDK 初始化失败");
			onCallBack(payHandler, Status.ERROR, "支付失败的回调");
		}
		// Builds the same bean as channelPay; unlike channelPay, success here reports the SDK's
		// message rather than our order id.
		MiriRenBean bean = new MiriRenBean();
		bean.callbackUrl = (String) hashMap.get("notifyurl");
		bean.desc = (String) hashMap.get("product_des");
		bean.extraInfo = (String) hashMap.get("extral_info");
		bean.outOrderNo = (String) hashMap.get("orderId");
		bean.price = (Float) hashMap.get("wapMoney");
		String productId = getGDPParam("gdp_productid");
		bean.productId = productId;
		bean.quantity = 1;
		// dskyPaymethodId holds the value stored by the most recent startPayByMethodId(Activity,
		// ...) call.
		MiriRenLauncher.startPayByMethodId(dskyPaymethodId, bean, new ChargeCodes() {
			@Override
			public void onChargePageCancel() {
				LogUtil.d(TAG, "gdp-支付取消的回调");
				onCallBack(payHandler, Status.CANCEL, "支付取消的回调");
			}

			@Override
			public void onChargePageFailed(int errorCode, String errorMessage) {
				LogUtil.d(TAG, "gdp-支付失败的回调:" + errorMessage);
				onCallBack(payHandler, Status.ERROR, errorMessage);
			}

			@Override
			public void onChargePageSuccess(String message) {
				LogUtil.d(TAG, "gdp-支付成功的回调");
				onCallBack(payHandler, Status.OK, message);
			}

			@Override
			public void onOrderCreated(String orderId) {
				LogUtil.d(TAG, "gdp orderid created:" + orderId);
			}

		});
	}

	/**
	 * Hands one charge result to the game's handler (posted by ChargePlugin.onCallBack).
	 */
	static final class ResultPoster implements Runnable {
		private final ChargePlugin plugin;
		private final PluginResultHandler handler;
		private final PluginResult.Status status;
		private final Object result;

		ResultPoster(ChargePlugin plugin, PluginResultHandler handler, PluginResult.Status status, Object result) {
			this.plugin = plugin;
			this.handler = handler;
			this.status = status;
			this.result = result;
		}

		@Override
		public void run() {
			handler.onHandlePluginResult(new PluginResult(status, result));
		}
	}

	/**
	 * Creates the order on the SDK's payment server (posted by ChargePlugin.create) from the game's
	 * pay map (ConstSet keys), and hands the created Payment to an OrderCreateCallback.
	 */
	static final class OrderCreateTask implements Runnable {
		final ChargePlugin plugin;
		final ChargePlugin.OrderCallBack handler;
		private final Map<Object, Object> params;

		OrderCreateTask(ChargePlugin plugin, Map<Object, Object> params, ChargePlugin.OrderCallBack handler) {
			this.plugin = plugin;
			this.params = params;
			this.handler = handler;
		}

		@Override
		public void run() {
			// PAY_PRICE may be a number or a string: 6 and "6" both become 6.0f here and "6.0" in
			// the query. A missing or non-numeric value makes parseFloat throw before any request
			// is sent.
			final float price = Float.parseFloat(String.valueOf(params.get(ConstSet.PAY_PRICE)));
			// String.valueOf turns a missing entry into the text "null" rather than null; the same
			// holds for the other query values built this way.
			final String productId = String.valueOf(params.get(ConstSet.PAY_PRODUCT_ID));
			final String productName = String.valueOf(params.get(ConstSet.PAY_PRODUCT_NAME));
			// The callback captures price and the product fields now, so the reply handler can
			// build the payment map without reading params again.
			final OrderCreateCallback callback = new OrderCreateCallback(this, price, productId, productName);
			Map<String, String> query = new HashMap<String, String>();
			query.put("consumer_key", IdsLingdoCache.get().getConsumerKey());
			query.put("game_id", String.valueOf(IdsLingdoCache.get().getParamsValue("GAME_ID")));
			query.put("access_token", String.valueOf(IdsLingdoCache.get().get("access_token")));
			query.put("order_type", String.valueOf(ChargePlugin.ORDER_TYPE_VIRTUAL_MONEY));
			query.put("price", String.valueOf(price));
			query.put("product_id", productId);
			query.put("product_name", productName);
			query.put("server_id", String.valueOf(params.get(ConstSet.PAY_SERVER_ID)));
			query.put("extral_info", String.valueOf(params.get(ConstSet.PAY_EXTRAL_INFO)));
			// The order endpoint is the payment base URL plus order/create, and the query map
			// supplies every request parameter.
			HttpManager.loadHttpRequest(HttpRequest.convert(IdsLingdoConfig.IDSLINGDO_PAYMENT_URL + "order/create", plugin)
					.params(query), new StringCallBack() {
				@Override
				public void onResponse(String response, int id) {
					try {
						JsonObject answer = new JsonParser().parse(response).getAsJsonObject();
						// Only code 0 counts as success; Gson then maps its result object onto
						// Payment.
						if (answer.get("code").getAsInt() == 0) {
							callback.onSuccess(new Gson().fromJson(answer.get("result"), Payment.class));
						} else {
							callback.onFail(new ServerError(answer.get("code").getAsInt(), answer.get("desc").getAsString()));
						}
					} catch (RuntimeException e) {
						callback.onFail(new ServerError(ServerError.NETWORK_ERROR, String.valueOf(response)));
					}
				}

				@Override
				public void onError(BasicException e, int id) {
					// Transport failures keep the exception's own code and description.
					callback.onFail(new ServerError(e.getCode(), e.getDesc()));
				}
			});
		}
	}
}
