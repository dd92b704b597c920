/*
 * Runs one purchase inside a host activity. onCreate reads the launch intent (pay bean, method id,
 * show type, item identifier, counts, flags) and, by show type, opens a charge list, opens a
 * method picker, or goes straight to payment. Payment is set up by preparePayment or
 * prepareItemPayment, which fill payParams, look up the PaymentMethod and pick activePlugin from
 * PluginManager. startPaymentPlugin or startDskyPaymentPlugin then either creates a server order
 * first or calls pay(). Plugin results come back through onActivityResult into notifyTransaction,
 * which closes or reopens UI and hands a result bundle to PaymentPlugin.onTransactionFinished. A
 * prepare call must come before any start call, because the start methods read paymentMethod and
 * activePlugin and write into payParams.
 */
package com.miriren.android.frame.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.PayPreferences;
import com.miriren.android.MiriRenBean;
import com.miriren.android.MiriRenImpl;
import com.miriren.android.frame.ActivitiesRequester;
import com.miriren.android.frame.OrderCreator;
import com.miriren.android.frame.SecurityAppDetector;
import com.miriren.android.frame.SelectMeThod;
import com.miriren.android.frame.PaymentPlugin;
import com.miriren.android.frame.bean.ChargeMethod;
import com.miriren.android.frame.bean.ChargeWrapper;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.NoticeRecordData;
import com.miriren.android.frame.payment.ThirdPartManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state of a single purchase in mutable fields; many helper listeners and runnables get
 * this fragment and call back into its package-private methods, so those fields are shared across
 * callbacks.
 */
public final class MiriRenFragment extends Fragment {
	/**
	 * Read once when the class is initialised, so the PaymentPlugin singleton must already serve
	 * resource strings before this class is first touched; it is passed to plugins as the
	 * "company" entry.
	 */
	public static final String GAME_COMPANY = PaymentPlugin.getInstance()
			.getResourceString("payment_game_company");
	/**
	 * Passed to plugins as the "tel" entry of every payParams map built here.
	 */
	public static final String SERVICE_TEL = "4001234567";
	private static final String LOG_TAG = "IxlavikActivity";
	/**
	 * Sentinel used as the default for the "sms_code" extra in onActivityResult; a returned code
	 * equal to 991 is treated the same as no code and is not added to the result.
	 */
	private static final int SMS_CODE_DEFAULT = 991;
	/**
	 * Method id meaning the user backed out: the prepare methods turn it into a CANCEL result, and
	 * notifyTransaction treats it as a final outcome that must be reported.
	 */
	public static final int METHOD_CANCELLED = -2;
	/**
	 * Set once per instance in onCreate; used as the order id suffix and to measure
	 * callback_use_time in notifyTransaction.
	 */
	private long startTime;
	/**
	 * Device, app and bean fields that preparePayment refreshes and merges into payParams;
	 * buildOrderParams fills the same keys, and later puts overwrite earlier ones.
	 */
	private HashMap<String, Object> baseParams = new HashMap<String, Object>();

	MiriRenBean payBean;

	/**
	 * Currently selected payment method; -1 means none chosen yet, and it is rewritten by the
	 * prepare, last-payment and select-center paths.
	 */
	int methodId;
	String extraInfo;
	String serverId;
	String roleId;

	Item item;
	private int transactionId;

	/**
	 * Launch mode from the intent: 2 opens the charge list, 3 the method picker, 5 a first-method
	 * then fallback-method sequence, any other value pays directly; notifyTransaction also has
	 * rules for 4.
	 */
	int showType;

	/**
	 * Parameters handed to the active plugin; each prepare call replaces the whole map, so extra
	 * keys like "pay_from" must be put after it. notifyTransaction and onActivityResult read
	 * "order.id" from it.
	 */
	HashMap<String, Object> payParams;
	/**
	 * Set once a result has been reported or the launch was aborted; onActivityDestroyed sends a
	 * CANCEL result when it is still false.
	 */
	boolean finished;
	private boolean subscription;

	PaymentMethod paymentMethod;
	PaymentPlugin paymentPlugin;

	com.zalrivio.lib.plugin.PluginManager pluginManager = null;
	com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin activePlugin = null;

	com.miriren.android.webview.WebPageDialog webPageDialog;

	ProgressDialog loadingDialog;
	AlertDialog installDialog;
	private AlertDialog payNotifyDialog;
	Dialog confirmDialog = null;

	private BroadcastReceiver packageReceiver;

	private static final String NOTICE_FLAG_KEY = "payment.notice.flag";
	private static final String NOTICE_CONTENT_KEY = "payment.notice.content";

	/**
	 * From the "methods_count" extra (default -1); the prepare methods reject values of 0 or less,
	 * and notifyTransaction reports a non-final result only when it is 1 or less.
	 */
	private int methodCount;

	boolean isFastPay;
	double customDiscount;
	boolean balanceEnabled = false;

	/**
	 * Last used method id from PayPreferences; -1 when none was stored.
	 */
	int lastMethodId = -1;

	ChargeMethod chargeMethod = null;

	com.zalrivio.lib.internal.ResourceProvider resourceProvider;

	boolean isDirect = false;

	float lastPrice;

	/**
	 * Set by showChargeCenter when the intent carried a price; copied into payParams as "isFix"
	 * and passed to the charge list.
	 */
	boolean isFix;

	/**
	 * In show type 5 this holds the intent "method" value, used by notifyTransaction as the
	 * fallback method.
	 */
	private int firstMethodId;

	private boolean fromMaturity = false;
	private String wxPlanId = null;

	/**
	 * Set in onActivityResult after a plugin handled a result for an online-type purchase.
	 */
	boolean needReorder;

	private ArrayList<SelectMeThod> methods = null;

	/**
	 * Completion hook passed to queryActivities and forwarded to ActivitiesCallback; onCreate
	 * passes null.
	 */
	static interface FragmentCallback {

		public void onCallback();
	}

	String activities = null;

	/**
	 * Message code posted by scheduleNotice and handled by DialogMessageHandler.
	 */
	private static final int SHOW_NOTICE = 1;
	Handler handler = new DialogMessageHandler(this);
	String descOnline;
	Dialog payListDialog;
	Dialog pendingDialog;
	boolean selectDismissed = false;
	Dialog selectCenterDialog;
	/**
	 * One listener instance reused for every order-creation attempt started by startPaymentPlugin
	 * and startDskyPaymentPlugin.
	 */
	private OrderListener orderListener = new OrderCallback(this);

