/*
 * Acts as a static front end for a payment plugin system: almost every public or protected entry
 * point wraps its arguments in a task and posts it to one background Handler, and results come
 * back through the callback interfaces declared at the bottom. initialize creates that worker
 * thread once and queues the initialization task, so it must run before anything else; most entry
 * points treat a null workHandler as "not initialized" and either throw IllegalStateException,
 * fail the callback or return quietly. A second flag, sdkInitialized, gates plugin queries, and
 * the charge-page paths start startPluginInit themselves when it is false. startPluginInit sends a
 * signed request: buildInitParams puts device and app fields into JSON, Base64-encodes it, signs
 * it with an MD5 over data plus appKey, and the result goes to the "payment" plugin. Shared static
 * state includes the device fields, the resource loader, the last charge bean and the cached list
 * of supported pay methods.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.db.DatabaseConfig;
import com.zalrivio.lib.internal.BaseModel;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.AbstractPaymentLoader;
import com.zalrivio.lib.plugin.payment.ActivityListener;
import com.zalrivio.lib.plugin.payment.PaymentBridge;
import com.zalrivio.lib.plugin.payment.PaymentGateway;
import com.zalrivio.lib.plugin.payment.PaymentSession;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.UdidUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.miriren.android.frame.OrderCreator;
import com.miriren.android.frame.bean.ChargeMethod;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.ui.BrandInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MiriRenImpl {

	/**
	 * Type value that showChargePage passes to showChargeDialog.
	 */
	private static final int PAY_TYPE_ONE = 1;

	/**
	 * Type value that startPayByMethodId passes to showChargeDialog.
	 */
	private static final int PAY_TYPE_TWO = 2;

	/**
	 * Holds the bean from the latest startPayByMethodId or showChargePage call. It is overwritten
	 * only after that call's network and null checks pass.
	 */
	private static MiriRenBean chargeBean;

	/**
	 * Reloaded from ConfigStore key "show_supported_dsky_p_list" on every showChargeDialog call,
	 * so it reflects the list stored most recently.
	 */
	static ArrayList<ChargeMethod> supportedPayMethods;

	public static final int STATUS_CODE_1001 = 1001;

	public static final int STATUS_CODE_1000 = 1000;

	public static final int STATUS_CODE_1003 = 1003;

	public static final int MODE_PRIMARY = 1;

	public static final int MODE_SECONDARY = 2;

	public static final int MODE_TERTIARY = 2;

	public static final int MODE_QUATERNARY = 1;

	public static final int MODE_QUINARY = 3;

	public static final String PAY_METHOD_KEY = "has_pay_method";

	/**
	 * Many entry points read this to choose between calling the plugins and returning a fallback
	 * value. The failure paths in this class set it to false.
	 */
	protected static boolean sdkInitialized;

	/**
	 * Stays null until the first initialize call and is never cleared, so a null check on it
	 * serves as the "initialize not yet called" test throughout.
	 */
	protected static Handler workHandler;

	public static final int KIND_A = 1;

	public static final int KIND_B = 2;

	public static final int KIND_C = 3;

	private static final String LOG_TAG = "MiriRen";

	/**
	 * Assigned by loadResources. While it is null, getString returns an empty string.
	 */
	static ResourceProvider resourceLoader;

	/**
	 * appId, userId, channelId and deviceName are package-private. This class only reads them,
	 * into the init JSON built by buildInitParams.
	 */
	static String appId;

	static String userId;

	/**
	 * appVersion, sdkVersion, imsi, imei and udid are refilled from the device and ConfigStore
	 * each time buildInitParams runs.
	 */
	private static String appVersion;

	static String channelId;

	static String deviceName;

	private static String sdkVersion;

	private static String imsi;

	private static String imei;

	private static String udid;

	/**
	 * Bound to the main looper. notifyPluginReady uses it so plugin start tasks run on the UI
	 * thread, not on the worker.
	 */
	protected final static Handler mainHandler = new Handler(
			Looper.getMainLooper());

	/**
	 * Throws when initialize has never run. Several methods below repeat this same test inline
	 * instead of calling it.
	 */
	protected static void checkInitialized() {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
	}

	/**
	 * SDK初始化
	 *
	 * @param activity
	 */
	public static void initialize(final Activity activity,
			final DskySettings settings, SdkInitListener listener) {
		// Only the first call creates the thread, and later calls reuse it. The InitializeTask is
		// posted, so this returns at once and the settings and listener are handled on the worker
		// thread.
		Log.e("plugin", "payment initialize");

		// Creating the thread only once means repeated initialize calls queue their tasks on one
		// looper in call order and do not start extra threads.
		if (workHandler == null) {
			HandlerThread workThread = new HandlerThread(
					"miriren_api_call_thread", Process.THREAD_PRIORITY_AUDIO);
			workThread.start();
			workHandler = new Handler(workThread.getLooper());
		}
		InitializeTask run = new InitializeTask(activity, settings, listener);
		workHandler.post(run);
	}

	/**
	 * True only when the stored value under "dsky_sdk_update" unboxes to 1.
	 */
	private boolean isSdkUpdateEnabled() {
		return (Integer) ConfigStore.getInstance().get("dsky_sdk_update") == 1;
	}

	/**
	 * Checks run in order. With no network the listener gets -5 at once on the calling thread, so
	 * the listener must be non-null in that case. If the signed parameters can't be built, the
	 * failure is reported, sdkInitialized is reset and -4 is delivered on the UI thread. Otherwise
	 * the map goes to the "payment" plugin, with an SdkInitCallback wrapping the listener.
	 */
	static void startPluginInit(Activity activity,
			SdkInitListener listener) {
		// 检测网络状态
		if (!DensityUtils.isNetworkAvailable(activity)) {
			listener.onSdkInitializeFailed(-5, getString("network_no_connect"));
			return;
		}

		// A null or empty map means some step of buildInitParams failed, such as encoding, a
		// missing appKey or an empty signature.
		HashMap<String, Object> params = buildInitParams(activity);
		if (params == null || params.size() == 0) {
			String errorDesc = getString("local_config_parse_error");
			ActionReporter
					.reportAction(ActionReporter.codeJH01000102);
			sdkInitialized = false;
			if (listener != null) {
				activity.runOnUiThread(new SdkInitFailTask(listener,
						-4, errorDesc));
			}
		} else {
			// The plugin is looked up by the name "payment" and cast to PaymentGateway. The same
			// lookup recurs in the query methods below.
			PaymentGateway plugin = (PaymentGateway) PluginManager
							.getInstance((Context) null).getPlugin("payment");
			plugin.startPaymentWithMap(params, activity, new SdkInitCallback(
					listener, activity));
		}
	}

	/**
	 * Refreshes the device fields as a side effect, then builds data = Base64(UTF-8 of the JSON)
	 * and sign = URL-encode(uppercase MD5 of data + appKey). Any failure returns null and never a
	 * partial map. For example, with data "abc" and appKey "k" the hashed text is "abck", with no
	 * separator between the two.
	 */
	private static HashMap<String, Object> buildInitParams(Activity activity) {
		appVersion = DensityUtils.getAppVersion(activity);
		sdkVersion = ConfigStore.getInstance().getSdkVersion();
		imei = DensityUtils.getImei(activity);
		imsi = DensityUtils.getImsi(activity);
		udid = UdidUtils.getUdid(activity);
		netType = DensityUtils.getNetType(activity);
		osVersion = android.os.Build.VERSION.RELEASE;
		telOperator = DensityUtils.getSimOperator(activity);

		DebugLog.debug("MiriRen", "sdkInit setup 1 params:" + "\nappid:"
				+ appId + "\nuid:" + userId + "\nappVersion:" + appVersion
				+ "\nsdkVersion:" + sdkVersion + "\nimei:" + imei + "\nimsi:"
				+ imsi + "\nudid:" + udid + "\nchannelId:" + channelId
				+ "\nosVersion:" + osVersion + "\ndeviceName:" + deviceName
				+ "\nsimType:" + telOperator + "\nnetType:" + netType);
		JsonObject json = new JsonObject();
		json.addProperty("appId", appId);
		json.addProperty("uid", userId);
		json.addProperty("appVersion", appVersion);
		json.addProperty("sdkVersion", sdkVersion);
		json.addProperty("imei", imei);
		json.addProperty("imsi", imsi);
		json.addProperty("udid", udid);
		json.addProperty("channelId", channelId);
		json.addProperty("osVersion", osVersion);
		json.addProperty("deviceName", deviceName);
		json.addProperty("telOper", telOperator);
		json.addProperty("netType", netType);

		// Starts as null so the check below also covers an encoder that returns null.
		String data = null;
		try {
			data = Base64Utils.encode(json.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		if (null == data || TextUtils.isEmpty(data)) {
			return null;
		}

		// The signing key comes from ConfigStore. Without it the request can't be signed, so the
		// caller reports -4.
		String appKey = ConfigStore.getInstance().getString("appKey");

		if (null == appKey || TextUtils.isEmpty(appKey)) {
			return null;
		}

		// The app key is appended straight after the Base64 text, so the receiver must rebuild the
		// same concatenation to verify the signature.
		StringBuilder sb = new StringBuilder(data).append(appKey);
		String sign;
		try {
			// The MD5 result is uppercased before URL encoding. The broad catch makes any hashing
			// or encoding error end in a null map.
			sign = URLEncoder.encode(Md5Utils.md5(sb.toString().getBytes("UTF-8"))
					.toUpperCase(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (null == sign || TextUtils.isEmpty(sign)) {
			return null;
		}

		DebugLog.debug("MiriRen", "===> sdkInit data:" + data
				+ "\n sign:" + sign);

		// Standard Base64 output can hold '+', '/' and '=', so data is URL-encoded here as it goes
		// into the map. sign was already encoded above.
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("data", URLEncoder.encode(data, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		params.put("sign", sign);
		params.put("signType", "MD5");
		return params;
	}

	/**
	 * Repeats the -4 failure steps of startPluginInit with a caller-chosen code: report, reset the
	 * flag, then notify on the UI thread if a listener is given.
	 */
	protected static void notifyInitFailed(Activity activity,
			SdkInitListener listener, int code, String desc) {
		ActionReporter.reportAction(ActionReporter.codeJH01000102);
		sdkInitialized = false;
		if (listener != null) {
			activity.runOnUiThread(new SdkInitFailTask(listener,
					code, desc));
		}
	}

	private static String netType;

	private static String telOperator;

	/**
	 * 系统版本号
	 */
	private static String osVersion;

	/**
	 * 加载资源文件
	 *
	 * @param activity
	 */
	static void loadResources(Activity activity) {
		// Registers values.xml as the string source and the drawable directory under
		// "miriren/resouce", then loads them. getString returns real text only after this has run.
		resourceLoader = new ResourceProvider(activity);
		resourceLoader.addResources("miriren/resouce", "string",
				new String[] { "values.xml" });
		resourceLoader.addResourceDirs("miriren/resouce", new String[] { "drawable" });
		resourceLoader.load();
	}

	/**
	 * Returns "" when there is no loader or the key is null or empty. Otherwise the lookup is left
	 * to ResourceProvider.
	 */
	public static String getString(String key) {
		DebugLog.debug(LOG_TAG, "getString key:" + key);
		return (resourceLoader == null) || key == null || TextUtils.isEmpty(key)
				? ""
				: resourceLoader.getString(key);
	}

	/**
	 * 初始化插件体系
	 *
	 */

	public static void initPluginApi(Context context) {
		// Initializes the plugin API through reflection by class name. Any exception, including a
		// missing class, is printed and swallowed, so the caller can't tell whether it worked.
		try {
			Class<?> pluginApiClass = Class.forName("com.ids.plugin.API.PluginAPI");
			Method methodInit = pluginApiClass.getDeclaredMethod("initialize", new Class[] { Context.class });
			methodInit.invoke(null, new Object[] { context });
			DebugLog.info("plugin", "init plugin");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置支付配置信息
	 */
	@Deprecated
	public static void setAccountInfo(Activity activity,
			final ChargeInfo chargeInfo) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PayAccountInfoRunnable payAccountInfoRunnable = new PayAccountInfoRunnable(
				chargeInfo);

		DebugLog.info("MiriRen",
				"setAccountInfo in thread" + Thread.currentThread().getName());
		ConfigStore store = ConfigStore.getInstance(activity);

		DebugLog.info("MiriRen", "setAccountInfo in get cache");
		// 记录充值信息
		store.put("access_token", chargeInfo.first);
		DebugLog.info("MiriRen", "setAccountInfo in put token");

		store.put("token_secret", chargeInfo.second);
		DebugLog.info("MiriRen", "setAccountInfo in put secret");

		store.put("user_id", chargeInfo.third);
		DebugLog.info("MiriRen", "setAccountInfo in put user_id");

		store.put("game_id", chargeInfo.fourth);
		DebugLog.info("MiriRen", "setAccountInfo in put game_id");

		store.put("is_token_ready", Boolean.valueOf(true));
		DebugLog.info("MiriRen", "setAccountInfo in put _token_ready");
		store.commit();
		DebugLog.info("MiriRen", "setAccountInfo in commit");

		workHandler.post(payAccountInfoRunnable);

		return;
	}

	/**
	 * Only queues a PaymentAddRunnable with the context, loader class and method. All of the work
	 * happens on the worker thread.
	 */
	public static void payWithMethod(Context ctx, Class<? extends AbstractPaymentLoader> loaderService,
			PaymentMethod paymentMethod) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PaymentAddRunnable runnable = new PaymentAddRunnable(ctx,
				loaderService, paymentMethod);
		workHandler.post(runnable);
	}

	/**
	 * @param callback
	 */
	public static void queryPaymentResult(PaymentCallback callback) {
		// Before initialize, a non-null callback gets a JSON error string with error_code 404 on
		// the calling thread, and nothing is posted.
		if (workHandler == null && callback != null) {
			Log.e(LOG_TAG, "please invoke ixlavik.initialize() first");
			callback.onFailure("{\"error_code\":\"404\",\"error_msg\":\"payment not found\"}");
			return;
		}
		PaymentGetRunnable getRunnable = new PaymentGetRunnable(callback);
		workHandler.post(getRunnable);

	}

	/**
	 * Same guard as queryPaymentResult, but the failure text is plain text rather than JSON.
	 */
	protected static void queryPaymentByOrder(String orderId, PaymentCallback payListener) {
		if (workHandler == null && payListener != null) {
			Log.e(LOG_TAG, "please invoke ixlavik.initialize() first");
			payListener.onFailure("payment sdk not init finish");
			return;
		}
		CheckSupportRunnable checkSupportRunnable = new CheckSupportRunnable(orderId,payListener);
		workHandler.post(checkSupportRunnable);
	}


	/**
	 * @param activity
	 * @param paymentListener
	 */
	public static void queryProductPayment(Context activity, int methodId, PaymentCallback paymentListener) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}

		PaymentListenerRunnable listenerRunnable = new PaymentListenerRunnable(
				activity,methodId,paymentListener);
		workHandler.post(listenerRunnable);
	}

	public static void queryProductList(Context activity, PaymentCallback paymentListener) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PaymentCallbackRunnable callbackRunnable = new PaymentCallbackRunnable(activity,paymentListener);
		workHandler.post(callbackRunnable);
	}

	/**
	 * @param billId
	 * @param paymentCallback
	 */
	public static void queryPayment(String billId,
			PaymentCallback paymentCallback) {
		if (workHandler == null && paymentCallback != null) {
			Log.e(LOG_TAG, "please invoke ixlavik.initialize() first");
			paymentCallback
					.onFailure("{\"error_code\":\"404\",\"error_msg\":\"payment not found\"}");
			return;
		}
		PaymentQueryTask payQueryTask = new PaymentQueryTask(billId,
				paymentCallback);
		workHandler.post(payQueryTask);
	}

	/**
	 * @param orderId
	 * @param pkgName
	 * @param callback
	 */
	protected static void queryPayment(String orderId, String pkgName,
			final PaymentCallback callback) {
		// Runs on the calling thread with no init check. It registers a PayResultHandler under
		// orderId and pkgName so the gateway can report that order's result to the callback later.
		PaymentGateway gateWay = ((PaymentGateway) PluginManager
				.getInstance((Context) null).getPlugin("payment"));
		gateWay.registerListenerForKeys(orderId, pkgName,
				new PayResultHandler(callback));

	}

	/**
	 * 旧数据库存在且新数据库不存在时复制旧数据库文件
	 */
	static void migrateDatabase(Context context) {
		// The legacy database file name is built from single characters. The new name comes from
		// DatabaseConfig.
		String dbNameOld = new StringBuilder().append("s").append("k")
				.append("y").append("n").append("e").append("t").append("V")
				.append("3").toString();
		String dbNameNew = DatabaseConfig.getDatabaseName();

		File oldDbFile = new File("//data/data//" + context.getPackageName()
				+ File.separator + "databases" + File.separator + dbNameOld);
		File newDbFile = new File("//data/data//" + context.getPackageName()
				+ File.separator + "databases" + File.separator + dbNameNew);

		FileInputStream inputFile = null;
		FileOutputStream outFile = null;
		// Copies only when the old file exists and the new one does not, so later calls never
		// overwrite an already migrated database. The old file is left in place.
		if (oldDbFile.exists() && !newDbFile.exists()) {
			try {
				inputFile = new FileInputStream(oldDbFile);
				outFile = new FileOutputStream(newDbFile);
				// Copies in 1024-byte chunks until read returns -1, writing only the len bytes
				// actually read each time.
				byte[] buffer = new byte[1024];
				int len;
				while (-1 != (len = inputFile.read(buffer))) {
					outFile.write(buffer, 0, len);
				}
				outFile.flush();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputFile != null)
					try {
						inputFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if (outFile != null)
					try {
						outFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

			}
		}
	}

	/**
	 * Records app metadata first, then posts a PluginStartTask to the main thread for each plugin
	 * returned for ActivityListener. The instanceof test skips any entry that doesn't implement
	 * it.
	 */
	static void notifyPluginReady(Activity activity) {
		reportMetaInfo(activity);
		for (PaymentBridge bridge : PluginManager
				.getInstance((Context) null).getPlugins(ActivityListener.class)) {
			if ((bridge instanceof ActivityListener)) {
				mainHandler
						.post(new PluginStartTask(bridge, activity));
			}
		}
	}

	/**
	 * Queues the log switch on the worker thread rather than applying it at once.
	 */
	public static void setSdkLogEnabled(boolean enabled) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PaymentSwitchTask paymentSwitchTask = new PaymentSwitchTask(
				enabled);
		workHandler.post(paymentSwitchTask);
	}

	/**
	 * Merges pk (package), gv (app version), sv (SDK version) and ic (channel) into any existing
	 * "a_meta" map. Those four keys are overwritten and the others are kept. A new map is created
	 * when none is stored.
	 */
	private static void reportMetaInfo(Activity activity) {
		Map<String, Object> meta = new HashMap<String, Object>();
		meta.put("pk", activity.getPackageName());
		meta.put("gv", DensityUtils.getAppVersion(activity));
		meta.put("sv", ConfigStore.getInstance().getSdkVersion());
		meta.put("ic", ConfigStore.getInstance().getChannel());

		Map<String, Object> metaInfo = (Map<String, Object>) ConfigStore.getInstance()
				.get("a_meta");
		if (metaInfo == null) {
			metaInfo = new HashMap<String, Object>();
		}
		metaInfo.putAll(meta);
		ConfigStore.getInstance().put("a_meta", metaInfo);
	}

	/**
	 * Reports action X000001/00 before queuing the launch task, so the report is made even if the
	 * task later fails.
	 */
	private static void purchaseByMethod(Activity activity, String msgInfo, int methodId, SubscribeCallback callback) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		PaymentLaunchTask launchTask = new PaymentLaunchTask(callback,
				msgInfo, activity, methodId);
		workHandler.post(launchTask);
	}

	/**
	 * @param activity
	 * @param productId
	 * @param chargePoint
	 * @param price
	 */
	private static void purchaseProduct(Activity activity, String productId,
			int chargePoint, float price, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		DebugLog.info("MiriRen", "purchaseProduct by this methodId = " + chargePoint);
		ActionReporter.reportActionWithId(
				ActionReporter.codeX000001,
				ActionReporter.code00);
		PaymentAmountLaunchTask amountTask = new PaymentAmountLaunchTask(
				callback, productId, activity, chargePoint, price);
		workHandler.post(amountTask);
	}

	/**
	 * Queues an OrderCreateTask with all the order fields and no other checks.
	 */
	private static void chargeOrder(String currency, float amount,
									String paymentReserved, String modeConfirmUrl, String callbackUrl,
									int orderType, AccountCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		OrderCreateTask createTask = new OrderCreateTask(callback,
				modeConfirmUrl, callbackUrl, currency, amount,
				paymentReserved, orderType);
		workHandler.post(createTask);
	}

	/**
	 * Like chargeOrder, but carries both the caller's order id and an extra order id into
	 * ProductOrderTask.
	 */
	public static void chargeOrderWithExtra(String subject, float totalFee, String appUserId, String notifyUrl, String orderId,
											String appOrderIdExt, int orderType, AccountCallback callback) {

		if (workHandler == null) {
			throw new IllegalStateException("please invoke ixlavik.initialize() first");
		}
		ProductOrderTask orderTask = new ProductOrderTask(callback, notifyUrl, orderId, subject,
				totalFee, appUserId, appOrderIdExt, orderType);
		workHandler.post(orderTask);

	}

	/**
	 * Each early exit calls the listener on the calling thread, so it must be non-null: -5 before
	 * initialize, -2 with no network, -1 for a null bean. If plugin init hasn't succeeded yet,
	 * init is started with a PurchaseByMethodListener holding the type and bean. Otherwise the
	 * dialog is shown directly with PAY_TYPE_TWO and the caller's type.
	 */
	public static void startPayByMethodId(final int type,
			final MiriRenBean chargeBean, final ChargeCodes listener) {

		if (workHandler == null) {
			listener.onChargePageFailed(-5, "sdk not init");
			return;
		}
		// The network check uses the activity kept in ConfigStore, not a caller-supplied one.
		Context context = ConfigStore.getInstance().getActivity();
		if (!DensityUtils.isNetworkAvailable(context)) {
			listener.onChargePageFailed(-2,
					getString("network_no_connect"));
			return;
		}
		if (chargeBean == null) {
			listener.onChargePageFailed(-1,
					getString("pay_params_error"));
			return;
		}
		// Stored only after the checks, so a rejected call leaves the previous bean in place.
		MiriRenImpl.chargeBean = chargeBean;
		if (!sdkInitialized) {
			startPluginInit(ConfigStore.getInstance().getActivity(),
					new PurchaseByMethodListener(type, chargeBean, listener));
		} else {
			showChargeDialog(PAY_TYPE_TWO, type, chargeBean, listener);
		}
	}

	/**
	 * listener must be non-null, because every early exit calls onChargePageFailed on it directly.
	 */
	public static void showChargePage(final MiriRenBean chargeBean,
			final ChargeCodes listener) {

		if (workHandler == null) {
			listener.onChargePageFailed(-5, "sdk not init");
			return;
		}
		Context context = ConfigStore.getInstance().getActivity();
		if (!DensityUtils.isNetworkAvailable(context)) {
			listener.onChargePageFailed(-2,
					getString("network_no_connect"));
			return;
		}
		if (chargeBean == null) {
			listener.onChargePageFailed(-1,
					getString("pay_params_error"));
			return;
		}
		// Same checks and order as startPayByMethodId. The dialog is opened with PAY_TYPE_ONE and
		// method -1 instead of a caller-chosen type.
		MiriRenImpl.chargeBean = chargeBean;
		if (!sdkInitialized) {
			startPluginInit(ConfigStore.getInstance().getActivity(), new ChargePageListener(
					chargeBean, listener));
		} else {
			showChargeDialog(PAY_TYPE_ONE, -1, chargeBean, listener);
		}
	}

	/**
	 * @param activity
	 * @param callback 退出回调
	 */
	private static void showExitDialog(Activity activity,
			final ExitCallback callback) {
		Log.i("MiriRen", "showExit");
		if (workHandler == null) {
			if (callback != null) {
				callback.onExit();
			}
			return;
		}
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		StandardPayTask showRunnable = new StandardPayTask(callback, activity);
		workHandler.post(showRunnable);
	}

	/**
	 * Fails with -3 on the calling thread when no supported pay methods are cached. Otherwise it
	 * posts a ChargePagePayTask. workHandler is used without a check here, so callers run their
	 * own init guard first. For example, showChargePage arrives with type PAY_TYPE_ONE and
	 * payMethod -1.
	 */
	static void showChargeDialog(int type, int payMethod,
			MiriRenBean chargeBean, ChargeCodes listener) {

		supportedPayMethods = (ArrayList<ChargeMethod>) ConfigStore.getInstance()
				.get("show_supported_dsky_p_list");

		if (supportedPayMethods == null || supportedPayMethods.size() == 0) {
			if (listener != null) {
				listener.onChargePageFailed(-3,
						getString("no_support_paymethod"));
			}
			return;
		}
		DebugLog.debug("MiriRen", "toMiriRen supportList size:"
				+ supportedPayMethods.size());
		ChargePagePayTask payTask = new ChargePagePayTask(listener, type, chargeBean,
				payMethod);
		workHandler.post(payTask);

	}

	/**
	 * @param sendMsg
	 * @param callback
	 */
	protected static void queryChargeOrder(String sendMsg,
			final AccountCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActionReporter.reportActionWithId(ActionReporter.codeS000001,
				ActionReporter.code00);
		if (!sdkInitialized) {
			startPluginInit(ConfigStore.getInstance().getActivity(),
					new SdkInitHandler());
		}
		ChargeStartTask task = new ChargeStartTask(callback,
				sendMsg);
		workHandler.post(task);

	}

	/**
	 * Runs on the calling thread. It returns "[]" before plugin init, and otherwise returns the
	 * gateway's config value for key.
	 */
	public static String getPaymentList(String key) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		if (!sdkInitialized) {
			logNotInitialized();
			return "[]";
		}
		PaymentGateway paymentGateway = (PaymentGateway)
				PluginManager
				.getInstance((Context) null).getPlugin("payment");
		return paymentGateway.getConfigValue(key);
	}

	/**
	 * @param callback
	 */
	protected static void queryPayMethods(final ChargeCallback callback) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		if (!sdkInitialized) {
			logNotInitialized();
			callback.onSuccess("");
			return;
		}
		PaymentStartTask chargeRun = new PaymentStartTask(callback);
		workHandler.post(chargeRun);
	}

	/**
	 * Returns false before plugin init. After that, the gateway decides support for key.
	 */
	protected static boolean hasPaymentMethod(String key) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		if (!sdkInitialized) {
			logNotInitialized();
			return false;
		}
		PaymentGateway paymentGateway = (PaymentGateway)
				PluginManager
				.getInstance((Context) null).getPlugin("payment");
		return paymentGateway.isSupported(key);
	}

	private static void logNotInitialized() {
		Log.w("MiriRen",
				"should call this method after isSdkInitCompleted() returned true");
	}

	/**
	 * @param activity
	 */
	public static void showMainView(final Activity activity) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActivityInitTask task = new ActivityInitTask(activity);
		workHandler.post(task);

	}

	/**
	 * Plain read of the flag. It does not show whether an init request is still in progress.
	 */
	public static boolean isSdkInitialized() {
		return sdkInitialized;
	}

	/**
	 * 显示兑换界面.
	 *
	 * @param activity
	 * @param callback 回调接口.
	 */
	public static void showRedeemView(final Activity activity,
			final RedeemCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		Log.i("MiriRen", "showRedeemView was called!");
		DebugLog.info("MiriRen", "showRedeemView showRedeemView");
		SubscribeTask task = new SubscribeTask(callback,
				activity);
		workHandler.post(task);
	}

	/**
	 * Passes subject and buyUserId on to PayWithProductTask.
	 */
	public static void showRedeemViewWithId(final Activity activity,
			final String subject, String buyUserId,
			final RedeemCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		Log.i("MiriRen", "showRedeemView was called!");
		DebugLog.info("MiriRen", "showRedeemView showRedeemView");
		PayWithProductTask task = new PayWithProductTask(callback,
				activity, subject, buyUserId);
		workHandler.post(task);
	}

	/**
	 * Queues a PayWithCodeTask holding the code to look up.
	 */
	public static void getRedeemResult(final Activity activity,
			final String code, final RedeemCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		Log.i("MiriRen", "getRedeemResult was called!");
		DebugLog
				.info("MiriRen", "getRedeemResult showRedeemView");
		PayWithCodeTask task = new PayWithCodeTask(callback,
				activity, code);
		workHandler.post(task);
	}

	/**
	 * Posts a CancelPaymentTask for orderId with no init guard, so initialize must already have
	 * run.
	 */
	protected static void sendRemoteLog(String orderId) {
		CancelPaymentTask cancelPaymentTask = new CancelPaymentTask(
				orderId);
		workHandler.post(cancelPaymentTask);
	}

	/**
	 * 是否支持标准支付
	 * @return
	 */
	@Deprecated
	public static boolean isStandardEnabled() {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		if (!sdkInitialized) {
			logNotInitialized();
			return true;
		}
		PaymentSession paymentSession = (PaymentSession)
				PluginManager
				.getInstance((Context) null).getPlugin("standard");
		return paymentSession.isReady();
	}

	/**
	 * Returns 3 before plugin init or when the "pay" config isn't "cm" (in any case), 1 when the
	 * standard session is ready, and 2 otherwise. For example, pay "CM" with the session not ready
	 * gives 2. The "pay" value must be present, since equalsIgnoreCase is called on it.
	 */
	protected static int getPayMode() {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		if (!sdkInitialized) {
			logNotInitialized();
			return 3;
		}
		String action = ConfigStore.getInstance().getString("pay");
		if (!action.equalsIgnoreCase("cm")) {
			return 3;
		}
		PaymentSession paymentSession = (PaymentSession)
				PluginManager
				.getInstance((Context) null).getPlugin("standard");
		if (paymentSession.isReady()) {
			return 1;
		}
		return 2;
	}

	/**
	 * Calls a static onApplicationCreate through reflection. Catching Throwable also absorbs
	 * linkage errors, so a missing class never stops application startup.
	 */
	protected static void onApplicationCreate(Context context) {
		Log.i("MiriRen", "onApplicationCreateMiriRen");
		try {
			Class<?> paymentPluginClass = Class
					.forName("com.miriren.android.frame.PaymentPlugin");
			Method methodInit = paymentPluginClass.getDeclaredMethod(
					"onApplicationCreate",
					new Class[] { android.content.Context.class });
			methodInit.invoke(null, new Object[] { context });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false before plugin init, and otherwise returns the standard session's hide()
	 * result.
	 */
	protected static boolean isStandardSupported() {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		if (!sdkInitialized) {
			logNotInitialized();
			return false;
		}
		PaymentSession paymentSession = (PaymentSession)
				PluginManager
				.getInstance((Context) null).getPlugin("standard");
		return paymentSession.hide();
	}

	/**
	 * @param activity
	 */
	public static void showExitView(final Activity activity) {
		// The task is always built but posted only after plugin init. Before that the call does
		// nothing and nothing is reported back.
		ShowChargePageTask runnable = new ShowChargePageTask(
				activity);
		if (sdkInitialized) {
			workHandler.post(runnable);
		}

	}

	/**
	 * Queues ShowUnsignPageTask only once plugin init has succeeded.
	 */
	public static void showCmExitView(final Activity activity) {
		if (sdkInitialized) {
			ShowUnsignPageTask showUnsignPageTask = new ShowUnsignPageTask(
					activity);
			workHandler.post(showUnsignPageTask);
		}
	}

	/**
	 * Queues a ProductQueryTask that takes the product id and the ProductCallback.
	 */
	public static void queryProductInfo(String productId,
			final ProductCallback callback) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ProductQueryTask task = new ProductQueryTask(callback,
				productId);
		workHandler.post(task);
	}

	/**
	 * Only logs and queues a PayQueryTask for the given channel id.
	 */
	public static void checkAlipayFastUser(int channelId,
			PaymentCallback callback) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		DebugLog.info("MiriRen", "isAlipayFastUser");
		PayQueryTask task = new PayQueryTask(callback, channelId);
		workHandler.post(task);
	}

	/**
	 * @param channelId
	 * @param textMsg
	 * @param imsi
	 * @param paymentCallback
	 */
	public static void payWithAccount(int channelId, String textMsg,
			String imsi, PaymentCallback paymentCallback) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PayTask2 task = new PayTask2(paymentCallback, channelId,
				textMsg, imsi);
		workHandler.post(task);

	}

	/**
	 * Queues a PayByIdTask for the channel and order id.
	 */
	public static void queryPayStatus(int channelId, String orderId,
			PaymentCallback callback) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PayByIdTask task = new PayByIdTask(callback, channelId,
				orderId);
		workHandler.post(task);
	}

	/**
	 * Queues an UnsignTask for the channel.
	 */
	public static void queryBalance(int channelId,
			PaymentCallback callback) {

		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		UnsignTask unsignTask = new UnsignTask(callback,
				channelId);
		workHandler.post(unsignTask);
	}

	/**
	 * @param activity
	 * @param chargePoint
	 * @param money
	 * @param callback
	 */
	protected static void purchaseItem(final Activity activity, int chargePoint,
			String name, String extInfo, Map<String, Object> extParams,
			String body, float money, final ResultCallback callback) {

		com.miriren.android.frame.PaymentPlugin plugin;
		Item item;
		HashMap<String, Object> initParams;

		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}

		plugin = com.miriren.android.frame.PaymentPlugin.getInstance();
		item = plugin.getItemByIdentifier(name);
		if (item == null) {
			callback.onFailure("product no found");
			return;
		}

		initParams = buildPurchaseParams(activity, item, chargePoint, name,
				extInfo, body, money);

		HashMap params = new HashMap();
		params.put("product_id", item.product.id);
		// Default discount of 1. The extParams copy below can replace it.
		params.put("discount", 1);
		params.put("extral_info", extInfo);
		params.put("server_id", body);
		// extParams are copied last, so a key that collides wins. For example, {"discount": 0.8}
		// replaces the default 1.
		if (extParams != null) {
			Iterator extKeyIr = extParams.keySet().iterator();
			while (extKeyIr.hasNext()){
				String key=(String)extKeyIr.next();
				params.put(key, extParams.get(key));
			}
		}

		OrderCreator.getInstance().createPayment(chargePoint, 2, money, params, false,
				new CreateOrderCallback(extInfo, body, initParams, item,
						callback));
	}

	/**
	 * Holds product display data taken from item.product plus the app name. extraInfo and serverId
	 * are stored as null here, while extInfo and body travel separately through
	 * CreateOrderCallback. methodid is a string, so charge point 5 becomes "5".
	 */
	private static HashMap<String, Object> buildPurchaseParams(
			Activity activity, Item item, int chargePoint, String name,
			String extInfo, String body, float money) {
		HashMap<String, Object> initParams;
		initParams = new HashMap<String, Object>();

		initParams.put("context", activity);
		initParams.put("tel", "4000000000");
		initParams.put("company", BrandInfo.COMPANY);
		initParams.put("name", item.product.name);
		initParams.put("desc", item.product.description);
		initParams.put("id", item.product.id);
		initParams.put("identifier", item.product.identifier);
		initParams.put("icon", item.product.icon);
		initParams.put("type", item.product.type);
		initParams.put("price", item.product.price);

		initParams.put("game.name", DensityUtils.getAppName(activity));
		initParams.put("extraInfo", null);
		initParams.put("serverId", null);
		initParams.put("methodid", chargePoint + "");

		initParams.put("customDiscount", Float.valueOf(money));
		initParams.put("pay_from", ActionReporter.code01);
		return initParams;
	}

	/**
	 * Reports action X000001/00, then queues a SubscriptionTask with the arrangement map.
	 */
	protected static void subscribeOnline(final Activity activity,
			HashMap<String, Object> arrangement, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		DebugLog.info("MiriRen", "subscriptionOnline1");

		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		SubscriptionTask task = new SubscriptionTask(callback,
				activity, arrangement);
		workHandler.post(task);
	}

	/**
	 * @param activity
	 * @param callback
	 * @param paymentInfo
	 */
	protected static void subscribeOffline(final Activity activity,
			HashMap<String, Object> paymentInfo, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		PayLaunchRunnable payLaunchRunnable = new PayLaunchRunnable(
				callback, activity, paymentInfo);
		workHandler.post(payLaunchRunnable);


	}

	/**
	 * @param activity
	 * @param storeInfo
	 * @param callback
	 */
	protected static void querySubscription(final Activity activity,
			HashMap<String, Object> storeInfo, SubscribeCallback callback ) {

		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}

		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);

		PayQueryRunnable payQueryRunnable = new PayQueryRunnable(
				callback, activity, storeInfo);
		workHandler.post(payQueryRunnable);


	}

	/**
	 * No init guard. It asks the "payment" gateway directly, on the calling thread, whether
	 * productId is ready.
	 */
	protected static boolean isPaymentAvailable(String productId) {
		PaymentGateway paymentPlugin = (PaymentGateway)
				PluginManager
				.getInstance((Context) null).getPlugin("payment");
		return paymentPlugin.isReady(productId);
	}

	/**
	 * Reports the action, then queues the currency and integer amount in PayWithIdAltRunnable.
	 */
	protected static void purchaseByAccount(Activity activity, String currency, int amount, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}

		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		PayWithIdAltRunnable payWithIdAltRunnable = new PayWithIdAltRunnable(
				callback, currency, activity, amount);
		workHandler.post(payWithIdAltRunnable);

	}

	/**
	 * Queues the string s and the channel in a PayWithIdRunnable after reporting the action.
	 */
	protected static void purchaseWithCode(Activity activity, String s, int channel, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		PayWithIdRunnable payWithIdRunnable = new PayWithIdRunnable(
				callback, s, activity, channel);
		workHandler.post(payWithIdRunnable);
	}

	/**
	 * Same arguments as purchaseWithCode, but they go into a PayWithIdThirdRunnable.
	 */
	protected static void cancelPurchase(Activity activity, String s, int channel, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		PayWithIdThirdRunnable payWithIdThirdRunnable = new PayWithIdThirdRunnable(
				callback, s, activity, channel);
		workHandler.post(payWithIdThirdRunnable);
	}

	/**
	 * Requires initialize but not sdkInitialized. The gateway answers on the calling thread.
	 */
	public static boolean isPaymentMethodEnabled(String key) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		PaymentGateway paymentPlugin = (PaymentGateway)
				PluginManager
				.getInstance((Context) null).getPlugin("payment");
		return paymentPlugin.isEnabled(key);
	}

	/**
	 * Reports the action, then queues a PayWithPriceRunnable with the currency.
	 */
	protected static void cmPurchase(Activity activity, String currency, SubscribeCallback callback ) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ActionReporter.reportActionWithId(ActionReporter.codeX000001,
				ActionReporter.code00);
		PayWithPriceRunnable payWithPriceRunnable = new PayWithPriceRunnable(
				callback, currency, activity);
		workHandler.post(payWithPriceRunnable);

	}

	/**
	 * Returns quietly before initialize, so calling it early is harmless. Otherwise it queues a
	 * ShowExitRunnable.
	 */
	protected static void showCmExit(Activity activity) {
		Log.i("MiriRen", "showCmExit");
		if (workHandler == null) {
			return;
		}
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		ShowExitRunnable showExitRunnable = new ShowExitRunnable(
				activity);
		workHandler.post(showExitRunnable);
	}

	/**
	 * Passes the activity and its creating intent to the worker thread.
	 */
	public static void wxPayCallBackOnCreate(Activity activity, Intent intent) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		workHandler.post(new WxCallbackCreateRunnable(activity, intent));
	}

	/**
	 * Same hand-off as wxPayCallBackOnCreate, for intents delivered to an existing activity.
	 */
	public static void wxPayCallBackOnNewIntent(Activity activity, Intent intent) {
		if (workHandler == null) {
			throw new IllegalStateException(
					"please invoke ixlavik.initialize() first");
		}
		workHandler.post(new WxCallbackNewIntentRunnable(activity, intent));
	}

	/**
	 * Logs the status first, then drops the result quietly if initialize never ran. Otherwise it
	 * queues the error code and transaction text.
	 */
	public static void notifyWxShareResult(int errCode, String transaction) {
		DebugLog.debug("MiriRen", "wxSharePayCallback status:" + errCode + ",msg:"
				+ transaction);
		if (workHandler == null) {
			return;
		}
		checkInitialized();
		WxShareCallbackRunnable shareCallbackRunnable = new WxShareCallbackRunnable(
				errCode, transaction);
		workHandler.post(shareCallbackRunnable);
	}

	/**
	 * 支付是否可用
	 * @return
	 */
	@Deprecated
	public static boolean isPaymentSupported() {
		return true;
	}

	/**
	 * 商品订购回调接口
	 */
	public interface SubscribeCallback {

		public abstract void onFailure(String errCode, String errDesc);

		public abstract void onSuccess(String msg);

	}

	/**
	 * Inner (non-static) model class. toString prints each field on its own line using "\n\r"
	 * separators. The TYPE_ constants name the values 0 to 3.
	 */
	public class Product extends BaseModel {

		public String description;
		public String icon;
		public String id;
		public String identifier;
		public String name;
		public int type;
		public float price;
		@Override
		public String toString() {
			return (new StringBuilder()).append("Product id = ").append(id)
					.append("\n\r identifier = ").append(identifier)
					.append("\n\r name = ").append(name).append("\n\r description = ")
					.append(description).append("\n\r icon = ")
					.append(icon).append("\n\r type = ")
					.append(type).append("\n\r price = ")
					.append(price).toString();
		}

		public static final int TYPE_NONE = 0;
		public static final int TYPE_DURABLE = 1;
		public static final int TYPE_CONSUMABLE = 2;
		public static final int TYPE_SUBSCRIPTION = 3;
	}

	public interface ProductCallback {
		public void onProduct(Product product);

		public void onError(String msg);
	}



	/**
	 * onFailure gets a bare message, for example "product no found" from purchaseItem.
	 */
	public interface ResultCallback {

		void onFailure(String errCode);

		void onSuccess(Map<String, Object> extInfo);

	}

	/**
	 * 用户登录登出的回调接口
	 */
	public static interface AccountCallback {

		public abstract void onLogout();

		public abstract void onLogin(String getSubId, String getToken, String getAccessToken);
	}

	/**
	 * 支付回调
	 */
	public interface PaymentCallback {

		public abstract void onFailure(String errorMsg);

		public abstract void onSuccess(String successMsg);
	}

	/**
	 * 退出回调
	 */
	public static interface ExitCallback {
		public void onCancel();

		public void onExit();
	}

	public static abstract class ChargeCallback {
		public abstract void onFailure(String paramString);

		public abstract void onSuccess(String paramString);
	}

	public static interface RedeemCallback {

		void onSuccess(String msg);

		void onFailure(String msg);
	}

	/**
	 * Adds onPurchase to SubscribeCallback, so implementers can receive order details as well as
	 * success and failure.
	 */
	public static interface PurchaseCallback
			extends MiriRenImpl.SubscribeCallback {

		void onPurchase(OrderInfo orderInfo);

		/**
		 * Order details for onPurchase. UNSET (-1) marks an unassigned type, and the other
		 * constants pair up as 1 and 2 for order and pay types.
		 */
		public class OrderInfo {

			public String orderId;// 订单ID

			public int count; // 数量

			public int orderType;

			public int payType;

			public String extra;

			public static final int ORDER_TYPE_1 = 1;

			public static final int ORDER_TYPE_2 = 2;

			public static final int UNSET = -1;

			public static final int ORDER_TYPE_3 = 3;

			public static final int PAY_TYPE_1 = 1;

			public static final int PAY_TYPE_2 = 2;
		}
	}

}