	/**
	 * Returns true only for landscape; portrait and any other orientation value give false.
	 */
	private boolean isLandscape() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}

		return false;
	}

	/**
	 * Posts the notice title and content currently in ChargeWrapper.instance to the handler after
	 * a fixed 2000 ms delay; ChargeWrapper.instance must be loaded when this is called, since both
	 * fields are read immediately.
	 */
	public final void scheduleNotice(long timeRemained) {
		Message msg = handler.obtainMessage();
		msg.what = SHOW_NOTICE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", ChargeWrapper.instance.noticeTitle);
		map.put("content", ChargeWrapper.instance.noticeContent);
		msg.obj = map;
		handler.sendMessageDelayed(msg, 2 * 1000);
	}

	/**
	 * Posts the loading dialog through paymentPlugin rather than showing it here; nothing happens
	 * when paymentPlugin is null.
	 */
	void showWaitDialog(final String msg) {
		DebugLog.debug(LOG_TAG, "showWaitDialog");
		if (paymentPlugin != null) {
			paymentPlugin.post(new ShowLoadingRunnable(this, msg));
		}
	}

	final void closeLoadingDialog() {
		DebugLog.debug(LOG_TAG, "closeLoadingDialog:" + loadingDialog);
		if (paymentPlugin != null) {
			paymentPlugin.post(new DismissLoadingRunnable(this));
		}
	}

	/**
	 * Exceptions from dismiss, such as a window already detached, are ignored; the field is
	 * cleared so a second call does nothing.
	 */
	void dismissPayListDialog() {
		if (payListDialog != null) {
			try {
				payListDialog.dismiss();
			} catch (Exception e) {
				// not essential
			}

			payListDialog = null;
		}
	}

	/**
	 * Same pattern as dismissPayListDialog for pendingDialog: failures on dismiss are ignored and
	 * the reference is dropped.
	 */
	private void dismissSecondDialog() {
		if (pendingDialog != null) {
			try {
				pendingDialog.dismiss();
			} catch (Exception e) {
				// not essential
			}

			pendingDialog = null;
		}
	}

	/**
	 * Only the active plugin needs the new intent; before a prepare call there is no plugin and
	 * the intent is dropped.
	 */
	protected final void onNewIntent(Intent intent) {
		Log.i(LOG_TAG, "onNewIntent");

		if (activePlugin != null) {
			activePlugin.onNewIntent(getActivity(), intent);
		}

	}

	/**
	 * Parses the intent data as "&"-separated key=value pairs and, when status is NORMAL, records
	 * the signed-wallet flag and immediately pays with method 157 at the item price. The intent
	 * must carry a data string. Any other status reports CANCEL only for subscriptions or show
	 * type 5, otherwise it only logs an event.
	 */
	private void handleWalletSignResult(Intent intent) {

		String scheme = intent.getScheme();
		String data = intent.getDataString();
		HashMap<String, String> mapRequest = new HashMap<String, String>();

		// Example: "status=NORMAL&flag&x=1=2" gives status=NORMAL, flag="" and x=1, because
		// splitting on every "=" keeps only the first value part.
		String[] arrStr = data.split("[&]");
		for (String strDate : arrStr) {
			String[] arrKeyValue = strDate.split("[=]");
			if (arrKeyValue.length > 1) { // 如果有一个=
				mapRequest.put(arrKeyValue[0], arrKeyValue[1]);
			} else if (!"".equals(arrKeyValue[0])) { // 如果有一串没有=
				mapRequest.put(arrKeyValue[0], "");
			}
		}
		DebugLog.info(LOG_TAG, "scheme = " + scheme);
		DebugLog.info(LOG_TAG, "data = " + data);
		DebugLog.info(LOG_TAG, "mapRequest = " + mapRequest);

		String status = mapRequest.get("status");
		if (status != null && status.equals("NORMAL")) {
			// commit writes synchronously, so the flag is stored before the payment below starts.
			SharedPreferences sharedPreferences = ConfigStore.getInstance().getContext()
					.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);

			sharedPreferences.edit().putBoolean("isAlipayFastUser", true)
					.commit();
			// prepareItemPayment replaces payParams, so the wallet keys below have to be added
			// after it, not before.
			prepareItemPayment(157, item.product.price);
			payParams.put("pay_from", ActionReporter.code01);
			payParams.put("wallet_sign_status", "success");
			ActionReporter.reportAction(ActionReporter.codeA002002);
			startPaymentPlugin();

		} else {
			// Outside subscriptions and show type 5 a failed signing leaves the screen open
			// without reporting a result.
			if (subscription || showType == 5) {
				notifyTransaction(new PluginResult(PluginResult.Status.CANCEL));
			}
			ActionReporter.reportAction(ActionReporter.codeA002004);
		}

	}

	/**
	 * Splits a query string into a map. Example: "a=1&b&&c=2=3" yields a=1, b="" and c=2; empty
	 * segments are skipped, "k=" yields k="" because split drops trailing empty strings, and "=v"
	 * yields an empty key with value v. Later duplicates overwrite earlier ones.
	 */
	private static HashMap<String, String> parseQueryParams(String queryString) {

		HashMap<String, String> mapRequest = new HashMap<String, String>();
		String[] arrSplit = null;

		String[] arrStr = queryString.split("[&]");
		for (String strSplit : arrStr) {
			arrSplit = strSplit.split("[=]");

			// 解析出键值
			if (arrSplit.length > 1) {
				mapRequest.put(arrSplit[0], arrSplit[1]);

			} else {
				if (!"".equals(arrSplit[0])) {
					mapRequest.put(arrSplit[0], "");
				}
			}
		}
		return mapRequest;

	}

	/**
	 * Reads all launch extras, then validates identifier and item before any UI is shown; on
	 * either failure it sets finished first so the destroy path does not send a second CANCEL. The
	 * show-type branch at the end decides which flow starts.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.debug) {
			Log.i(LOG_TAG, "onCreate");
		}

		// Keeps the first creation time if onCreate runs again on the same instance.
		if (this.startTime == 0L) {
			startTime = System.currentTimeMillis();
		}

		isFastPay = false;

		paymentPlugin = PaymentPlugin.getInstance();

		Intent intent = getActivity().getIntent();
		Bundle bundle = null;
		// The launch intent must carry "pay_bean_bundle"; without it the bundle is null and the
		// next line throws.
		bundle = intent.getBundleExtra("pay_bean_bundle");
		// The bundle needs the class loader of MiriRenBean so the serializable bean can be rebuilt
		// from the intent.
		bundle.setClassLoader(MiriRenBean.class.getClassLoader());

		payBean = (MiriRenBean) bundle.getSerializable("pay_bean");
		methodId = intent.getIntExtra("method", -1);
		// This default is used when the caller passed no transaction id; it is echoed back in the
		// result bundle.
		transactionId = intent.getIntExtra("transaction_id", -211901085);
		methodCount = intent.getIntExtra("methods_count", -1);
		showType = intent.getIntExtra("show_type", 1);
		customDiscount = intent.getDoubleExtra("customDiscount", 1.0);
		isDirect = intent.getBooleanExtra("isDirect", false);
		subscription = intent.getBooleanExtra("subscription", false);
		wxPlanId = intent.getStringExtra("wxplanid");

		methods = intent.getParcelableArrayListExtra("methods");

		// Without an item identifier no product can be resolved, so the activity closes without
		// reporting.
		String mIdentifier = intent.getStringExtra("identifier");
		if (TextUtils.isEmpty(mIdentifier)) {
			finished = true;
			getActivity().finish();
			return;
		}
		extraInfo = intent.getStringExtra("extral_info");

		serverId = intent.getStringExtra("server_id");

		roleId = intent.getStringExtra("role_id");
		descOnline = intent.getStringExtra("desc_online");
		fromMaturity = intent.getBooleanExtra("from_maturity", false);
		if (paymentPlugin != null) {
			item = paymentPlugin.getItemByIdentifier(mIdentifier);
		}

		if (item == null) {
			finished = true;
			getActivity().finish();
			return;
		}
		DebugLog.info(LOG_TAG, "mItem.product.price = " + item.product.price);

		// These resources supply the strings, such as login_error, used by requestLdbBalance and
		// showPaymentList.
		resourceProvider = new com.zalrivio.lib.internal.ResourceProvider(
				ConfigStore.getInstance().getContext());
		resourceProvider.addResources("miriren/resouce", "string", new String[]{"values.xml"});
		resourceProvider.addResourceDirs("miriren/resouce", new String[]{"drawable"});
		resourceProvider.load();
		if (2 == showType) {

			if (this.payBean == null) {
				notifyTransaction(new PluginResult(PluginResult.Status.ERROR, paymentPlugin
						.getResourceString("pay_params_error")));
				getActivity().finish();
				return;
			}
			MiriRenBean mMiriRenBean = this.payBean;
			// The stored method is only logged here; this branch always opens the full charge
			// list.
			lastMethodId = PayPreferences.getInt("last_method_id");

			DebugLog.debug(LOG_TAG, "showDskyChargeCenter lastMethodId:"
					+ lastMethodId);

			showDskyPaymentList(mMiriRenBean);

			// Runs after the list is shown; with a null callback ActivitiesCallback only receives
			// the query result.
			queryActivities((FragmentCallback) null);

			return;
		} else if (3 == showType) {

			showSelectCenter();

			return;
		} else if (5 == showType) {

			// The intent "method" becomes the fallback and "first_methodid" is tried first.
			// Example: method=12, first_methodid=30 tries 30; if 30 does not end OK,
			// notifyTransaction retries with 12 unless 12 is 1001.
			firstMethodId = methodId;
			methodId = intent.getIntExtra("first_methodid", -1);
			DebugLog.info(LOG_TAG, "first_methodid =  " + methodId);
			prepareItemPayment(methodId, item.product.price);

			// restoreState must follow the prepare call because that call sets activePlugin;
			// savedInstanceState is null on a fresh start.
			activePlugin.restoreState(getActivity(), savedInstanceState); // 可能为空

			payParams.put("pay_from", ActionReporter.code01);
			payParams.put("usewallet", "true");

			startPaymentPlugin();
			return;

		} else {
			DebugLog.debug(LOG_TAG, "onCreate showType:SHOW_TYPE_PAY_METHOD");
			// A positive price extra overrides the item price; the -1 default keeps the configured
			// price.
			float price = getActivity().getIntent().getFloatExtra(
					"price", -1);
			if (price > 0.0f) {
				item.product.price = price;
			}

			if (this.payBean == null) {
				notifyTransaction(new PluginResult(PluginResult.Status.ERROR, paymentPlugin
						.getResourceString("pay_params_error")));
				getActivity().finish();
				return;
			}

			// preparePayment then sets item.product.price from payBean.price and builds payParams
			// before the plugin state is restored.
			preparePayment(methodId, this.payBean);

			activePlugin.restoreState(getActivity(), savedInstanceState); // 可能为空

			payParams.put("pay_from", ActionReporter.code01);
			startDskyPaymentPlugin(this.payBean);

		}
	}

	/**
	 * Fills baseParams with app, user, device and network values from ConfigStore and DensityUtils
	 * plus the payBean order fields; payBean must be non-null and methodId should already hold the
	 * chosen method, since it becomes "payMethod".
	 */
	private void buildOrderParams() {
		Activity activity = ConfigStore.getInstance().getCurrentActivity();

		baseParams.put("appId",
				(String) ConfigStore.getInstance().get("appId"));
		baseParams.put("uid",
				(String) ConfigStore.getInstance().get("uid"));
		baseParams.put("appVersion",
				DensityUtils.getAppVersion(activity));
		baseParams
				.put("sdkVersion", ConfigStore.getInstance().getSdkVersion());
		baseParams.put("imei", DensityUtils.getImei(activity));
		baseParams.put("imsi", DensityUtils.getImsi(activity));
		baseParams.put("udid",
				com.zalrivio.lib.utils.UdidUtils.getUdid(activity));
		baseParams.put("channelId",
				(String) ConfigStore.getInstance().get("channel_id"));
		baseParams.put("osVersion", Build.VERSION.RELEASE);
		baseParams.put("deviceName",
				(String) ConfigStore.getInstance().get("deviceName"));

		baseParams.put("telOper", DensityUtils.getSimOperator(activity));
		baseParams.put("netType", DensityUtils.getNetType(activity));

		baseParams.put("outOrderNo", payBean.outOrderNo);
		baseParams.put("productId", payBean.productId);
		baseParams.put("quantity", payBean.quantity);
		baseParams.put("price", payBean.price);
		baseParams.put("payMethod", String.valueOf(methodId));
		baseParams.put("extraInfo", payBean.extraInfo);
		baseParams.put("callbackUrl", payBean.callbackUrl);

	}

	/**
	 * Switches into picker mode: show type 3 and methodId -1 make notifyTransaction apply its
	 * picker rules. Any picker already showing is dismissed first so only one instance is on
	 * screen.
	 */
	final void showSelectCenter() {
		DebugLog.info(LOG_TAG, "showSelectCenter");
		selectDismissed = false;
		showType = 3;
		methodId = -1;

		if (selectCenterDialog != null && selectCenterDialog.isShowing()) {
			selectCenterDialog.dismiss();
		}

		selectCenterDialog = PayMethodSelectDialog.getInstance().createDialog(
				getActivity(), item.product.name, item.product.price, methods,
				new PaymentSelectCallback(this));

		selectCenterDialog.show();

	}

	/**
	 * True only when the method id is known to paymentPlugin and PluginManager reports its label
	 * id as installed.
	 */
	boolean isMethodAvailable(int methodId) {
		PaymentMethod method = paymentPlugin.getPaymentMethodById(methodId);
		return method != null && com.zalrivio.lib.plugin.PluginManager.getInstance(getActivity())
				.isInstalled(method.methodLabelStringId);
	}

	/**
	 * Checks login before the asynchronous ChargeWrapper.load; on failure it shows a toast and
	 * reports ERROR, otherwise BalanceChargeCallback continues with the given price.
	 */
	private void requestLdbBalance(final float price) {
		DebugLog.info(LOG_TAG, "requestLdbBalanceFromServer");

		if (!isLoggedIn()) {

			Toast.makeText(getActivity(), resourceProvider.getString("login_error"),
					Toast.LENGTH_SHORT).show();
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, resourceProvider
					.getString("login_error")));
			return;
		}

		ChargeWrapper.load(new BalanceChargeCallback(this, price));

	}

	/**
	 * Loads the stored last method for logging and opens the charge list for the bean.
	 */
	private void showDskyChargeCenter(MiriRenBean data) {
		lastMethodId = PayPreferences.getInt("last_method_id");

		DebugLog.debug(LOG_TAG, "showDskyChargeCenter lastMethodId:"
				+ lastMethodId);

		showDskyPaymentList(data);

	}

	/**
	 * A price extra other than -1 means a fixed price and goes through the balance request.
	 * Otherwise the stored last method is offered directly unless it is -1, 45 or 41, which fall
	 * back to the full list. Example: stored method 23 with no price extra calls
	 * showLastPayment(23, -1).
	 */
	private void showChargeCenter() {
		DebugLog.debug(LOG_TAG, "showChargeCenter");
		float price = getActivity().getIntent().getFloatExtra("price", -1);
		DebugLog.debug(LOG_TAG, "showChargeCenter mPrice=" + price);
		isFix = (price != -1);
		DebugLog.debug(LOG_TAG, "showChargeCenter isFix = " + isFix);
		lastMethodId = PayPreferences.getInt("last_method_id");

		if (isFix) {
			requestLdbBalance(price);
			DebugLog.debug(LOG_TAG, "showChargeCenter isFix true methodId = "
					+ lastMethodId);
			return;
		} else {

			DebugLog.debug(LOG_TAG, "showChargeCenter isFix false methodId = "
					+ lastMethodId);
			if (lastMethodId != -1 && lastMethodId != 45 && lastMethodId != 41) {
				showLastPayment(lastMethodId, price);
			} else {
				showPaymentList(price);
			}

		}

	}

	/**
	 * The charge list comes from ConfigStore key "show_supported_dsky_p_list". When it is missing
	 * or empty the activity is finished without notifyTransaction, so finished stays false and a
	 * later onActivityDestroyed reports CANCEL.
	 */
	private void showDskyPaymentList(MiriRenBean data) {
		DebugLog.debug(LOG_TAG, "showDskyPaymentList params:" + data.toString());
		DebugLog.info(LOG_TAG, "displayDskyPaymentList");
		isFastPay = false;

		ArrayList<ChargeMethod> supportList = (ArrayList<ChargeMethod>) ConfigStore
				.getInstance().get("show_supported_dsky_p_list");
		if (supportList == null || supportList.size() == 0) {
			closeLoadingDialog();
			getActivity().finish();
			return;
		}

		DebugLog.debug(LOG_TAG, "displayDskyPaymentList get supportList:"
				+ supportList.size());

		ActionReporter.reportEventWithProduct(data.productId,
				ActionReporter.codeJH01000201, "");

		payListDialog = ChargeCenterDialog.showSelectDialog(getActivity(),
				data.desc, data.price, true, supportList, false, "",
				new PaymentSelectionListener(this, data));
		// Back-key handling on the list is delegated to BackKeyListener with this fragment.
		payListDialog.setOnKeyListener(new BackKeyListener(this));
		// The loading dialog is closed before the list appears so both are not shown together.
		closeLoadingDialog();

		payListDialog.show();

	}

	/**
	 * Same login check as requestLdbBalance; when logged in, ChargeWrapper.load continues through
	 * AgreementDialog with the given price.
	 */
	void showPaymentList(float price) {
		DebugLog.debug(LOG_TAG, "showPaymentList");
		if (!isLoggedIn()) {

			Toast.makeText(getActivity(), resourceProvider.getString("login_error"),
					Toast.LENGTH_SHORT).show();

			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, resourceProvider
					.getString("login_error")));

			return;
		}

		ChargeWrapper.load(new AgreementDialog(this, price));
	}

	/**
	 * Same steps as showDskyPaymentList without logging the bean: an empty list finishes the
	 * activity, otherwise the list is shown.
	 */
	private void displayDskyPaymentList(MiriRenBean data) {
		DebugLog.info(LOG_TAG, "displayDskyPaymentList");
		isFastPay = false;

		ArrayList<ChargeMethod> supportList = (ArrayList<ChargeMethod>) ConfigStore
				.getInstance().get("show_supported_dsky_p_list");
		if (supportList == null || supportList.size() == 0) {
			closeLoadingDialog();
			getActivity().finish();
			return;
		}

		DebugLog.debug(LOG_TAG, "displayDskyPaymentList get supportList:"
				+ supportList.size());

		ActionReporter.reportEventWithProduct(data.productId,
				ActionReporter.codeJH01000201, "");

		payListDialog = ChargeCenterDialog.showSelectDialog(getActivity(),
				data.desc, data.price, true, supportList, false, "",
				new PaymentSelectionListener(this, data));
		payListDialog.setOnKeyListener(new BackKeyListener(this));
		closeLoadingDialog();

		payListDialog.show();
	}

	/**
	 * Pays with a bean chosen from the list: preparePayment builds the state, then the source code
	 * and the default wallet setting as "true" or "false" are added before the order flow starts.
	 */
	void payWithBean(int methodId, MiriRenBean data) {
		preparePayment(methodId, data);
		payParams.put("pay_from", ActionReporter.code02);

		payParams.put("usewallet", String.valueOf(ThirdPartManager
				.isAlipayAgreementDefault()));

		startDskyPaymentPlugin(data);
	}

	/**
	 * Uses the method list and balance already held by ChargeWrapper.instance, so a successful
	 * ChargeWrapper.load must come first.
	 */
	void displayPaymentList(float price) {
		DebugLog.info(LOG_TAG, "displayPaymentList");
		isFastPay = false;
		payListDialog = ChargeCenterDialog.showSelectDialog(getActivity(),
				descOnline, price, isFix, ChargeWrapper.instance.result,
				balanceEnabled, ChargeWrapper.instance.balance,
				new PaymentSelectionHandler(this));
		payListDialog.setOnKeyListener(new PaymentListBackKeyListener(this));
		payListDialog.show();

		ActionReporter.reportEventWithProduct(item.product.id,
				ActionReporter.codeS000101, "");

	}

	/**
	 * Maps known method ids to their report codes; any other id is reported with an empty code,
	 * and the method id always goes along as a string.
	 */
	void reportPayMethod(int methodId, String from) {
		String name = methodId + "";
		String actionLog = "";
		switch (methodId) {

		case 23:
			actionLog = ActionReporter.codePayMethod23;
			break;
		case 27:
			actionLog = ActionReporter.codePayMethod27;
			break;
		case 31:
			actionLog = ActionReporter.codePayMethod31;
			break;
		case 41:
			actionLog = ActionReporter.codePayMethod41;
			break;
		case 79:
			actionLog = ActionReporter.codePayMethod79;
			break;
		case 132:
			actionLog = ActionReporter.codePayMethod132;
			break;
		case 44:
			actionLog = ActionReporter.codePayMethod44;
			break;
		case 45:
			actionLog = ActionReporter.codePayMethod45;
			break;
		}

		DebugLog.info(LOG_TAG, actionLog.toString());
		ActionReporter.reportActionEvent(item.product.id, actionLog, from, name);
	}

	/**
	 * Shows the loading dialog, then searches the supported list for methodId. A match is stored
	 * in chargeMethod and paid directly; no match opens the full list. An empty list reports ERROR
	 * and finishes.
	 */
	private void showDskyLastPayment(int methodId, MiriRenBean data) {
		DebugLog.debug(LOG_TAG, "showDskyLastPayment:" + methodId);
		this.methodId = methodId;

		String mWaitMsg = this.paymentPlugin
				.getResourceString("wait_for_server_response");
		DebugLog.debug(LOG_TAG, "showWaitDialog");
		if (paymentPlugin != null) {
			paymentPlugin.post(new ShowLoadingRunnable(this,
					mWaitMsg));
		}

		ArrayList<ChargeMethod> supportPaymentList = (ArrayList<ChargeMethod>) ConfigStore
				.getInstance().get("show_supported_dsky_p_list");

		if (supportPaymentList == null || supportPaymentList.size() == 0) {
			closeLoadingDialog();
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, paymentPlugin
					.getResourceString("no_support_paymethod")));
			getActivity().finish();
			return;
		}

		DebugLog.debug(LOG_TAG, "showDskyLastPayment supportPaymentList size="
				+ supportPaymentList.size());
		boolean isExist = false;

		for (ChargeMethod supportPayment : supportPaymentList) {
			DebugLog.debug(LOG_TAG, "showDskyLastPayment supportPayment:"
					+ supportPayment.identifier + "|" + supportPayment.name
					+ "|lastPayMethodId:" + this.methodId);
			if (supportPayment.identifier == methodId) {

				isExist = true;

				this.chargeMethod = supportPayment;

				break;

			}

		}

		DebugLog.debug(LOG_TAG, "showDskyLastPayment " + methodId + " isExist:"
				+ isExist + ",erverMethodId:" + this.chargeMethod.identifier);

		// 是否有上次支付方式
		if (isExist) {

			showDskyLastPaymentDialog(data);

		} else {
			// 显示充值列表
			showDskyPaymentList(data);

		}

	}

	/**
	 * The method id must be known to paymentPlugin, since its description is read straight away;
	 * ChargeMethodCallback receives the method and price once ChargeWrapper has loaded.
	 */
	void showLastPayment(int methodId, float price) {
		DebugLog.debug(LOG_TAG, "showLastPayment:" + methodId);
		this.methodId = methodId;

		ChargeMethod serverMethod = new ChargeMethod();
		serverMethod.identifier = methodId;

		PaymentMethod mPaymentMethod = paymentPlugin
				.getPaymentMethodById(methodId);

		serverMethod.name = mPaymentMethod.description;

		ChargeWrapper.load(new ChargeMethodCallback(this, mPaymentMethod, price));

	}

	/**
	 * isFastPay is set before preparePayment so the flag is copied into payParams.
	 */
	private void showDskyLastPaymentDialog(MiriRenBean data) {
		DebugLog.info(LOG_TAG, "showDskyLastPaymentDialog");
		isFastPay = true;

		preparePayment(methodId, data);
		payParams.put("pay_from", ActionReporter.code03);
		startDskyPaymentPlugin(data);
	}

	/**
	 * Same ordering as the bean variant: isFastPay first, then prepare, then the report, then the
	 * order flow.
	 */
	void showLastPaymentDialog(float price) {
		DebugLog.info(LOG_TAG, "showLastPaymentDialog");
		isFastPay = true;

		prepareItemPayment(methodId, price);
		payParams.put("pay_from", ActionReporter.code03);
		reportPayMethod(methodId, ActionReporter.code03);
		startPaymentPlugin();

	}

	/**
	 * Sends a GET to "get_ldb_notice" with only the channel and returns whatever HttpRequester
	 * returns; the numeric flag is passed through as is.
	 */
	private static Object fetchLdbNotice() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("channel", ConfigStore.getInstance().getChannel());
		return com.zalrivio.lib.internal.HttpRequester.request("GET", "get_ldb_notice",
				params, 1048833, null);
	}

	/**
	 * Sets up payment for a bean. It stores the method, copies the bean price into the item,
	 * refreshes baseParams, validates, resolves the PaymentMethod and plugin, then builds
	 * payParams. Every failure ends in notifyTransaction, so callers must check nothing further
	 * after a failed call except that activePlugin and paymentMethod may be stale.
	 */
	final void preparePayment(int methodId, MiriRenBean data) {
		this.methodId = methodId;

		item.product.price = data.price;

		pluginManager = com.zalrivio.lib.plugin.PluginManager
				.getInstance(getActivity());

		Activity activity = ConfigStore.getInstance().getCurrentActivity();

		baseParams.put("appId",
				(String) ConfigStore.getInstance().get("appId"));
		baseParams.put("uid",
				(String) ConfigStore.getInstance().get("uid"));
		baseParams.put("appVersion",
				DensityUtils.getAppVersion(activity));
		baseParams
				.put("sdkVersion", ConfigStore.getInstance().getSdkVersion());
		baseParams.put("imei", DensityUtils.getImei(activity));
		baseParams.put("imsi", DensityUtils.getImsi(activity));
		baseParams.put("udid",
				com.zalrivio.lib.utils.UdidUtils.getUdid(activity));
		baseParams.put("channelId",
				(String) ConfigStore.getInstance().get("channel_id"));
		baseParams.put("osVersion", Build.VERSION.RELEASE);
		baseParams.put("deviceName",
				(String) ConfigStore.getInstance().get("deviceName"));

		baseParams.put("telOper", DensityUtils.getSimOperator(activity));
		baseParams.put("netType", DensityUtils.getNetType(activity));

		// These order fields come from the launch payBean, not from data, so baseParams reflect
		// the launch bean even when a different bean is passed in.
		baseParams.put("outOrderNo", payBean.outOrderNo);
		baseParams.put("productId", payBean.productId);
		baseParams.put("quantity", payBean.quantity);
		baseParams.put("price", payBean.price);
		baseParams.put("payMethod", String.valueOf(methodId));
		baseParams.put("extraInfo", payBean.extraInfo);
		baseParams.put("callbackUrl", payBean.callbackUrl);

		// The cancel check runs after baseParams are refreshed; payParams and activePlugin keep
		// their previous values.
		if (methodId == METHOD_CANCELLED) {
			notifyTransaction(new PluginResult(PluginResult.Status.CANCEL));

			return;
		}

		// methodCount defaults to -1 when the intent lacks "methods_count", so that extra must be
		// present for any payment to start.
		if (item == null || methodId == -1 || methodCount <= 0) {
			Log.e(LOG_TAG, "unknown arguments passed in");
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "invalid args"));
			return;
		}
		if (item.isOwned) {
			Log.e(LOG_TAG, "product already owned.");
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "already owned"));
			return;
		}

		paymentMethod = paymentPlugin.getPaymentMethodById(methodId);
		if (paymentMethod == null) {
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "invalid args"));
			return;
		}

		DebugLog.info(LOG_TAG, "=====>enter pay methodId="
				+ paymentMethod.methodId + "  plugin="
				+ paymentMethod.pluginName);

		HashMap<String, Object> map = new HashMap<String, Object>();
		// The activity itself travels in the map; plugins receive it as "context".
		map.put("context", getActivity());
		map.put("tel", SERVICE_TEL);
		map.put("company", GAME_COMPANY);
		map.put("name", item.product.name);

		map.put("productName", data.desc);

		map.put("desc", data.desc);

		map.put("price", data.price);
		map.put("productId", data.productId);
		map.put("game.name",
				DensityUtils.getAppName(getActivity()));
		map.put("id", data.productId);
		map.put("identifier", item.product.identifier);
		map.put("icon", item.product.icon);
		map.put("extraInfo", extraInfo);
		map.put("serverId", serverId);
		map.put("roleId", roleId);
		map.put("type", item.product.type);
		map.put("methodid", methodId + "");
		map.put("customDiscount", customDiscount + "");
		map.put("subscription", subscription);
		map.put("desc_online", descOnline);
		map.put("isFix", isFix);
		map.put("isFastPay", isFastPay);
		map.put("miriRenBean", data);
		map.put("referer", data.referer);
		map.put("wxplanid", wxPlanId);
		map.put("activities", activities);

		if (fromMaturity) {
			map.put("from_maturity", true);
		}
		// Discounts are passed only when ChargeWrapper has loaded a non-empty list, and balance is
		// skipped when it is the string "-1".
		if (ChargeWrapper.instance != null
				&& ChargeWrapper.instance.discount.size() != 0) {
			map.put("discount", ChargeWrapper.instance.discount);

		}

		if (ChargeWrapper.instance != null
				&& !"-1".equals(ChargeWrapper.instance.balance)) {
			map.put("balance", ChargeWrapper.instance.balance);
		}

		// Merged last, so baseParams win on shared keys; "price" and "productId" end up from
		// payBean.
		if (baseParams != null && baseParams.size() > 0) {
			map.putAll(baseParams);
		}

		payParams = map;

		boolean configurePass = false;
		if (null == paymentMethod) {
			Log.e(LOG_TAG, "found no method in ixlavik_plugins_config.xml, id="
					+ methodId);
		} else {
			String pluginName = paymentMethod.pluginName;
			if (TextUtils.isEmpty(pluginName)) {
				Log.e(LOG_TAG,
						"method in ixlavik_plugins_config.xml maps an empty plugin, id="
								+ methodId);
			} else {
				// The plugin named in the method config becomes activePlugin; its channel code
				// decides the order flags below.
				this.activePlugin = (com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin) pluginManager
						.getPlugin(pluginName);

				int point = this.activePlugin.getChannelCode(paymentMethod);// 1.先下单 2.先支付 3.本地生成订单

				Log.d(LOG_TAG, "point:" + point);
				// Code 4 clears all three flags; any other unlisted code leaves the flags as the
				// config set them. startPaymentPlugin and startDskyPaymentPlugin only read
				// needCreateOrderFromServer.
				switch (point) {
				case 1:
					this.paymentMethod.needCreateOrderFromServer = true;
					this.paymentMethod.needCreateOrderAfterPaid = false;
					this.paymentMethod.needGenerateOrder = false;
					break;
				case 2:
					this.paymentMethod.needCreateOrderAfterPaid = true;
					this.paymentMethod.needCreateOrderFromServer = false;
					this.paymentMethod.needGenerateOrder = false;
					break;
				case 3:
					this.paymentMethod.needCreateOrderFromServer = false;
					this.paymentMethod.needCreateOrderAfterPaid = false;
					this.paymentMethod.needGenerateOrder = true;
					break;
				case 4:
					this.paymentMethod.needCreateOrderAfterPaid = false;
					this.paymentMethod.needCreateOrderFromServer = false;
					this.paymentMethod.needGenerateOrder = false;
					break;
				}

				// Registers the adjusted method with paymentPlugin so later lookups see the flags
				// set here.
				paymentPlugin.addPaymentMethod(paymentMethod);

				configurePass = true;
			}
		}
		// Reached only when the plugin name is empty, since a null method already returned above.
		if (!configurePass) {
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "config error"));
		}
	}

	/**
	 * Item-based variant of preparePayment: writes the explicit price into the item first, so item
	 * must be non-null. payParams uses product name, description and id instead of bean fields,
	 * and baseParams, bean, referer and wxplanid are not included.
	 */
	void prepareItemPayment(int methodId, float price) {
		this.methodId = methodId;

		item.product.price = price;

		pluginManager = com.zalrivio.lib.plugin.PluginManager
				.getInstance(getActivity());

		if (methodId == METHOD_CANCELLED) {
			notifyTransaction(new PluginResult(PluginResult.Status.CANCEL));

			return;
		}

		if (item == null || methodId == -1 || methodCount <= 0) {
			Log.e(LOG_TAG, "unknown arguments passed in");
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "invalid args"));
			return;
		}
		if (item.isOwned) {
			Log.e(LOG_TAG, "product already owned.");
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "already owned"));
			return;
		}

		paymentMethod = paymentPlugin.getPaymentMethodById(methodId);
		if (paymentMethod == null) {
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "invalid args"));
			return;
		}

		DebugLog.info(LOG_TAG, "=====>enter pay methodId="
				+ paymentMethod.methodId + "  plugin="
				+ paymentMethod.pluginName);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("context", getActivity());
		map.put("tel", SERVICE_TEL);
		map.put("company", GAME_COMPANY);
		map.put("name", item.product.name);

		map.put("desc", item.product.description);

		map.put("price", price);

		map.put("game.name",
				DensityUtils.getAppName(getActivity()));
		map.put("id", item.product.id);
		map.put("identifier", item.product.identifier);
		map.put("icon", item.product.icon);
		map.put("extraInfo", extraInfo);
		map.put("serverId", serverId);
		map.put("roleId", roleId);
		map.put("type", item.product.type);
		map.put("methodid", methodId + "");
		map.put("customDiscount", customDiscount + "");
		map.put("subscription", subscription);
		map.put("desc_online", descOnline);
		map.put("isFix", isFix);
		map.put("isFastPay", isFastPay);
		map.put("activities", activities);

		if (fromMaturity) {
			map.put("from_maturity", true);
		}

		if (ChargeWrapper.instance != null
				&& ChargeWrapper.instance.discount.size() != 0) {
			map.put("discount", ChargeWrapper.instance.discount);

		}

		if (ChargeWrapper.instance != null
				&& !"-1".equals(ChargeWrapper.instance.balance)) {
			map.put("balance", ChargeWrapper.instance.balance);
		}

		payParams = map;

		boolean configurePass = false;
		if (null == paymentMethod) {
			Log.e(LOG_TAG, "found no method in ixlavik_plugins_config.xml, id="
					+ methodId);
		} else {
			String pluginName = paymentMethod.pluginName;
			if (TextUtils.isEmpty(pluginName)) {
				Log.e(LOG_TAG,
						"method in ixlavik_plugins_config.xml maps an empty plugin, id="
								+ methodId);
			} else {
				this.activePlugin = (com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin) pluginManager
						.getPlugin(pluginName);

				int point = this.activePlugin.getChannelCode(paymentMethod);// 1.先下单 2.先支付 3.本地生成订单

				Log.d(LOG_TAG, "point:" + point);
				switch (point) {
				case 1:
					this.paymentMethod.needCreateOrderFromServer = true;
					this.paymentMethod.needCreateOrderAfterPaid = false;
					this.paymentMethod.needGenerateOrder = false;
					break;
				case 2:
					this.paymentMethod.needCreateOrderAfterPaid = true;
					this.paymentMethod.needCreateOrderFromServer = false;
					this.paymentMethod.needGenerateOrder = false;
					break;
				case 3:
					this.paymentMethod.needCreateOrderFromServer = false;
					this.paymentMethod.needCreateOrderAfterPaid = false;
					this.paymentMethod.needGenerateOrder = true;
					break;
				case 4:
					this.paymentMethod.needCreateOrderAfterPaid = false;
					this.paymentMethod.needCreateOrderFromServer = false;
					this.paymentMethod.needGenerateOrder = false;
					break;
				}

				paymentPlugin.addPaymentMethod(paymentMethod);

				configurePass = true;
			}
		}
		if (!configurePass) {
			notifyTransaction(new PluginResult(PluginResult.Status.ERROR, "config error"));
		}
	}

	/**
	 * Returns early only when a dialog was already created and the purchase is finished. The
	 * dialog is not cancelable; creation or show failures are printed only while the purchase is
	 * still open.
	 */
	private void showPaidNotifyDialog() {
		if (payNotifyDialog != null && finished) {
			return;
		}

		AlertDialog.Builder dialogBuilder = new AlertDialogBuilder(this,
				getActivity());
		dialogBuilder.setTitle(paymentPlugin
				.getResourceString("paid_notify_title"));
		dialogBuilder.setMessage(paymentPlugin
				.getResourceString("paid_notify_msg"));
		dialogBuilder.setPositiveButton(
				paymentPlugin.getResourceString("paid_notify_ok"),
				new CancelClickListener(this));
		dialogBuilder.setNegativeButton(
				paymentPlugin.getResourceString("paid_notify_cancel"),
				new DismissCancelClickListener(this));
		dialogBuilder.setOnCancelListener(new CancelDialogListener(this));
		dialogBuilder.setCancelable(false);

		try {
			payNotifyDialog = dialogBuilder.create();
			payNotifyDialog.show();
		} catch (Exception e) {
			if (!finished) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * With needCreateOrderFromServer a server order is created first and the result arrives
	 * through PaymentCallback wrapping orderListener; otherwise pay() runs at once. paymentMethod
	 * must be set by a prepare call before this.
	 */
	final void startPaymentPlugin() {
		DebugLog.info(LOG_TAG, "startPaymentPlugin");
		Log.d(LOG_TAG, "mPaymentMethod.needCreateOrderFromServer="
				+ paymentMethod.needCreateOrderFromServer);
		if (paymentMethod.needCreateOrderFromServer) {
			OrderListener callback = orderListener;

			// Without network the shared listener receives the NETWORK_ERROR string and no request
			// is made.
			if (!DensityUtils.isNetworkAvailable(getActivity())) {
				closeLoadingDialog();
				callback.onOrderFailed(paymentPlugin
						.getResourceString("NETWORK_ERROR"));
				return;
			}
			DebugLog.debug(LOG_TAG, "createOrderBeforePaid");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("product_id", this.item.product.id);
			int order_type = 2;
			// Online-type products, show type 2 and plugins with priority 8 get a generated
			// product id ("2" followed by a random id), version 1, the online description and
			// order type 8; everything else uses order type 2 with the item id.
			if (item.product.type == 3 || showType == 2
					|| activePlugin.getPriority() == 8) {
				DebugLog.debug(LOG_TAG, "add online server_id/extral_info ");
				params.put("product_id", "2" + Md5Utils.randomId());
				params.put("p_version", 1);

				params.put("product_name", descOnline);

				order_type = 8;
			}

			params.put("discount", customDiscount + "");
			params.put("extral_info", extraInfo);
			params.put("server_id", serverId);

			// The plugin may add or change request fields before the order is created.
			if (activePlugin != null) {
				activePlugin.onPayResult(params);
			}

			OrderCreator.getInstance().createPayment(methodId, order_type,
					item.product.price, params, false,
					new PaymentCallback(this, callback));
		} else {
			pay();
		}
	}

	/**
	 * Bean variant of startPaymentPlugin. It checks the network, validates the bean, and builds a
	 * signed request with buildCreateOrderParams; CreateOrderCallback gets the listener and bean.
	 * A null or empty request reports pay_params_error, and a missing network reports through the
	 * listener.
	 */
	final void startDskyPaymentPlugin(MiriRenBean data) {
		DebugLog.info(LOG_TAG, "startDskyPaymentPlugin");
		if (paymentMethod.needCreateOrderFromServer) {
			OrderListener callback = orderListener;

			DebugLog
					.debug(LOG_TAG, "createDskyOrder bean:" + data.toString());
			if (DensityUtils.isNetworkAvailable(getActivity())) {

				DebugLog
						.debug(LOG_TAG, "createDskyOrderBeforePaid start ===>");
				if (data == null) {
					closeLoadingDialog();
					if (callback == null) {
						return;
					}
					callback.onOrderFailed(MiriRenImpl
							.getString("pay_params_error"));

					return;
				}

				// The network is checked again against the activity ConfigStore currently tracks,
				// which can differ from this fragment's activity.
				Activity activity = ConfigStore.getInstance().getCurrentActivity();
				if (!DensityUtils.isNetworkAvailable(activity)) {
					closeLoadingDialog();
					if (callback == null) {
						return;
					}
					callback.onOrderFailed(MiriRenImpl
							.getString("network_no_connect"));
					return;
				}
				HashMap<String, Object> params = buildCreateOrderParams(data,
						callback, activity);
				if (params == null || params.size() == 0) {
					closeLoadingDialog();
					if (callback == null) {
						return;
					}
					callback.onOrderFailed(MiriRenImpl
							.getString("pay_params_error"));
					return;
				}

				OrderCreator.getInstance().createOrder(params,
						new CreateOrderCallback(this, callback, data));

			} else {
				closeLoadingDialog();
				callback.onOrderFailed(paymentPlugin
						.getResourceString("NETWORK_ERROR"));
			}
		} else {
			pay();
		}
	}

	/**
	 * Copies the item's config group for this method into payParams, overwriting same-named keys.
	 * An empty payConfigKey skips it; an item without any payConfig throws.
	 */
	private void applyPayConfig() {
		String payConfigKey = paymentMethod.payConfigKey;
		if (TextUtils.isEmpty(payConfigKey)) {
			return;
		}
		if (item.payConfig == null) {
			throw new RuntimeException("products.txt is error!!!");
		}
		HashMap<String, Object> payConfig = item.payConfig.get(payConfigKey);
		if (payConfig != null) {
			for (String key : payConfig.keySet()) {
				payParams.put(key, payConfig.get(key));
			}
		}
	}

	/**
	 * Joins user id, game id, channel, product id and startTime with underscores, then encodes the
	 * result. Example: user 7, game 3, channel ch, product p1, startTime 123456 gives
	 * "7_3_ch_p1_123456" before encoding. payParams must already exist.
	 */
	private void buildOrderId() {
		String orderId = (String) ConfigStore.getInstance()
				.get("user_id")
				+ "_"
				+ (String) ConfigStore.getInstance()
						.get("game_id")
				+ "_"
				+ ConfigStore.getInstance().getChannel()
				+ "_"
				+ item.product.id
				+ "_" + startTime;
		if (com.zalrivio.lib.config.AppConfig.debug) {
			Log.i(LOG_TAG, "before disturbing, orderId=" + orderId);
		}

		orderId = com.miriren.android.frame.OrderIdEncoder
				.encode(orderId);
		if (com.zalrivio.lib.config.AppConfig.debug) {
			Log.i(LOG_TAG, "after disturbing, orderId=" + orderId);
		}

		payParams.put("order.id", orderId);
	}

	/**
	 * Both posts go through paymentPlugin, so the loading dialog is queued before
	 * LoadPaymentRunnable starts the plugin.
	 */
	final void commonPayAction() {
		DebugLog.info(LOG_TAG, "commonPayAction");
		String mWaitMsg = this.paymentPlugin
				.getResourceString("wait_for_server_response");
		DebugLog.debug(LOG_TAG, "showWaitDialog");
		if (paymentPlugin != null) {
			paymentPlugin.post(new ShowLoadingRunnable(this,
					mWaitMsg));
		}
		DebugLog.error(LOG_TAG, "<---commonPayAction pay params");
		for (String key : payParams.keySet()) {
			DebugLog.debug(LOG_TAG, key + ":" + payParams.get(key) + "\n");
		}
		DebugLog.error(LOG_TAG, "commonPayAction pay params--->");

		paymentPlugin.post(new LoadPaymentRunnable(this));
	}

	/**
	 * Shows the plugin-result dialog whose choice is handled by ConfirmDialogCallback.
	 */
	private void showConfirmDialog() {
		confirmDialog = ChargeCenterDialog.showPluginResultDialog(
				getActivity(), new ConfirmDialogCallback(this));
		confirmDialog.show();
	}

	/**
	 * For methods needing a companion app, a missing package name throws; when the app is not
	 * installed an install prompt appears and a package-added receiver is registered.
	 * commonPayAction still runs afterwards in every case.
	 */
	final void pay() {
		DebugLog.info(LOG_TAG, "pay");
		if (paymentMethod.needRelatedApk) {
			String packageName = paymentMethod.relatedApkPackage;
			if (TextUtils.isEmpty(packageName)) {
				throw new RuntimeException(
						"need related apk, but attribute 'relatedApkPackage' was not set");
			}

			try {
				getActivity().getPackageManager().getPackageInfo(packageName,
						0);
			} catch (PackageManager.NameNotFoundException ex) {
				showInstallDialog();

				registerPackageReceiver(packageName);
			}
		}

		commonPayAction();
	}

	/**
	 * The prompt has only a negative button; both it and a cancel close the flow through listeners
	 * holding this fragment.
	 */
	final void showInstallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(paymentPlugin
				.getResourceString("tips_install_apk_plugin"));
		builder.setNegativeButton(
				paymentPlugin.getResourceString("not_installed"),
				new FinishClickListener(this));
		builder.setOnCancelListener(new FinishCancelListener(this));

		installDialog = builder.show();
	}

	/**
	 * Same pattern as the other dismiss helpers: errors ignored and the reference dropped.
	 */
	void dismissInstallDialog() {
		if (installDialog != null) {
			try {
				installDialog.dismiss();
			} catch (Exception e) {
				// not essential
			}

			installDialog = null;
		}
	}

	/**
	 * Routes a plugin result. Show type 5 may retry with the fallback method. Otherwise finished
	 * is set, the activity is closed or the picker is kept by show type, error toasts are shown,
	 * and a result bundle is reported when the outcome is final. Example: methodCount 3 and a
	 * CANCEL for method 23 sets finished and closes the default-mode activity, but reports
	 * nothing.
	 */
	void notifyTransaction(PluginResult result) {
		closeLoadingDialog();
		PluginResult.Status status = result.getStatus();
		DebugLog.info(LOG_TAG, "notifyTransaction showType = " + showType
				+ ",status:" + status);
		// The retry can happen once per fallback: after prepareItemPayment methodId equals
		// firstMethodId, so a second failure passes this check and is handled normally.
		if (5 == showType
				&& status != PluginResult.Status.OK
				&& firstMethodId != methodId && firstMethodId != 1001) {
			DebugLog.info(LOG_TAG, "second  pay == " + firstMethodId);

			prepareItemPayment(firstMethodId, item.product.price);

			startPaymentPlugin();
			return;
		}

		if (selectCenterDialog != null)
			DebugLog.info(LOG_TAG,
					"selectdialog = " + selectCenterDialog.isShowing());

		// Set before any activity.finish so the destroy path does not send an extra CANCEL.
		finished = true;

		if (AppConfig.debug) {
			Log.i(LOG_TAG, "notify transaction result...");
		}

		if (payNotifyDialog != null && payNotifyDialog.isShowing()) {
			payNotifyDialog.dismiss();
		}

		DebugLog.info(LOG_TAG, "third = "
				+ ThirdPartManager.confirmMethod(methodId) + "   methodId = "
				+ methodId);

		Activity activity = ConfigStore.getInstance().getCurrentActivity();
		boolean isShowSelectCenterAgain = false;

		boolean isDone = false;

		// Show type 4 closes on OK, ERROR or a dismissed picker. Other results reopen the picker
		// later when ThirdPartManager confirms the method, and close the activity otherwise.
		if (4 == showType) {

			DebugLog.debug(LOG_TAG, "notifyTransaction 111");
			if (status == PluginResult.Status.OK
					|| status == PluginResult.Status.ERROR
					|| selectDismissed == true) {
				if (activity != null) {
					activity.finish();
				}
			} else if (ThirdPartManager.confirmMethod(methodId)) {
				isShowSelectCenterAgain = true;

			} else {
				if (activity != null) {
					activity.finish();
				}

			}
		} else if (3 == showType) {
			DebugLog.debug(LOG_TAG, "notifyTransaction 222");
			if (status == PluginResult.Status.OK
					|| status == PluginResult.Status.ERROR
					|| selectDismissed == true) {
				if (activity != null) {
					activity.finish();
				}
			} else {

				isDone = true;

			}

		} else {
			DebugLog.debug(LOG_TAG, "notifyTransaction 333");
			// CREATED_ORDER keeps the activity open; every other status closes it.
			if (status != PluginResult.Status.CREATED_ORDER && activity != null) {
				activity.finish();
			}

		}
		if (status == PluginResult.Status.ERROR) {
			DebugLog.debug(LOG_TAG, "notifyTransaction 444");
			String data = result.getMessage();
			DebugLog.debug(LOG_TAG,
					"notifyTransaction ERROR:" + (data == null ? "" : data));
			// Two error messages get a toast: "not_supported" and the network error text itself.
			if ("not_supported".equals(data)) {
				paymentPlugin.showToast(paymentPlugin
						.getResourceString("method_not_supported"));
			}
			if (data != null && data.equals(paymentPlugin
					.getResourceString("NETWORK_ERROR"))) {
				paymentPlugin.showToast(paymentPlugin
						.getResourceString("NETWORK_ERROR"));
			}
		}

		DebugLog.debug(LOG_TAG, "notifyTransaction mMethodCount:"
				+ methodCount + ",mMethodId:" + methodId + ",mPaymentMethod:"
				+ paymentMethod);
		// The bundle is only built and reported for a cancel method id, OK, WAIT, or when there is
		// at most one method to choose from.
		if (methodId == METHOD_CANCELLED
				|| status == PluginResult.Status.OK
				|| status == PluginResult.Status.WAIT
				|| methodCount <= 1) {
			DebugLog.debug(LOG_TAG, "notifyTransaction 555");
			Bundle bundle = new Bundle();
			int type = item.product.type;
			bundle.putInt("transaction_id", transactionId);
			bundle.putInt("type", type);
			bundle.putString("product_id", item.product.id);
			bundle.putInt("method", methodId);
			bundle.putString("identifier", item.product.identifier);
			bundle.putFloat("price", item.product.price);
			if (paymentMethod != null) {
				bundle.putBoolean("is_third_party",
						paymentMethod.isThirdPartPay);
			} else {
				// Without a resolved method the result counts as third-party.
				bundle.putBoolean("is_third_party", true);
			}

			// Order type 8 for product type 3, otherwise 2; unlike startPaymentPlugin, show type
			// and plugin priority are not considered here.
			bundle.putInt("order_type", type == 3 ? 8 : 2);
			if (status == PluginResult.Status.OK) {
				DebugLog.debug(LOG_TAG, "notifyTransaction 666");

				String actId = paymentPlugin.getCacheData();
				if (actId != null) {
					bundle.putString("act_id", actId);
				}

				Bundle orderDetail = new Bundle();
				// Both values are in seconds. Example: startTime 10000 ms and now 25500 ms give
				// client_time 10 and callback_use_time 15.
				orderDetail.putLong("client_time", startTime / 1000);
				orderDetail.putLong("callback_use_time",
						(System.currentTimeMillis() - startTime) / 1000);
				orderDetail.putString("net_type", DensityUtils.getNetType(activity));
				orderDetail.putString("ip", DensityUtils.getLocalIp());

				SecurityAppDetector securityAppDetector = new SecurityAppDetector();
				orderDetail.putString("security_software",
						securityAppDetector.getInstalledSecurityApps(activity));
				orderDetail
						.putString(
								"os",
								(DensityUtils.isAppInstalled(activity, "com.miui.backup") ? "MIUI-"
										: "") + Build.VERSION.INCREMENTAL);

				orderDetail.putString("imsi", DensityUtils.getImsi(activity));
				orderDetail.putString("imei", DensityUtils.getImei(activity));

				String apkSign = DensityUtils.getSignature(activity, activity.getPackageName());
				orderDetail.putString("apk_sign", apkSign);

				// 数据类型 2 为 JSON 对象
				if (result.getMessageType() == 2) {
					com.google.gson.JsonObject data = (com.google.gson.JsonObject) result
							.getData();
					Set<Map.Entry<String, com.google.gson.JsonElement>> entrys = data
							.entrySet();
					if (entrys.size() > 0) {
						for (Map.Entry<String, com.google.gson.JsonElement> entry : entrys) {

							try {
								if (entry.getValue() != null
										&& !entry.getValue().isJsonObject()) {
									orderDetail.putString(entry.getKey(), entry
											.getValue().getAsString());

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					DebugLog.debug(LOG_TAG, "notifyTransaction 777");
					data.addProperty("method", Integer.valueOf(methodId));
				}

				bundle.putBundle("order_details", orderDetail);
			}

			if (payParams != null) {
				DebugLog.debug(LOG_TAG, "notifyTransaction 888");
				// String.valueOf turns a missing key into the text "null" rather than leaving the
				// value out.
				String orderId = String.valueOf(payParams.get("order.id"));

				String thirdStatusCode = String.valueOf(payParams
						.get("third_status_code"));
				bundle.putString("order_id", orderId);
				bundle.putString("third_status_code", thirdStatusCode);

				DebugLog.info(LOG_TAG, "orderId = " + orderId);
				DebugLog.info(LOG_TAG, "third_status_code = "
						+ thirdStatusCode);
			}
			DebugLog.debug(LOG_TAG,
					"notifyTransaction isShowSelectCenterAgain:"
							+ isShowSelectCenterAgain);
			if (isShowSelectCenterAgain) {
				DebugLog.debug(LOG_TAG, "notifyTransaction 999");
				// The picker is reopened through InitRunnable on the handler, and no result is
				// reported to the caller.
				handler.post(new InitRunnable(this));

			} else {
				// Picker stays open after a cancel in show type 3, so nothing is reported yet.
				if (isDone) {
					return;
				}
				DebugLog.debug(LOG_TAG, "notifyTransaction 10 10 10");

				if (selectCenterDialog != null
						&& selectCenterDialog.isShowing()) {
					selectCenterDialog.dismiss();
				}
				// Final hand-off: the active plugin, result bundle, raw result and show type go to
				// PaymentPlugin.
				paymentPlugin.onTransactionFinished(activePlugin, bundle,
						result, showType);
			}
		}
	}

	/**
	 * Shows the activity notice at most once per 6 hours. The last show time is kept in
	 * "ixlavik_p"; a later time in the past or a gap under 6 hours skips it, while an unreadable
	 * stored time lets it show. Example: stored 10:00, now 15:30 gives 5 whole hours, so nothing
	 * is shown.
	 */
	void showNoticeDialog(NoticeRecordData data) {
		if (data.title == null || data.body == null) {
			return;
		}

		SharedPreferences mSharedPreferences = ConfigStore.getInstance()
				.getContext()
				.getSharedPreferences("ixlavik_p",
						Context.MODE_PRIVATE);

		String oldtime = mSharedPreferences.getString(
				"show_activity_t", null);
		// Both stored and current times use this one pattern, so the comparison has second
		// precision and the device time zone.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		String currentime = sf.format(new Date());

		if (oldtime != null && !TextUtils.isEmpty(oldtime)) {
			try {
				Date old = sf.parse(oldtime);

				Date now = sf.parse(currentime);
				long del = now.getTime() - old.getTime();

				if (del < 0) {
					return;
				}

				// The quotient is whole hours, despite the variable name; the cast truncates, so 5
				// hours 59 minutes counts as 5.
				long dayCount = (long) (del * 1.0 / (1000 * 60 * 60));
				if (dayCount < 6) {
					return;
				}

			} catch (ParseException e) {

				e.printStackTrace();
			}

		}

		// The new time is stored before the dialog is built, so a failure while showing still
		// starts the next 6-hour wait.
		mSharedPreferences.edit()
				.putString("show_activity_t", currentime)
				.commit();
		ActionReporter.reportEventWithProduct(payBean.productId,
				ActionReporter.codeJH01000901, methodId + "");
		String mTitle = data.title;
		String mContent = data.body;

		Activity activity = getActivity();

		Dialog dialog = new Dialog(activity);

		View view = View.inflate(activity,
						com.zalrivio.lib.utils.ResUtils.getResId(getActivity()
								.getPackageName(), "layout", "dsky_activities_dialog"),
						null);

		dialog.setCancelable(false);
		// The window background is made fully transparent so only the inflated layout is visible.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		// requestWindowFeature has to precede setContentView; Android throws if a feature is
		// requested after content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		TextView tv_activity_title = (TextView) view
				.findViewById(com.zalrivio.lib.utils.ResUtils.getResId(activity
						.getPackageName(), "id", "tv_activity_title"));
		TextView tv_activity_body = (TextView) view
				.findViewById(com.zalrivio.lib.utils.ResUtils.getResId(activity
						.getPackageName(), "id", "tv_activity_body"));
		ImageView iv_ewallet_icon = (ImageView) view
				.findViewById(com.zalrivio.lib.utils.ResUtils.getResId(activity
						.getPackageName(), "id", "iv_ewallet_icon"));
		TextView tv_activity_ok = (TextView) view
				.findViewById(com.zalrivio.lib.utils.ResUtils.getResId(activity
						.getPackageName(), "id", "tv_activity_ok"));
		TextView tv_activity_cancel = (TextView) view
				.findViewById(com.zalrivio.lib.utils.ResUtils.getResId(activity
						.getPackageName(), "id", "tv_activity_cancel"));

		iv_ewallet_icon.setImageResource(com.zalrivio.lib.utils.ResUtils
				.getResId(activity.getPackageName(), "drawable",
						"dsky_charge_center_ewallet_icon"));

		tv_activity_title.setText(mTitle);

		tv_activity_body.setText(Html.fromHtml(mContent));

		// Both buttons get the dialog so their listeners can close it before continuing with the
		// payment.
		tv_activity_ok.setOnClickListener(new ConfirmPayClickListener(this,dialog));

		tv_activity_cancel.setOnClickListener(new SecondaryPayClickListener(this,dialog));
		dialog.show();
	}

	/**
	 * Starts a payment from an e-wallet callback map. "method_id" and "price" must be present and
	 * numeric or parsing throws, and pluginManager must already be set by an earlier prepare call.
	 * It builds a separate local payParams and posts QueryRunnable with it; the field payParams is
	 * not replaced, so notifyTransaction still reads the earlier order id.
	 */
	void startEWalletPay(HashMap<String, String> params) {
		DebugLog.debug(LOG_TAG, "start eWalletPay");
		String methodId = params.get("method_id");
		String serverId = params.get("server_id");
		String productName = params.get("product_name");
		MiriRenBean data = new MiriRenBean(params.get("order_id"),
				params.get("product_id"), "",
				Float.parseFloat(params.get("price")), 1, "", payBean.callbackUrl);

		PaymentMethod method = paymentPlugin
				.getPaymentMethodById(Integer.parseInt(methodId));

		String pluginName = method.pluginName;
		this.activePlugin = (com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin) pluginManager
				.getPlugin(pluginName);

		// Same companion-app check as pay(): a missing package name throws, a missing app shows
		// the install prompt and registers the receiver, and the flow continues.
		if (method.needRelatedApk) {
			String packageName = method.relatedApkPackage;
			if (TextUtils.isEmpty(packageName)) {
				throw new RuntimeException(
						"need related apk, but attribute 'relatedApkPackage' was not set");
			}

			try {
				getActivity().getPackageManager().getPackageInfo(packageName,
						0);
			} catch (PackageManager.NameNotFoundException ex) {
				showInstallDialog();

				registerPackageReceiver(packageName);
			}
		}

		Activity activity = ConfigStore.getInstance().getCurrentActivity();

		HashMap<String, Object> payParams = new HashMap<String, Object>();

		payParams.put("appId",
				(String) ConfigStore.getInstance().get("appId"));
		payParams.put("uid",
				(String) ConfigStore.getInstance().get("uid"));
		payParams.put("appVersion",
				DensityUtils.getAppVersion(activity));
		payParams.put("sdkVersion",
				ConfigStore.getInstance().getSdkVersion());
		payParams.put("imei", DensityUtils.getImei(activity));
		payParams.put("imsi", DensityUtils.getImsi(activity));
		payParams.put("udid",
				com.zalrivio.lib.utils.UdidUtils.getUdid(activity));
		payParams.put("channelId",
				(String) ConfigStore.getInstance().get("channel_id"));
		payParams.put("osVersion", Build.VERSION.RELEASE);
		payParams.put("deviceName",
				(String) ConfigStore.getInstance().get("deviceName"));

		payParams.put("telOper", DensityUtils.getSimOperator(activity));
		payParams.put("netType", DensityUtils.getNetType(activity));

		payParams.put("outOrderNo", data.outOrderNo);
		payParams.put("productId", data.productId);
		payParams.put("quantity", data.quantity);
		payParams.put("price", data.price);
		payParams.put("payMethod", methodId);
		payParams.put("extraInfo", extraInfo);
		payParams.put("callbackUrl", data.callbackUrl);

		payParams.put("context", activity);
		payParams.put("tel", SERVICE_TEL);
		payParams.put("company", GAME_COMPANY);
		payParams.put("name", productName);
		payParams.put("game.name",
				DensityUtils.getAppName(activity));
		payParams.put("id", data.productId);
		payParams.put("identifier", item.product.identifier);
		payParams.put("icon", item.product.icon);
		payParams.put("serverId", serverId);
		payParams.put("roleId", roleId);
		payParams.put("type", item.product.type);
		payParams.put("methodid", methodId);
		payParams.put("customDiscount", customDiscount + "");
		payParams.put("deepLink", params.get("deepLink"));
		payParams.put("order.id", data.outOrderNo);
		payParams.put("order.price", String.valueOf(data.price));
		payParams.put("pay_from", ActionReporter.code02);
		payParams.put("usewallet", String.valueOf(ThirdPartManager
				.isAlipayAgreementDefault()));

		// The callback JSON is flattened by parseCallbackParams; a null or empty string gives a
		// null value here.
		payParams.put("result.payment",
				parseCallbackParams(params.get("dataJsonStr")));
		payParams.put("fromEwallet", true);

		for (String key : this.payParams.keySet()) {
			DebugLog.debug(LOG_TAG, key + ":" + this.payParams.get(key) + "\n");

		}

		DebugLog.error(LOG_TAG, "commonPayAction pay params--->");
		paymentPlugin.post(new QueryRunnable(this, payParams));

	}

	/**
	 * Records this host activity in ConfigStore so later getCurrentActivity calls, used for order
	 * parameters and for finishing in notifyTransaction, reach it. For method 1008 the loading
	 * dialog is closed on resume.
	 */
	protected final void onActivityResumed() {
		if (AppConfig.debug) {
			Log.i(LOG_TAG, "onResume");
		}
		ConfigStore.getInstance().setCurrentActivity(getActivity());

		if (activePlugin != null) {
			this.activePlugin.onResume(getActivity());
		}

		if (paymentMethod != null && paymentMethod.methodId == 1008) {
			closeLoadingDialog();
		}
	}

	/**
	 * Forwards focus to the plugin's progress display. When the method asks for a paid notice,
	 * focus gain shows the notice while no dialog exists yet or the purchase is still open;
	 * failures during show are printed only while open.
	 */
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (AppConfig.debug) {
			Log.i(LOG_TAG, "onWindowFocusChanged hasFocus:" + hasFocus);
		}
		if (activePlugin != null) {
			activePlugin.setProgressVisible(getActivity(), hasFocus);
		}
		if (hasFocus && paymentMethod != null && paymentMethod.showPaidNotify
				&& (payNotifyDialog == null || !finished)) {

			AlertDialog.Builder dialogBuilder = new AlertDialogBuilder(this,
					getActivity());
			dialogBuilder.setTitle(paymentPlugin
					.getResourceString("paid_notify_title"));
			dialogBuilder.setMessage(paymentPlugin
					.getResourceString("paid_notify_msg"));
			dialogBuilder.setPositiveButton(
					paymentPlugin.getResourceString("paid_notify_ok"),
					new CancelClickListener(this));
			dialogBuilder.setNegativeButton(
					paymentPlugin.getResourceString("paid_notify_cancel"),
					new DismissCancelClickListener(this));
			dialogBuilder.setOnCancelListener(new CancelDialogListener(this));
			dialogBuilder.setCancelable(false);

			try {
				payNotifyDialog = dialogBuilder.create();
				payNotifyDialog.show();
			} catch (Exception e) {
				if (!finished) {

					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * activePlugin must exist here, so a prepare call must have run. When the plugin accepts the
	 * result, an OK result is built, with the order id added, and reported. When it does not,
	 * direct launches and item payments report ERROR, while online-type purchases reopen the list
	 * only after a fast payment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (activePlugin.onActivityResult(requestCode, resultCode, data)) {
			// For online-type purchases the method and price are stored for the next launch; when
			// paymentPlugin is disabled nothing is reported.
			if (item.product.type == 3 || showType == 2) {
				needReorder = true;
				PayPreferences.putInt2("last_method_id", methodId);
				PayPreferences.putFloat2("last_payment_price",
						item.product.price);
				if (!paymentPlugin.isEnabled()) {
					return;
				}

			}
			// The result intent must be non-null; a value of 1 means a plain OK, and any other
			// value, including the missing -1, builds OK with extras.
			int notify = data.getIntExtra("type_payment_net", -1);
			PluginResult result = null;
			if (notify == 1) {
				result = new PluginResult(PluginResult.Status.OK);

			} else {

				com.google.gson.JsonObject map = new com.google.gson.JsonObject();

				Bundle bundle = data.getBundleExtra("order_extras");
				if (bundle != null && bundle.size() > 0) {
					for (String key : bundle.keySet()) {

						// getString yields null for non-string extras, which Gson stores as JSON
						// null.
						map.addProperty(key, bundle.getString(key));
					}
				}
				int code = data.getIntExtra("sms_code",
						SMS_CODE_DEFAULT);
				if (code != SMS_CODE_DEFAULT) {
					map.addProperty("sms_statue", Integer.valueOf(code));
					if (AppConfig.debug) {
						Log.i(LOG_TAG, "sms_code=" + code);
					}
				}
				result = new PluginResult(PluginResult.Status.OK, map);
			}

			Object orderIdValue = payParams.get("order.id");
			String orderId = orderIdValue == null ? null : String.valueOf(orderIdValue);
			// 添加订单号到回调结果

			com.google.gson.JsonObject parmas = (com.google.gson.JsonObject) result
					.getData();
			if (parmas == null) {

				parmas = new com.google.gson.JsonObject();
			}

			// An order id already supplied by the plugin is kept; the local one is only a
			// fallback.
			if (!parmas.has("order_id") && orderId != null) {
				parmas.addProperty("order_id", orderId);
			}

			result.setData(parmas);

			notifyTransaction(result);
		} else {
			if (isDirect) {
				notifyTransaction(new PluginResult(PluginResult.Status.ERROR));
			} else if (item.product.type == 3 || showType == 2) {

				if (isFastPay) {
					showPaymentList(lastPrice);
				}

			} else {
				notifyTransaction(new PluginResult(PluginResult.Status.ERROR));
			}
		}

	}

	/**
	 * The host forwards its lifecycle here, so the fragment's own onPause runs from this call
	 * before the plugin is paused.
	 */
	protected final void onActivityPaused() {

		super.onPause();

		if (AppConfig.debug) {
			Log.i(LOG_TAG, "onPause");
		}
		if (activePlugin != null) {
			this.activePlugin.onPause(getActivity());
		}
	}

	protected final void onActivityStopped() {
		super.onStop();

		if (AppConfig.debug) {
			Log.i(LOG_TAG, "onStop");
		}
	}

	/**
	 * Tears down plugin, dialogs and receiver, then reports CANCEL if no result was sent. The
	 * plugin's onDestroy runs before and after the report; the second call reaches whichever
	 * plugin is active then, which a show type 5 retry in notifyTransaction can replace.
	 */
	protected final void onActivityDestroyed() {

		if (AppConfig.debug) {
			Log.i(LOG_TAG, "onDestroy");
		}
		if (activePlugin != null) {
			this.activePlugin.onDestroy(getActivity());
		}

		try {
			if (webPageDialog != null) {
				webPageDialog.dismiss();
			}
		} catch (Exception e) {
			// not essential
		}
		// The receiver must be removed while the activity is still reachable through getActivity.
		unregisterPackageReceiver();
		closeLoadingDialog();
		dismissInstallDialog();
		dismissPayListDialog();
		dismissSecondDialog();
		if (!finished) {
			if (AppConfig.debug) {
				Log.i(LOG_TAG, "destroyed unexpectedly");
			}
			notifyTransaction(new PluginResult(PluginResult.Status.CANCEL));
		}
		if (activePlugin != null) {
			this.activePlugin.onDestroy(getActivity());
		}

	}

	protected final void onActivityStarted() {

		super.onStart();

	}

	/**
	 * Same steps as the order branch of startDskyPaymentPlugin: network check, bean check, signed
	 * request, then createOrder with CreateOrderCallback; each failure closes the loading dialog
	 * and reports through callback when present.
	 */
	private void createDskyOrder(MiriRenBean data, OrderListener callback) {
		DebugLog.debug(LOG_TAG, "createDskyOrder bean:" + data.toString());
		if (DensityUtils.isNetworkAvailable(getActivity())) {
			DebugLog.debug(LOG_TAG, "createDskyOrderBeforePaid start ===>");
			if (data == null) {
				closeLoadingDialog();
				if (callback == null) {
					return;
				}
				callback.onOrderFailed(MiriRenImpl
						.getString("pay_params_error"));

				return;
			}

			Activity activity = ConfigStore.getInstance().getCurrentActivity();
			if (!DensityUtils.isNetworkAvailable(activity)) {
				closeLoadingDialog();
				if (callback == null) {
					return;
				}
				callback.onOrderFailed(MiriRenImpl
						.getString("network_no_connect"));
				return;
			}
			HashMap<String, Object> params = buildCreateOrderParams(data,
					callback, activity);
			if (params == null || params.size() == 0) {
				closeLoadingDialog();
				if (callback == null) {
					return;
				}
				callback.onOrderFailed(MiriRenImpl
						.getString("pay_params_error"));
				return;
			}

			OrderCreator.getInstance().createOrder(params,
					new CreateOrderCallback(this, callback, data));

		} else {
			closeLoadingDialog();
			callback.onOrderFailed(paymentPlugin
					.getResourceString("NETWORK_ERROR"));
		}

	}

	/**
	 * Same request as the order branch of startPaymentPlugin, with the result delivered to
	 * PaymentCallback wrapping the given listener.
	 */
	private void createOrderBeforePaid(final OrderListener callback) {

		if (DensityUtils.isNetworkAvailable(getActivity())) {
			DebugLog.debug(LOG_TAG, "createOrderBeforePaid");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("product_id", this.item.product.id);
			int order_type = 2;
			if (item.product.type == 3 || showType == 2
					|| activePlugin.getPriority() == 8) {
				DebugLog.debug(LOG_TAG, "add online server_id/extral_info ");
				params.put("product_id", "2" + Md5Utils.randomId());
				params.put("p_version", 1);

				params.put("product_name", descOnline);

				order_type = 8;
			}

			params.put("discount", customDiscount + "");
			params.put("extral_info", extraInfo);
			params.put("server_id", serverId);

			if (activePlugin != null) {
				activePlugin.onPayResult(params);
			}

			OrderCreator.getInstance().createPayment(methodId, order_type,
					item.product.price, params, false,
					new PaymentCallback(this, callback));
		} else {
			closeLoadingDialog();
			callback.onOrderFailed(paymentPlugin
					.getResourceString("NETWORK_ERROR"));
		}

	}

	/**
	 * Requires all four ConfigStore values to be non-null; empty strings still count as logged in.
	 */
	private static boolean isLoggedIn() {
		Object gameId = ConfigStore.getInstance().get("game_id");
		Object userId = ConfigStore.getInstance().get("user_id");
		Object accessToken = ConfigStore.getInstance().get("access_token");
		Object tokenSecret = ConfigStore.getInstance().get("token_secret");
		if (gameId == null || userId == null || accessToken == null
				|| tokenSecret == null) {
			DebugLog.error(LOG_TAG, "gameId|userId|token|Secret is empty!");
			return false;
		}
		return true;
	}

	/**
	 * Builds a signed order request. The JSON holds device, app and bean fields plus any string
	 * entries the plugin adds via onPayResult. It is Base64-encoded from UTF-8, signed as the
	 * uppercase MD5 of encoded data plus appKey, and URL-encoded. It returns null when encoding
	 * fails or appKey is missing.
	 */
	private HashMap<String, Object> buildCreateOrderParams(
			MiriRenBean bean, OrderListener callback, Activity activity) {
		DebugLog.debug(LOG_TAG, "initCreateOrderParams");

		String appId = (String) ConfigStore.getInstance().get("appId");

		String uid = (String) ConfigStore.getInstance().get("uid");

		String channelId = (String) ConfigStore.getInstance().get(
				"channel_id");

		String deviceName = (String) ConfigStore.getInstance().get(
				"deviceName");

		String appVersion = DensityUtils.getAppVersion(activity);

		String sdkVersion = ConfigStore.getInstance().getSdkVersion();

		String imei = DensityUtils.getImei(activity);

		String imsi = DensityUtils.getImsi(activity);

		String udid = com.zalrivio.lib.utils.UdidUtils.getUdid(activity);
		String netType = DensityUtils.getNetType(activity);

		String osVersion = Build.VERSION.RELEASE;

		String simType = DensityUtils.getSimOperator(activity);
		DebugLog.debug(
				LOG_TAG,
				"createDskyOrderBeforePaid params:\nappid:" + appId + "\nuid:"
						+ uid + "\nappVersion:" + appVersion + "\nsdkVersion:"
						+ sdkVersion + "\nimei:" + imei + "\nimsi:" + imsi
						+ "\nudid:" + udid + "\nchannelId:" + channelId
						+ "\nosVersion:" + osVersion + "\ndeviceName:"
						+ deviceName + "\nsimType:" + simType + "\nnetType:"
						+ netType);
		DebugLog.debug(LOG_TAG,
				"createDskyOrderBeforePaid MiriRenBean:" + bean.toString());
		String outOrderNo = bean.outOrderNo;
		String productId = bean.productId;
		int quantity = bean.quantity;
		float price = bean.price;
		String extraInfoValue = bean.extraInfo;

		String callbackUrl = bean.callbackUrl;

		String payMethod = String.valueOf(methodId);

		// Missing order number or product id reports pay_params_error through callback, which must
		// then be non-null, and building continues.
		if (outOrderNo == null || TextUtils.isEmpty(outOrderNo)
				|| productId == null || TextUtils.isEmpty(productId)
				|| payMethod == null || TextUtils.isEmpty(payMethod)) {

			callback.onOrderFailed(MiriRenImpl
					.getString("pay_params_error"));

		}
		HashMap<String, Object> params = new HashMap<String, Object>();

		if (activePlugin != null) {
			activePlugin.onPayResult(params);
		}

		// A quantity of 0 or less is sent as 1.
		if (quantity <= 0) {
			quantity = 1;
		}
		com.google.gson.JsonObject mJson = new com.google.gson.JsonObject();
		mJson.addProperty("appId", appId);
		mJson.addProperty("uid", uid);

		mJson.addProperty("appVersion", appVersion);
		mJson.addProperty("sdkVersion", sdkVersion);
		mJson.addProperty("imei", imei);
		mJson.addProperty("imsi", imsi);
		mJson.addProperty("udid", udid);
		mJson.addProperty("channelId", channelId);
		mJson.addProperty("osVersion", osVersion);
		mJson.addProperty("deviceName", deviceName);
		mJson.addProperty("telOper", simType);
		mJson.addProperty("netType", netType);

		mJson.addProperty("outOrderNo", outOrderNo);
		mJson.addProperty("productId", productId);
		mJson.addProperty("quantity", Integer.valueOf(quantity));
		mJson.addProperty("price", Float.valueOf(price));
		mJson.addProperty("payMethod", payMethod);

		mJson.addProperty("extraInfo", extraInfoValue);

		mJson.addProperty("callbackUrl", callbackUrl);
		mJson.addProperty("productName", bean.desc);
		// Plugin-added values are cast to String, so a plugin must put only string values into
		// params.
		for (int i = 0; i < params.size(); i++) {
			for (String key : params.keySet()) {
				mJson.addProperty(key, (String) params.get(key));
			}
		}

		String encodeData_1 = null;
		try {
			encodeData_1 = Base64Utils.encode(mJson
					.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			return null;
		}

		if (encodeData_1 == null || TextUtils.isEmpty(encodeData_1)) {
			return null;
		}
		String appKey = ConfigStore.getInstance().getString("appKey");

		if (appKey == null || TextUtils.isEmpty(appKey)) {
			return null;
		}

		// The signature covers the Base64 text plus the key, not the raw JSON. Example: data
		// "e30=" and key k sign "e30=k".
		String encodeData_2 = encodeData_1 + appKey;

		String sign = null;
		try {
			sign = URLEncoder.encode(
					Md5Utils.md5(encodeData_2.toString().getBytes("UTF-8"))
							.toUpperCase(), "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (sign == null || TextUtils.isEmpty(sign)) {
			return null;
		}

		DebugLog.debug(LOG_TAG, "===> createOrder data:" + encodeData_1
				+ "\n sign:" + sign);

		HashMap<String, Object> paramsResult = new HashMap<String, Object>();

		try {
			// Base64 can contain "+", "/" and "=", so the data is URL-encoded separately from the
			// signature.
			paramsResult.put("data",
					URLEncoder.encode(encodeData_1, "UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			return null;
		}
		paramsResult.put("sign", sign);
		paramsResult.put("signType", "MD5");

		return paramsResult;
	}

	/**
	 * Builds the same signed request but posts it straight to "app/createOrder" through
	 * HttpRequester, expecting a MiriRenPayment response for CreateOrderCallback. Failures close
	 * the loading dialog and report through callback only when it is non-null.
	 */
	private void createDskyOrderDirect(MiriRenBean data, OrderListener callback) {
		DebugLog.debug(LOG_TAG, "createDskyOrderBeforePaid start ===>");
		if (data == null) {
			closeLoadingDialog();
			if (callback != null) {
				callback.onOrderFailed(MiriRenImpl
						.getString("pay_params_error"));
			}
			return;
		}

		Activity activity = ConfigStore.getInstance().getCurrentActivity();
		if (!DensityUtils.isNetworkAvailable(activity)) {
			closeLoadingDialog();
			if (callback != null) {
				callback.onOrderFailed(MiriRenImpl
						.getString("network_no_connect"));
			}
			return;
		}
		HashMap<String, Object> params = buildCreateOrderParams(data,
				callback, activity);
		if (params != null && params.size() != 0) {
			OrderCreator.getInstance();
			CreateOrderCallback orderCallback = new CreateOrderCallback(this,
					callback, data);
			DebugLog.debug("OrderCreator", "ordercreate dskyCreate");
			for (String key : params.keySet()) {
				DebugLog.debug("OrderCreator", "params key:" + key + ",value:"
						+ params.get(key) + "\n");
			}
			com.zalrivio.lib.internal.HttpRequester.request("POST",
					"app/createOrder", params, 1118464, MiriRenPayment.class,
					orderCallback);
			return;
		}

		closeLoadingDialog();
		if (callback != null) {
			callback.onOrderFailed(MiriRenImpl.getString("pay_params_error"));
		}
	}

	/**
	 * Recomputes the uppercase MD5 of data plus appKey and compares it case-sensitively with sign,
	 * which must arrive decoded. It returns false when appKey is missing or anything throws,
	 * including a null sign.
	 */
	static boolean verifyOrderData(String data, String sign) {
		try {
			String appKey = ConfigStore.getInstance().getString("appKey");
			if (appKey != null && !TextUtils.isEmpty(appKey)) {
				String dataWithKey = data + appKey;
				String md5 = Md5Utils.md5(dataWithKey).toUpperCase();
				DebugLog.debug(LOG_TAG, "orderCreateDataVerify data md5:" + md5);
				return dataWithKey != null && !TextUtils.isEmpty(dataWithKey)
						&& md5 != null && !TextUtils.isEmpty(md5)
						&& sign.equals(md5);
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.debug(LOG_TAG, "orderCreateDataVerify signVerify exception:"
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Builds the same unsigned order JSON as buildCreateOrderParams, with the same quantity rule
	 * and plugin additions, and returns it without encoding.
	 */
	private com.google.gson.JsonObject buildCreateOrderJson(MiriRenBean bean,
			OrderListener callback, Activity activity) {
		DebugLog.debug(LOG_TAG, "initCreateOrderParams");

		String appId = (String) ConfigStore.getInstance().get("appId");

		String uid = (String) ConfigStore.getInstance().get("uid");

		String channelId = (String) ConfigStore.getInstance().get(
				"channel_id");

		String deviceName = (String) ConfigStore.getInstance().get(
				"deviceName");

		String appVersion = DensityUtils.getAppVersion(activity);

		String sdkVersion = ConfigStore.getInstance().getSdkVersion();

		String imei = DensityUtils.getImei(activity);

		String imsi = DensityUtils.getImsi(activity);

		String udid = com.zalrivio.lib.utils.UdidUtils.getUdid(activity);
		String netType = DensityUtils.getNetType(activity);

		String osVersion = Build.VERSION.RELEASE;

		String simType = DensityUtils.getSimOperator(activity);
		DebugLog.debug(
				LOG_TAG,
				"createDskyOrderBeforePaid params:\nappid:" + appId + "\nuid:"
						+ uid + "\nappVersion:" + appVersion + "\nsdkVersion:"
						+ sdkVersion + "\nimei:" + imei + "\nimsi:" + imsi
						+ "\nudid:" + udid + "\nchannelId:" + channelId
						+ "\nosVersion:" + osVersion + "\ndeviceName:"
						+ deviceName + "\nsimType:" + simType + "\nnetType:"
						+ netType);
		DebugLog.debug(LOG_TAG,
				"createDskyOrderBeforePaid MiriRenBean:" + bean.toString());
		String outOrderNo = bean.outOrderNo;
		String productId = bean.productId;
		int quantity = bean.quantity;
		float price = bean.price;
		String extraInfoValue = bean.extraInfo;

		String callbackUrl = bean.callbackUrl;

		String payMethod = String.valueOf(methodId);

		if (outOrderNo == null || TextUtils.isEmpty(outOrderNo)
				|| productId == null || TextUtils.isEmpty(productId)
				|| payMethod == null || TextUtils.isEmpty(payMethod)) {

			callback.onOrderFailed(MiriRenImpl
					.getString("pay_params_error"));

		}
		HashMap<String, Object> params = new HashMap<String, Object>();

		if (activePlugin != null) {
			activePlugin.onPayResult(params);
		}

		if (quantity <= 0) {
			quantity = 1;
		}
		com.google.gson.JsonObject mJson = new com.google.gson.JsonObject();
		mJson.addProperty("appId", appId);
		mJson.addProperty("uid", uid);

		mJson.addProperty("appVersion", appVersion);
		mJson.addProperty("sdkVersion", sdkVersion);
		mJson.addProperty("imei", imei);
		mJson.addProperty("imsi", imsi);
		mJson.addProperty("udid", udid);
		mJson.addProperty("channelId", channelId);
		mJson.addProperty("osVersion", osVersion);
		mJson.addProperty("deviceName", deviceName);
		mJson.addProperty("telOper", simType);
		mJson.addProperty("netType", netType);

		mJson.addProperty("outOrderNo", outOrderNo);
		mJson.addProperty("productId", productId);
		mJson.addProperty("quantity", Integer.valueOf(quantity));
		mJson.addProperty("price", Float.valueOf(price));
		mJson.addProperty("payMethod", payMethod);

		mJson.addProperty("extraInfo", extraInfoValue);

		mJson.addProperty("callbackUrl", callbackUrl);
		mJson.addProperty("productName", bean.desc);
		for (int i = 0; i < params.size(); i++) {
			for (String key : params.keySet()) {
				mJson.addProperty(key, (String) params.get(key));
			}
		}
		return mJson;
	}

	/**
	 * Same request as createOrderBeforePaid without the network check, so failures surface only
	 * through PaymentCallback.
	 */
	private void createOrderDirect(final OrderListener callback) {
		DebugLog.debug(LOG_TAG, "createOrderBeforePaid");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("product_id", this.item.product.id);
		int order_type = 2;
		if (item.product.type == 3 || showType == 2
				|| activePlugin.getPriority() == 8) {
			DebugLog.debug(LOG_TAG, "add online server_id/extral_info ");
			params.put("product_id", "2" + com.zalrivio.lib.utils.Md5Utils.randomId());
			params.put("p_version", 1);

			params.put("product_name", descOnline);

			order_type = 8;
		}

		params.put("discount", customDiscount + "");
		params.put("extral_info", extraInfo);
		params.put("server_id", serverId);

		if (activePlugin != null) {
			activePlugin.onPayResult(params);
		}

		com.miriren.android.frame.OrderCreator.getInstance().createPayment(
				methodId, order_type, item.product.price, params, false,
				new PaymentCallback(this, callback));

	}

	/**
	 * Result channel for order creation; the failure paths here pass a user-facing message taken
	 * from resources.
	 */
	static interface OrderListener {
		public void onOrderCreated(Map<String, Object> data);
		
		public void onOrderFailed(String msg);
	}

	/**
	 * Keeps the first receiver if one exists, so a later package name does not replace it. The
	 * "package" data scheme is required because package-added broadcasts carry a package URI and
	 * would not match otherwise.
	 */
	private void registerPackageReceiver(final String packageName) {
		if (packageReceiver == null) {
			packageReceiver = new PackageRemovedReceiver(this,packageName);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		getActivity().registerReceiver(packageReceiver, filter);
	}

	/**
	 * Clearing the reference makes repeated calls harmless and lets registerPackageReceiver create
	 * a new receiver.
	 */
	void unregisterPackageReceiver() {
		if (packageReceiver != null) {
			getActivity().unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
	}

	/**
	 * Flattens callback JSON: top-level fields without "payInfo", then payInfo's own fields, which
	 * win on shared keys. Example: {"a":1,"payInfo":"{\"a\":2,\"b\":3}"} gives a=2 and b=3. Null
	 * or empty input gives null; a JSONException closes the loading dialog and returns an empty
	 * map.
	 */
	Map<String, Object> parseCallbackParams(String data_obj) {

		DebugLog.debug(LOG_TAG, "getOrderCallbackParams str:" + data_obj);
		if (data_obj == null || TextUtils.isEmpty(data_obj)) {
			return null;
		}
		Map<String, Object> orderCalbackParams = new HashMap<String, Object>();
		try {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.putAll((Map<? extends String, ? extends Object>) Md5Utils
					.jsonToMap(data_obj));

			dataMap.remove("payInfo");

			Set<String> datakeys = dataMap.keySet();
			DebugLog.error(LOG_TAG, "<---MiriRenData map");
			for (String key : datakeys) {
				DebugLog.debug(LOG_TAG, key + ":" + dataMap.get(key) + "\n");

			}
			DebugLog.error(LOG_TAG, "MiriRenData map--->");

			JSONObject obj = new JSONObject(data_obj);
			// optString also returns the JSON text of a nested object, so payInfo may arrive as a
			// string or an object.
			String payInfoObj = obj.optString("payInfo");
			DebugLog.debug(LOG_TAG, "payInfoObj:" + payInfoObj);

			Map<String, Object> payInfoMap = new HashMap<String, Object>();

			payInfoMap
					.putAll((Map<? extends String, ? extends Object>) Md5Utils
							.jsonToMap(payInfoObj));

			Set<String> payInfokeys = payInfoMap.keySet();

			DebugLog.error(LOG_TAG, "<---MiriRenInfo map");
			for (String key : payInfokeys) {
				DebugLog.debug(LOG_TAG, key + ":" + payInfoMap.get(key) + "\n");

			}
			DebugLog.error(LOG_TAG, "MiriRenInfo map--->");

			orderCalbackParams.putAll(dataMap);
			orderCalbackParams.putAll(payInfoMap);

		} catch (JSONException e) {
			closeLoadingDialog();

			e.printStackTrace();

		}
		return orderCalbackParams;
	}

	/**
	 * Asks for activities only when the supported list contains method 1009; otherwise it returns
	 * silently and the callback is never used.
	 */
	void queryActivities(FragmentCallback callback) {

		DebugLog.debug(LOG_TAG, "<---IxlavikFragment getActivities");

		boolean isSupported = false;
		ArrayList<ChargeMethod> supportPaymentList = (ArrayList<ChargeMethod>) ConfigStore
				.getInstance().get("show_supported_dsky_p_list");

		if (supportPaymentList == null || supportPaymentList.size() == 0) {
			return;
		}

		for (ChargeMethod supportPayment : supportPaymentList) {
			DebugLog.debug(LOG_TAG, "showDskyLastPayment supportPayment:"
					+ supportPayment.identifier + "|" + supportPayment.name
					+ "|lastPayMethodId:" + this.methodId);
			if (supportPayment.identifier == 1009) {

				isSupported = true;

				break;

			}

		}

		if (!isSupported) {
			return;
		}

		HashMap<String, Object> params = buildActivitiesParams();
		ActivitiesRequester.getInstance().getActivities(params,
				new ActivitiesCallback(this, callback));

	}

	/**
	 * Signs only appId and uid with the same Base64 plus appKey MD5 scheme as order requests;
	 * returns null when encoding fails or appKey is missing.
	 */
	private HashMap<String, Object> buildActivitiesParams() {
		DebugLog.debug(LOG_TAG, "IxlavikFragment initActivitiesParams");
		String appId = (String) ConfigStore.getInstance().get("appId");

		String uid = (String) ConfigStore.getInstance().get("uid");

		com.google.gson.JsonObject mJson = new com.google.gson.JsonObject();
		mJson.addProperty("appId", appId);
		mJson.addProperty("uid", uid);

		String encodeData_1 = null;
		try {
			encodeData_1 = Base64Utils.encode(mJson
					.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			return null;
		}

		if (encodeData_1 == null || TextUtils.isEmpty(encodeData_1)) {
			return null;
		}
		String appKey = ConfigStore.getInstance().getString("appKey");

		if (appKey == null || TextUtils.isEmpty(appKey)) {
			return null;
		}

		String encodeData_2 = encodeData_1 + appKey;

		String sign = null;
		try {
			sign = URLEncoder.encode(
					Md5Utils.md5(encodeData_2.toString().getBytes("UTF-8"))
							.toUpperCase(), "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (sign == null || TextUtils.isEmpty(sign)) {
			return null;
		}

		DebugLog
				.debug(LOG_TAG, "===> createOrder data:" + encodeData_1
						+ "\n sign:" + sign);

		HashMap<String, Object> paramsResult = new HashMap<String, Object>();

		try {
			paramsResult.put("data",
					URLEncoder.encode(encodeData_1, "UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			return null;
		}
		paramsResult.put("sign", sign);
		paramsResult.put("signType", "MD5");
		return paramsResult;
	}

	/**
	 * Builds the same appId and uid JSON without encoding or signing.
	 */
	private static com.google.gson.JsonObject buildBaseActivitiesParams() {
		DebugLog.debug(LOG_TAG, "IxlavikFragment initActivitiesParams");
		String appId = (String) ConfigStore.getInstance().get("appId");

		String uid = (String) ConfigStore.getInstance().get("uid");
		com.google.gson.JsonObject mJson = new com.google.gson.JsonObject();
		mJson.addProperty("appId", appId);
		mJson.addProperty("uid", uid);
		return mJson;
	}

	/**
	 * Reports an order-creation event keyed by the current methodId, not by the bean; ids 1000,
	 * 1001, 1003, 1004 and 1005 map to scene codes, and any other id is reported with an empty
	 * scene.
	 */
	private void countCreateOrder(MiriRenBean data) {

		DebugLog.debug(LOG_TAG, "countCreateOrder mMethodId:" + methodId);
		String scene = "";
		switch (this.methodId) {
		case 1000:
			scene = ActionReporter.codeJH01000402;
			break;
		case 1001:
			scene = ActionReporter.codeJH01000302;
			break;
		case 1003:
			scene = ActionReporter.codeJH01000502;
			break;
		case 1004:
			scene = ActionReporter.codeJH01000602;
			break;
		case 1005:
			scene = ActionReporter.codeJH01000702;
			break;
		}

		ActionReporter.reportEventWithProduct(data.productId, scene,
				String.valueOf(this.methodId));
	}

}
