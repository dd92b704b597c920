/*
 * Turns purchase requests for a product identifier into a launch of IxlavikActivity. It looks up
 * the item, filters the item's supported payment methods, picks a method and a show type, and
 * passes them to the activity as intent extras. Each purchase entry point claims the single
 * payFinished slot and files its callback under a fresh transaction id. onTransactionFinished
 * later takes the callback back, records the paid amount and frees the slot. onInitialize2 must
 * run first: it builds the method registry, string resources, database, item store, callback queue
 * and the background thread that scans plugin APKs and registers them. The remaining methods
 * forward subscription, redeem and status queries to HTTP requests or to installed plugins, and
 * merge asset or server data into ConfigStore.
 */
package com.miriren.android.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.apk.ApkParser;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.db.DatabaseHelper;
import com.zalrivio.lib.internal.AssetStore;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.loader.PluginLoader;
import com.zalrivio.lib.loader.StringDecoder;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginInfo;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentAdapter;
import com.zalrivio.lib.plugin.payment.AbstractPaymentLoader;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.plugin.payment.ActivityListener;
import com.zalrivio.lib.plugin.payment.ActivityStartHandler;
import com.zalrivio.lib.plugin.payment.ActivityStopHandler;
import com.zalrivio.lib.plugin.payment.PaymentBridge;
import com.zalrivio.lib.plugin.payment.PaymentProvider;
import com.zalrivio.lib.plugin.payment.SimplePaymentPlugin;
import com.zalrivio.lib.plugin2.PluginRegistry;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.DynamicLoader;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.PayPreferences;
import com.zalrivio.lib.utils.RsaUtils;
import com.miriren.android.MiriRenBean;
import com.miriren.android.MiriRenImpl;
import com.miriren.android.frame.bean.ChargeMethod;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.miriren.android.frame.bean.DskyChargeMethod;
import com.miriren.android.frame.bean.DskyPayment;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.Product;
import com.miriren.android.frame.bean.ProductStopCache;
import com.miriren.android.frame.data.DataHolder;
import com.miriren.android.frame.payment.OnlinePayConfig;
import com.miriren.android.frame.payment.PaymentMethodSelector;
import com.miriren.android.frame.payment.ThirdPartManager;
import com.miriren.android.frame.sms.SmsConfig;
import com.miriren.android.frame.sms.PlayTimeTracker;
import com.miriren.android.frame.sms.SmsData;
import com.miriren.android.frame.ui.IxlavikActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;

/**
 * Singleton payment adapter reached through getInstance; the ActivityListener side is covered by
 * onCreate below, which does nothing.
 */
public class PaymentPlugin extends AbstractPaymentAdapter implements ActivityListener {

	private static final String LOG_TAG = "PaymentPlugin";

	/**
	 * Created lazily by getInstance and kept for the whole process; the constructor is private, so
	 * this is the only instance.
	 */
	private static PaymentPlugin instance;
	/**
	 * A zero-length array used only as the monitor for the double-checked creation in getInstance.
	 */
	private static final byte[] instanceLock = new byte[0];
	/**
	 * Static, so onInitialize2 creates the load thread once per process and reuses it on later
	 * calls; plugin scanning runs on that thread instead of the caller's.
	 */
	private static Handler loadHandler;

	public static final String KEY_LAST_METHOD_ID = "last_method_id";
	public static final String KEY_LAST_PAYMENT_PRICE = "last_payment_price";

	/**
	 * Source of transaction ids. beginTransaction increments it before use, so the first id issued
	 * after process start is 10001, the next 10002, and so on. It is a plain static starting
	 * value, so numbering restarts with each process.
	 */
	private static int transactionCounter = 10000;

	/**
	 * Opened in onInitialize2. Every OK result adds a row to p_paid_records, and getRate sums the
	 * _amount_paid column over all rows.
	 */
	private DatabaseHelper database;
	/**
	 * String lookups for user-facing messages; null until onInitialize2, and getResourceString
	 * returns an empty string while it is null.
	 */
	private ResourceProvider stringResources;
	/**
	 * Holds the catalog items and their owned state; every lookup helper checks it for null so
	 * calls before onInitialize2 return null instead of failing.
	 */
	private ItemsSyncer itemStore;
	/**
	 * Purchase cache marked on every OK result; getConfigValue, getCacheData and registerListener
	 * read gift data from it.
	 */
	private GivensSyncer paymentCache;
	/**
	 * Maps transaction ids to the identifier and callback given to beginTransaction, so the result
	 * that arrives later in onTransactionFinished reaches the right caller.
	 */
	private PurchaseCallbackQueue callbackRegistry;
	/**
	 * Registry of known payment methods by id; onInitialize2 fills it, and registerPlugins and
	 * initPaymentWithMethod add to it.
	 */
	private PaymentMethodRegistry methodRegistry;
	/**
	 * Extra info of the most recent purchase. onTransactionFinished copies it into the order
	 * details of an OK result, so a newer purchase replaces the value seen by an older pending
	 * one.
	 */
	private String extraInfo;
	/**
	 * The chosen plugin's class name cut at its last dot (for a.b.PayPlugin this keeps a.b), or
	 * null when the activity is left to choose the method itself.
	 */
	private String pluginClassName;
	public static final String KEY_SDK_UPDATE = "dsky_sdk_update";
	public static final String KEY_WECHAT_GZH_CONFIG = "dsky_wechat_gzh_config";
	public static final String KEY_WECHAT_GZH_NAME = "dsky_wechat_gzh_name";
	public static final String KEY_WECHAT_GZH_NUM = "dsky_wechat_gzh_num";
	public static final String KEY_WECHAT_GZH_DES = "dsky_wechat_gzh_des";
	/**
	 * 未知方式的transaction id
	 */
	public static final int NO_TRANSACTION_ID = -211901085;

	/**
	 * Values for the show_type extra read by IxlavikActivity; each purchase path picks one from
	 * the item's method list, network state and configuration.
	 */
	public static final int SHOW_TYPE_METHOD = 1;
	public static final int SHOW_TYPE_ONLINE = 2;
	public static final int SHOW_TYPE_THIRD_CENTER = 3;
	public static final int SHOW_TYPE_SMS = 4;
	public static final int SHOW_TYPE_MULTI = 5;
	public static final int SHOW_TYPE_FAST_USER = 6;

	/**
	 * A second scale used only for show_type; it shares values with SHOW_TYPE_METHOD (1) and
	 * SHOW_TYPE_ONLINE (2), and startPaymentWithInfo sends SHOW_TYPE_DEFAULT.
	 */
	public static final int SHOW_TYPE_DEFAULT = 1;
	public static final int SHOW_TYPE_ALTERNATE = 2;

	/**
	 * onPaymentListLoaded rebuilds this list from the server list on each call. It keeps only
	 * locally supported ids, drops duplicates, sorts the rest and also publishes the list in
	 * ConfigStore as show_supported_dsky_p_list.
	 */
	public final ArrayList<ChargeMethod> chargeMethods = new ArrayList<ChargeMethod>();
	/**
	 * Subscription method ids used by resumeWithCount, startPaymentWithParams and
	 * getAlternateMethodId; defaultMethodId is also what any unrecognised payListPay value maps
	 * to.
	 */
	private int alternateMethodId = 236;
	private int defaultMethodId = 157;
	/**
	 * Single-flight guard; true means no purchase is in progress. Each purchase entry point
	 * returns at once while it is false, sets it to false before work starts, and sets it back to
	 * true on each early error. Once the activity has been launched, onTransactionFinished frees
	 * it, or the catch in startPaymentWithData does.
	 */
	private boolean payFinished = true;

	/**
	 * Private, so getInstance is the only way to obtain the adapter.
	 */
	private PaymentPlugin() {
	}

	/**
	 * The outer null check avoids taking the lock after first creation; the inner check stops two
	 * threads that both passed the outer check from creating two instances.
	 */
	public static PaymentPlugin getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new PaymentPlugin();
				}
			}
		}
		return instance;
	}

	/**
	 * Looks up a class by name at runtime and calls its static install(Application, Context). Any
	 * Throwable, including a missing class or method, is printed and swallowed, so application
	 * start goes on without it.
	 */
	public static void installShield(Application app, Context context) {
		Log.i("PaymentPlugin", "onAttachBaseContext  PaymentPlugin");
		Method installMethod;
		try {
			Class shieldClass = Class.forName("com.unicom.shield.unipay");
			installMethod = shieldClass.getDeclaredMethod("install", Application.class, Context.class);
			installMethod.invoke(null, app, context);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Only logs; no state is prepared here, and initialization happens later in onInitialize2.
	 */
	public static void onApplicationCreate(Context applicationContext) {
		Log.i("PaymentPlugin", "onApplicationCreate  PaymentPlugin");
	}

	/**
	 * Returns null before onInitialize2 and for a null or empty identifier; every purchase path
	 * turns that null into a payment_item_not_found error.
	 */
	public Item getItemByIdentifier(String identifier) {
		if (itemStore != null && identifier != null && !TextUtils.isEmpty(identifier)) {
			return itemStore.findItemByIdentifier(identifier);
		}
		return null;
	}

	/**
	 * Looks the item up by its numeric type through findItemByType, not by identifier; null before
	 * onInitialize2.
	 */
	public Item getItemById(int itemId) {
		if (itemStore != null) {
			return itemStore.findItemByType(itemId);
		}
		return null;
	}

	/**
	 * Index 0 is the fallback item that getChannelLabel, isDebug, isEnabled(String) and
	 * getExtraParams inspect when no identifier is given.
	 */
	public Item getItemByIndex(int index) {
		if (itemStore != null) {
			return itemStore.getItemAt(index);
		}
		return null;
	}

	/**
	 * Unlike the lookups above, this does not check the item store for null, so it must only be
	 * called after onInitialize2.
	 */
	public ArrayList<Item> getItems() {
		return itemStore.getItems();
	}

	/**
	 * Also needs methodRegistry, which exists only after onInitialize2.
	 */
	public ArrayList<PaymentMethod> getPaymentMethods() {
		return methodRegistry.getAll();
	}

	public PaymentMethod getPaymentMethodById(int methodId) {
		return methodRegistry.get(methodId);
	}

	/**
	 * 当前支付是否开启
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Starts true; setDebugMode is the only writer in this class, and isEnabled() returns it.
	 */
	private boolean enabled = true;

	/**
	 * Synchronized so two concurrent purchases can never get the same id. The counter is
	 * incremented first, and then the identifier and callback are filed under the new id for
	 * onTransactionFinished to take back. Example: with the counter at 10000, the first call files
	 * the callback under 10001 and returns 10001.
	 */
	private synchronized int beginTransaction(String identifier, PluginCallback callback) {
		transactionCounter++;
		callbackRegistry.put(transactionCounter, identifier, callback);
		return transactionCounter;
	}

	/**
	 * Writes the enabled flag returned by isEnabled(); nothing else in this class reads the
	 * argument.
	 */
	@Override
	public void setDebugMode(boolean open) {
		enabled = open;
	}

	/**
	 * Stores the string in ConfigStore under custom_version_key and replaces any earlier value.
	 */
	@Override
	public void notifyPayResult(String pay_result) {
		ConfigStore.getInstance().putString("custom_version_key", pay_result);
	}

	/**
	 * Called when a payment plugin ends a transaction. The transaction is identified by the
	 * transaction_id key in the data bundle. OK, WAIT and any other status except CREATED_ORDER
	 * take the registered callback and call it. CREATED_ORDER leaves the callback filed, so a
	 * later result for the same id can still reach it. An OK result also records the payment and
	 * marks the item owned before the callback runs.
	 */
	public void onTransactionFinished(com.zalrivio.lib.plugin.payment.PaymentPlugin plugin, Bundle data, PluginResult result,
			int transactionId) {
		DebugLog.debug(LOG_TAG, "onTransactionFinished");
		int transactionId2 = data.getInt("transaction_id");
		int payMethod = data.getInt("method");
		String identifier = data.getString("identifier");
		float price = data.getFloat("price");
		data.getBoolean("is_third_party");
		PluginResult.Status state = result.getStatus();

		if (AppConfig.debug) {
			Log.i("PaymentPlugin", "end transaction [id=" + transactionId2 + ", method=" + payMethod + ", identifier="
					+ identifier + ", status=" + state + "]");
		}

		// A result with no known transaction and a non-OK status only sets the ConfigStore status
		// to -1 and returns. No callback is called, and payFinished is not touched on this path.
		if ((transactionId2 == NO_TRANSACTION_ID) && (state != PluginResult.Status.OK)) {
			DebugLog.debug(LOG_TAG, "onTransactionFinished 111");
			ConfigStore.getInstance().setStatus(-1L);
			return;
		}

		PluginCallback callback = null;

		if (state == PluginResult.Status.OK) {
			DebugLog.debug(LOG_TAG, "onTransactionFinished 222");
			// Takes the callback that beginTransaction filed under this id.
			callback = callbackRegistry.take(transactionId2);
			// An OK result must carry an order_details bundle, because it is amended in place.
			// product_id is copied in, and extral_info is set from the last stored extra info, or
			// an empty string when none was kept.
			Bundle resultData = data.getBundle("order_details");
			resultData.putString("product_id", data.getString("product_id"));
			resultData.putString("extral_info", extraInfo == null ? "" : extraInfo);
			// sms_statue is stored as a string but must hold an integer, since parseInt throws on
			// anything else.
			if (resultData.containsKey("sms_statue")) {
				SmsData.saveSmsRecord(Integer.parseInt(resultData.getString("sms_statue")), payMethod, price);
			}
			// The timestamp uses Locale.CHINA formatting and the device's default time zone, for
			// example 2000-01-31 13:05:09 in 24-hour form.
			String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			// Inserts one row per OK result, so getRate grows by the price. Example: OK results
			// priced 6 and 12 make getRate return 18.
			database.execSQL("INSERT INTO p_paid_records(_date, _method, _amount_paid) VALUES(?, ?, ?)",
					new Object[] { nowTime, payMethod, price });
			// The item store and purchase cache are updated before the callback below runs, so a
			// caller that checks ownership from inside its callback sees the item as owned.
			itemStore.markOwned(identifier);
			paymentCache.markPurchased(identifier);
			PendingOrderStore.handlePaidOrder(data, plugin);
		} else if (state == PluginResult.Status.WAIT) {
			DebugLog.debug(LOG_TAG, "onTransactionFinished 333");
			if (AppConfig.debug) {
				Log.i("PaymentPlugin", "wait server callback~");
			}
			callback = callbackRegistry.take(transactionId2);
		} else if (state == PluginResult.Status.CREATED_ORDER) {
			DebugLog.debug(LOG_TAG, "onTransactionFinished 444");
		} else {
			DebugLog.debug(LOG_TAG, "onTransactionFinished 555");
			callback = callbackRegistry.take(transactionId2);
		}

		// callback is null for CREATED_ORDER, and also when nothing was filed under the id.
		if (callback != null) {
			DebugLog.debug(LOG_TAG, "onTransactionFinished 666");
			callback.onResult(result);
			String orderId = data.getString("order_id");
			String third_status_code = data.getString("third_status_code");
			DebugLog.info(LOG_TAG, "orderId = " + orderId);
			DebugLog.info(LOG_TAG, "third_status_code = " + third_status_code);
		}

		// The slot is freed for every status that gets past the first check, including
		// CREATED_ORDER, so a new purchase can start while that order is still open.
		payFinished = true;
		DebugLog.debug(LOG_TAG, "onTransactionFinished isPayFinish :" + payFinished);
		DebugLog.info(LOG_TAG, "method = " + payMethod + "  state = " + state.toString() + " price = " + price);
		// Passes the method id as a string together with the final status.
		ThirdPartManager.recordPayResult("" + payMethod, state);
	}

	/**
	 * Answers at once with the item's Product wrapped in an OK result. An unknown identifier, or
	 * an item without a product, gives an ERROR result instead. A null callback gets nothing.
	 */
	@Override
	public void registerListenerForKey(String identifier, PluginCallback callback) {
		Item item = getItemByIdentifier(identifier);
		Product product = item != null ? item.product : null;
		PluginResult result;
		if (product != null) {
			result = PluginResult.fromObject(product);
		} else {
			result = new PluginResult(PluginResult.Status.ERROR, "getProductInfoByIdentifier is error");
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}

	/**
	 * Routes by the channel code from ThirdPartManager.getPayChannel. 1 and 3 go to
	 * purchaseProductStandard, 2 to purchaseProductNoCenter, 4 to purchaseProductWithFlag and 5 to
	 * purchaseProductFastUser. 0 and any other value fall through to
	 * startPaymentWithAmountAndCount. Every route passes null as its seventh argument.
	 */
	@Override
	public void resumeWithInfo(Activity activity, String identifier, float amount,
			String descOnline, String extraInfo, String serverId, int payListPay,
			PluginCallback callback) {

		int third_pay_program_config = ThirdPartManager.getPayChannel(identifier);
		DebugLog.info(LOG_TAG, "third_pay_program_config = " + third_pay_program_config);

		switch (third_pay_program_config) {
		case 0:
			DebugLog.info(LOG_TAG, "purchaseProduct in third center");
			break;

		case 1:
			DebugLog.info(LOG_TAG, "purchaseProduct in sms first");
			purchaseProductStandard(activity, identifier, amount, descOnline, extraInfo, serverId, null, payListPay,
					callback);
			return;

		case 2:
			DebugLog.info(LOG_TAG, "purchaseProduct in no center");
			purchaseProductNoCenter(activity, identifier, amount, descOnline, extraInfo, serverId, null, payListPay,
					callback);
			return;

		case 3:
			purchaseProductStandard(activity, identifier, amount, descOnline, extraInfo, serverId, null, payListPay,
					callback);
			return;

		case 4:
			purchaseProductWithFlag(activity, identifier, amount, descOnline, extraInfo, serverId, null, payListPay,
					callback);
			return;

		case 5:
			purchaseProductFastUser(activity, identifier, amount, descOnline, extraInfo, serverId, null, payListPay,
					callback);
			return;

		default:
			break;
		}

		// Reached for channel 0 and for any unlisted channel code.
		startPaymentWithAmountAndCount(activity, identifier, amount, descOnline, extraInfo, serverId, null, payListPay,
				callback);
	}

	/**
	 * Purchase flow that depends on network state. It chooses among the method, online,
	 * third-party-center and SMS show types using item.allowPayList, the supported method list and
	 * ThirdPartManager's network checks. It then launches IxlavikActivity with the chosen method,
	 * a discount and, where one was built, a list of selectable methods.
	 */
	@Override
	public void startPaymentWithAmountAndCount(Activity activity, String identifier, float amount,
			String descOnline, String extraInfo, String serverId, String roleId, int payListPay,
			PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct select method id2 =");
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		// A second purchase while one is running is dropped with only a log warning, and its
		// callback is never called.
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		// The id is issued before the item is checked, so even attempts that fail validation use
		// up a transaction number.
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		// An already owned item is reported as OK with the product_already_owned message rather
		// than as an error, so callers treat it as success.
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		MethodsSyncer syncer = new MethodsSyncer(item);
		// Computed fresh on each call from the item and the current MethodsSyncer state; the list
		// may be empty.
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		PaymentMethod paymentMethod = null;

		// The empty-list checks run only when some network is reported. Offline, an empty list
		// goes on to the pay-list branch or to the offline default list below.
		if (ThirdPartManager.isMobileNetwork() || ThirdPartManager.isNetworkConnected()) {
			if (pay_method == 0) {
				// Relies on ConfigStore returning a non-null string for is_carrier_version; the
				// comparison ignores case, so TRUE and true both match.
				if (ConfigStore.getInstance().getString("is_carrier_version").equalsIgnoreCase("true")) {
					// 短代超限
					PluginResult error = new PluginResult(PluginResult.Status.ERROR,
							getResourceString("carrier_pay_out_limit"));
					showToast(error.getMessage());
					if (callback != null) {
						callback.onResult(error);
					}

					payFinished = true;
					DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
					return;
				} else {
					// supported_p_list is cast to long, so it must be stored as a number that
					// unboxes to long. A zero mask, or an item without a pay list, ends the
					// purchase here. A non-zero mask with a pay-list item goes on to the online
					// page.
					long mask = (long) ConfigStore.getInstance().get("supported_p_list");
					if (mask == 0 || !item.allowPayList) {
						PluginResult error = new PluginResult(PluginResult.Status.ERROR,
								getResourceString("no_propriate_pay_method"));
						showToast(error.getMessage());
						if (callback != null) {
							callback.onResult(error);
						}

						payFinished = true;
						DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
						return;
					}
				}
			}
		}

		// alterFirstId is fixed and sent as alternate_method_id. discount starts at 1.0, meaning
		// no change, and tempMethods stays null unless a selectable list is built below.
		int alterFirstId = 31;
		int showType = SHOW_TYPE_ONLINE;
		double discount = 1.0f;
		ArrayList<SelectMeThod> tempMethods = null;

		// Pay-list items show the online page unless they carry a pay config and at least one
		// supported method is flagged showIfPayListAllowed; in that case the highest-priority
		// flagged method is preselected.
		if (item.allowPayList) {
			if (item.payConfig == null || item.payConfig.size() == 0) {
				showType = SHOW_TYPE_ONLINE;
				paymentMethod = null;
			} else {
				List<PaymentMethod> showList = new ArrayList<PaymentMethod>();
				for (PaymentMethod method : s) {
					if (method.showIfPayListAllowed) {
						showList.add(method);
					}
				}

				if (showList.isEmpty()) {
					showType = SHOW_TYPE_ONLINE;
					paymentMethod = null;
				} else {
					showType = SHOW_TYPE_METHOD;
					// 取优先级最高的支付方式
					PaymentMethod tempMethod = showList.get(0);

					// A linear search for the highest priority. The comparison is strict, so on a
					// tie the earlier entry wins. Example: priorities 5, 9, 9 select the first
					// method with 9.
					for (int i = 1; i < showList.size(); i++) {
						PaymentMethod temp = showList.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}

			}
		} else if (!ThirdPartManager.isMobileNetwork() && !ThirdPartManager.isNetworkConnected()) {
			tempMethods = ThirdPartManager.buildDefaultSelectMethods(item);
			paymentMethod = null;
			showType = SHOW_TYPE_THIRD_CENTER;
		} else {
			// Mobile data without a general connection: the highest-priority supported method is
			// preselected and payMode is set to 1. The list is non-empty here, because an empty
			// list with a network present and no pay list already returned above.
			if (ThirdPartManager.isMobileNetwork() && !ThirdPartManager.isNetworkConnected()) {
				PaymentMethod tempMethod = s.get(0);

				for (int i = 1; i < s.size(); i++) {
					PaymentMethod temp = s.get(i);
					if (tempMethod.priority < temp.priority) {
						tempMethod = temp;
					}
				}
				paymentMethod = tempMethod;

				ThirdPartManager.payMode = 1;
				showType = SHOW_TYPE_METHOD;
				if (AppConfig.debug) {
					Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
					Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
				}
			} else {
				// Connected: selectMethodId returns -1 when it has no pick. Otherwise the SMS show
				// is used with that method, a selectable list, and that method's product rate as
				// the discount.
				int methodId = ThirdPartManager.selectMethodId(s, item);

				if (methodId != -1) {
					// The loop does not break, so if the id appears twice the last match is kept.
					for (int i = 0; i < s.size(); i++) {
						PaymentMethod temp = s.get(i);
						if (temp.methodId == methodId) {
							paymentMethod = temp;
						}
					}
					tempMethods = ThirdPartManager.buildSelectMethods(s, item);
					discount = ThirdPartManager.getProductRate(paymentMethod.methodId, item.product.id);
					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
					showType = SHOW_TYPE_SMS;
				} else if (ThirdPartManager.hasThirdPartMethod(s)) {
					tempMethods = ThirdPartManager.buildSelectMethods(s, item);
					if (tempMethods.size() == 1) {
						SelectMeThod sMethod = tempMethods.get(0);
						discount = 1.0f;
						// discount stays 1.0 unless a supported method matches the single entry's
						// id.
						for (PaymentMethod method : s) {
							if (method.methodId == sMethod.methodid) {
								discount = ThirdPartManager.getProductRate(method.methodId, item.product.id);
								paymentMethod = method;
							}
						}
						if (AppConfig.debug) {
							Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
							Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
						}

						showType = SHOW_TYPE_METHOD;
					} else {
						showType = SHOW_TYPE_THIRD_CENTER;
						paymentMethod = null;
					}
				} else {
					// Neither a picked id nor any third-party method: fall back to the
					// highest-priority supported method.
					PaymentMethod tempMethod = s.get(0);

					for (int i = 1; i < s.size(); i++) {
						PaymentMethod temp = s.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;
					showType = SHOW_TYPE_METHOD;
					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}
			}
		}

		// pluginClassName keeps the registered class name up to its last dot; for a.b.PayPlugin it
		// holds a.b. The registered name must contain a dot, or substring throws. It is null when
		// the activity will choose the method itself.
		Intent intent = new Intent();
		if (paymentMethod != null) {
			pluginClassName = PluginManager.getInstance(activity)
					.getPluginInfo(paymentMethod.pluginName).className;
			pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));
		} else {
			pluginClassName = null;
		}
		// Stored on the singleton so onTransactionFinished can add it to the order details; the
		// next purchase overwrites it.
		this.extraInfo = extraInfo;
		intent.setClass(getContext(), IxlavikActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the start below work from getContext(), which need not be an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		// method is left out when nothing was preselected, and the activity then works from
		// show_type and the methods list.
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}
		intent.putExtra("server_id", serverId);
		intent.putExtra("role_id", roleId);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", descOnline);
		// methods_count is set to 1 in every launch made by this class.
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		// The price sent is the caller's amount as a float, not item.product.price.
		intent.putExtra("price", amount);
		intent.putExtra("alternate_method_id", alterFirstId);
		intent.putExtra("customDiscount", discount);
		// tempMethods is null unless one of the SMS, third-party or offline branches built a
		// selectable list.
		intent.putParcelableArrayListExtra("methods", tempMethods);

		getContext().startActivity(intent);
		return;
	}

	/**
	 * Same validation as startPaymentWithAmountAndCount, but network state is ignored. The
	 * empty-list checks always run, a non-pay-list item always gets its highest-priority method,
	 * no discount or selectable list is sent, and payMode is set to 10.
	 */
	public void purchaseProductStandard(Activity activity, String identifier, float amount, String descOnline,
			String extraInfo, String serverId, String roleId, int payListPay, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		PaymentMethod paymentMethod = null;

		// Runs without any network check. An empty list therefore ends with an error unless the
		// mask is non-zero and the item allows a pay list.
		if (pay_method == 0) {
			if (ConfigStore.getInstance().getString("is_carrier_version").equalsIgnoreCase("true")) {
				// 短代超限
				PluginResult error = new PluginResult(PluginResult.Status.ERROR,
						getResourceString("carrier_pay_out_limit"));
				showToast(error.getMessage());
				if (callback != null) {
					callback.onResult(error);
				}

				payFinished = true;
				DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
				return;
			} else {
				long mask = (long) ConfigStore.getInstance().get("supported_p_list");
				if (mask == 0 || !item.allowPayList) {
					PluginResult error = new PluginResult(PluginResult.Status.ERROR,
							getResourceString("no_propriate_pay_method"));
					showToast(error.getMessage());
					if (callback != null) {
						callback.onResult(error);
					}

					payFinished = true;
					DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
					return;
				}
			}
		}

		int alterFirstId = 31;
		int showType = SHOW_TYPE_ONLINE;

		// A pay-list item with a pay config and a method flagged showIfPayListAllowed preselects
		// the best flagged method; otherwise it opens the online page with no method.
		if (item.allowPayList) {
			if (item.payConfig == null || item.payConfig.size() == 0) {
				showType = SHOW_TYPE_ONLINE;
				paymentMethod = null;
			} else {
				List<PaymentMethod> showList = new ArrayList<PaymentMethod>();
				for (PaymentMethod method : s) {
					if (method.showIfPayListAllowed) {
						showList.add(method);
					}
				}

				if (showList.isEmpty()) {
					showType = SHOW_TYPE_ONLINE;
					paymentMethod = null;
				} else {
					showType = SHOW_TYPE_METHOD;
					PaymentMethod tempMethod = showList.get(0);

					for (int i = 1; i < showList.size(); i++) {
						PaymentMethod temp = showList.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}

			}
		} else {
			// The list is non-empty here: an empty list returns above unless the item allows a pay
			// list, and that case takes the other branch.
			PaymentMethod tempMethod = s.get(0);

			for (int i = 1; i < s.size(); i++) {
				PaymentMethod temp = s.get(i);
				if (tempMethod.priority < temp.priority) {
					tempMethod = temp;
				}
			}
			paymentMethod = tempMethod;

			showType = SHOW_TYPE_METHOD;
			if (AppConfig.debug) {
				Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
				Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
			}
		}

		Intent intent = new Intent();
		if (paymentMethod != null) {
			pluginClassName = PluginManager.getInstance(activity)
					.getPluginInfo(paymentMethod.pluginName).className;
			pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));
		} else {
			pluginClassName = null;
		}
		this.extraInfo = extraInfo;
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}

		// Set just before launch, so it replaces any payMode left by an earlier purchase.
		ThirdPartManager.payMode = 10;
		intent.putExtra("server_id", serverId);
		intent.putExtra("role_id", roleId);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", descOnline);
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		intent.putExtra("price", amount);
		intent.putExtra("alternate_method_id", alterFirstId);

		getContext().startActivity(intent);
		return;
	}

	/**
	 * Online charge described by a MiriRenBean. It skips method selection and always opens the
	 * online show for one fixed product identifier. The bean's callback URL, description, price
	 * and extra info take the place of the usual arguments.
	 */
	public void purchaseOnline(Activity activity, MiriRenBean payBean, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProductDskyOnline start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		// Every online charge uses this one fixed identifier, so that product must be in the item
		// store or the call ends with payment_item_not_found.
		String identifier = "com.talvetro.online.charge.product.1409536810446";
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			DebugLog.debug(LOG_TAG, "purchaseProductDskyOnline item is null");
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			DebugLog.debug(LOG_TAG, "purchaseProductDskyOnline item is owned");
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		int showType = SHOW_TYPE_ONLINE;
		// Assigns the field, so the bean's extra info is what onTransactionFinished later copies
		// into the order details.
		extraInfo = payBean.extraInfo;

		Intent intent = new Intent();
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);

		// server_id carries the bean's callback URL, and role_id is sent as an empty string.
		intent.putExtra("server_id", payBean.callbackUrl);
		intent.putExtra("role_id", "");
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", payBean.desc);
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		intent.putExtra("price", payBean.price);
		// The bean goes serialized inside a nested bundle whose class loader is set to the bean's
		// own loader, so the receiving side can rebuild the MiriRenBean from it.
		Bundle bundle = new Bundle();
		bundle.setClassLoader(MiriRenBean.class.getClassLoader());
		bundle.putSerializable("pay_bean", payBean);
		intent.putExtra("pay_bean_bundle", bundle);

		getContext().startActivity(intent);
	}

	/**
	 * Variant of the network-aware flow. showType starts as SHOW_TYPE_METHOD, and the single-entry
	 * or center choice applies only when no native method exists. payMode records the route: 12
	 * for a native pick and 11 for the third-party center.
	 */
	public void purchaseProductNoCenter(Activity activity, String identifier, float amount, String descOnline,
			String extraInfo, String serverId, String roleId, int payListPay, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		// This starting value is what a pay-list item with a preselected method keeps, because
		// that branch never sets showType.
		int showType = SHOW_TYPE_METHOD;
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		PaymentMethod paymentMethod = null;

		// As in the network-aware flow, the empty-list errors apply only when some network is
		// reported.
		if (ThirdPartManager.isMobileNetwork() || ThirdPartManager.isNetworkConnected()) {
			if (pay_method == 0) {
				if (ConfigStore.getInstance().getString("is_carrier_version").equalsIgnoreCase("true")) {
					// 短代超限
					PluginResult error = new PluginResult(PluginResult.Status.ERROR,
							getResourceString("carrier_pay_out_limit"));
					showToast(error.getMessage());
					if (callback != null) {
						callback.onResult(error);
					}

					payFinished = true;
					DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
					return;
				} else {
					long mask = (long) ConfigStore.getInstance().get("supported_p_list");
					if (mask == 0 || !item.allowPayList) {
						PluginResult error = new PluginResult(PluginResult.Status.ERROR,
								getResourceString("no_propriate_pay_method"));
						showToast(error.getMessage());
						if (callback != null) {
							callback.onResult(error);
						}

						payFinished = true;
						DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
						return;
					}
				}
			}
		}

		int alterFirstId = 31;
		double discount = 1.0f;
		ArrayList<SelectMeThod> tempMethods = null;

		if (item.allowPayList) {
			if (item.payConfig == null || item.payConfig.size() == 0) {
				showType = SHOW_TYPE_ONLINE;
				paymentMethod = null;
			} else {
				List<PaymentMethod> showList = new ArrayList<PaymentMethod>();
				for (PaymentMethod method : s) {
					if (method.showIfPayListAllowed) {
						showList.add(method);
					}
				}

				if (showList.isEmpty()) {
					showType = SHOW_TYPE_ONLINE;
					paymentMethod = null;
				} else {
					PaymentMethod tempMethod = showList.get(0);

					for (int i = 1; i < showList.size(); i++) {
						PaymentMethod temp = showList.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}

			}
		} else {
			// The network is checked again because a non-pay-list item reaches here offline when
			// its list is empty or not; offline always takes the default list at the end.
			if (ThirdPartManager.isMobileNetwork() || ThirdPartManager.isNetworkConnected()) {
				if (ThirdPartManager.isMobileNetwork() && !ThirdPartManager.isNetworkConnected()) {
					// Mobile data without a general connection: the highest-priority method is
					// preselected and payMode is set to 12. The list is non-empty, because with a
					// network and no pay list an empty list returned above.
					PaymentMethod tempMethod = s.get(0);

					for (int i = 1; i < s.size(); i++) {
						PaymentMethod temp = s.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					ThirdPartManager.payMode = 12;
					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				} else {
					int methodId = ThirdPartManager.selectMethodId(s, item);

					if (methodId != -1) {
						for (int i = 0; i < s.size(); i++) {
							PaymentMethod temp = s.get(i);
							if (temp.methodId == methodId) {
								paymentMethod = temp;
							}
						}
						tempMethods = ThirdPartManager.buildSelectMethods(s, item);
						discount = ThirdPartManager.getProductRate(paymentMethod.methodId, item.product.id);
						if (AppConfig.debug) {
							Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
							Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
						}
						showType = SHOW_TYPE_SMS;
					} else if (ThirdPartManager.hasThirdPartMethod(s) && !ThirdPartManager.hasNativeMethod(s)) {
						tempMethods = ThirdPartManager.buildSelectMethods(s, item);
						if (tempMethods.size() == 1) {
							SelectMeThod sMethod = tempMethods.get(0);
							discount = 1.0f;
							for (PaymentMethod method : s) {
								if (method.methodId == sMethod.methodid) {
									discount = ThirdPartManager.getProductRate(method.methodId, item.product.id);
									paymentMethod = method;
								}
							}
							if (AppConfig.debug) {
								Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
								Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
							}

							showType = SHOW_TYPE_METHOD;
						} else {
							// Several selectable third-party entries: payMode 11 and the center
							// open with no preselected method.
							ThirdPartManager.payMode = 11;
							paymentMethod = null;
							showType = SHOW_TYPE_THIRD_CENTER;
						}
					} else {
						PaymentMethod tempMethod = s.get(0);

						for (int i = 1; i < s.size(); i++) {
							PaymentMethod temp = s.get(i);
							if (tempMethod.priority < temp.priority) {
								tempMethod = temp;
							}
						}
						paymentMethod = tempMethod;
						showType = SHOW_TYPE_METHOD;
						if (AppConfig.debug) {
							Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
							Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
						}
					}
				}
			} else {
				// Offline: the default selectable list built from the item alone, shown in the
				// third-party center.
				tempMethods = ThirdPartManager.buildDefaultSelectMethods(item);
				paymentMethod = null;
				showType = SHOW_TYPE_THIRD_CENTER;
			}
		}

		Intent intent = new Intent();
		if (paymentMethod != null) {
			pluginClassName = PluginManager.getInstance(activity)
					.getPluginInfo(paymentMethod.pluginName).className;
			pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));
		} else {
			pluginClassName = null;
		}
		this.extraInfo = extraInfo;
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
			// Any preselected method that is not third-party sets payMode 12 here, even if the
			// branch above set a different value.
			if (!paymentMethod.isThirdPartPay) {
				ThirdPartManager.payMode = 12;
			}
		}
		intent.putExtra("server_id", serverId);
		intent.putExtra("role_id", roleId);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", descOnline);
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		intent.putExtra("price", amount);
		intent.putExtra("alternate_method_id", alterFirstId);
		intent.putExtra("customDiscount", discount);
		intent.putParcelableArrayListExtra("methods", tempMethods);

		getContext().startActivity(intent);
		return;
	}

	/**
	 * Selects a method the same way as purchaseProductStandard. When OnlinePayConfig marks the
	 * product with the chosen method's flag, it opens SHOW_TYPE_MULTI and sends both a third-party
	 * id and a local method id. payMode is set to 10.
	 */
	public void purchaseProductWithFlag(Activity activity, String identifier, float amount, String descOnline,
			String extraInfo, String serverId, String roleId, int payListPay, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		PaymentMethod paymentMethod = null;

		if (pay_method == 0) {
			if (ConfigStore.getInstance().getString("is_carrier_version").equalsIgnoreCase("true")) {
				// 短代超限
				PluginResult error = new PluginResult(PluginResult.Status.ERROR,
						getResourceString("carrier_pay_out_limit"));
				showToast(error.getMessage());
				if (callback != null) {
					callback.onResult(error);
				}

				payFinished = true;
				DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
				return;
			} else {
				long mask = (long) ConfigStore.getInstance().get("supported_p_list");
				if (mask == 0 || !item.allowPayList) {
					PluginResult error = new PluginResult(PluginResult.Status.ERROR,
							getResourceString("no_propriate_pay_method"));
					showToast(error.getMessage());
					if (callback != null) {
						callback.onResult(error);
					}

					payFinished = true;
					DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
					return;
				}
			}
		}

		int alterFirstId = 31;

		// Only paymentMethod is decided here; showType is worked out after the intent is created,
		// once the method is known.
		if (item.allowPayList) {
			if (item.payConfig == null || item.payConfig.size() == 0) {
				paymentMethod = null;
			} else {
				List<PaymentMethod> showList = new ArrayList<PaymentMethod>();
				for (PaymentMethod method : s) {
					if (method.showIfPayListAllowed) {
						showList.add(method);
					}
				}

				if (showList.isEmpty()) {
					paymentMethod = null;
				} else {
					PaymentMethod tempMethod = showList.get(0);

					for (int i = 1; i < showList.size(); i++) {
						PaymentMethod temp = showList.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}

			}
		} else {
			// The list is non-empty here, for the same reason as in purchaseProductStandard.
			PaymentMethod tempMethod = s.get(0);

			for (int i = 1; i < s.size(); i++) {
				PaymentMethod temp = s.get(i);
				if (tempMethod.priority < temp.priority) {
					tempMethod = temp;
				}
			}
			paymentMethod = tempMethod;

			if (AppConfig.debug) {
				Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
				Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
			}
		}

		Intent intent = new Intent();
		if (paymentMethod != null) {
			pluginClassName = PluginManager.getInstance(activity)
					.getPluginInfo(paymentMethod.pluginName).className;
			pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));
		} else {
			pluginClassName = null;
		}
		this.extraInfo = extraInfo;
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}

		// In the multi show, first_methodid carries the highest-priority third-party id. If that
		// id is the preselected method, method is replaced by the highest-priority local id so the
		// page gets two different ids. Example: preselected 12 and top third-party 12 send method
		// = top local id and first_methodid = 12.
		int showType;
		if (paymentMethod != null && OnlinePayConfig.getInstance().hasProductFlag(identifier, paymentMethod.flag)) {
			showType = SHOW_TYPE_MULTI;
			int priorityMethodId = PaymentMethodSelector.getHighestPriorityThirdPartyMethodId(s);
			if (priorityMethodId == paymentMethod.methodId) {
				int filterId = PaymentMethodSelector.getHighestPriorityLocalMethodId(s);
				intent.putExtra("method", filterId);
			}
			intent.putExtra("first_methodid", priorityMethodId);
		} else {
			// Without the flag, a missing method means the online page and a present one means the
			// method page.
			showType = paymentMethod == null ? SHOW_TYPE_ONLINE : SHOW_TYPE_METHOD;
		}

		ThirdPartManager.payMode = 10;
		intent.putExtra("server_id", serverId);
		intent.putExtra("role_id", roleId);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", descOnline);
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		intent.putExtra("price", amount);
		intent.putExtra("alternate_method_id", alterFirstId);

		getContext().startActivity(intent);
		return;
	}

	/**
	 * Fast-user purchase between two fixed method ids chosen from ThirdPartManager's two fast-user
	 * checks. The plugin must report isAsync before the page opens. The intent carries only the
	 * identifier, method, transaction id, show type and the product's own price.
	 */
	public void purchaseProductFastUser(Activity activity, String identifier, float amount, String descOnline,
			String extraInfo, String serverId, Object options, int payListPay, PluginCallback callback) {
		Log.i(LOG_TAG, "purchaseProductFastUser");
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		int showType = SHOW_TYPE_FAST_USER;
		// 157 is kept when only isAlipayFastUser is true or when neither check is true. 236 is
		// chosen when only isWechatFastUser is true, or when both are true and 157 has the
		// strictly lower priority. Example: priorities 3 and 5 choose 236, and equal priorities
		// keep 157.
		int resultId = 157;
		// 选择支付方式
		if (ThirdPartManager.isAlipayFastUser() && ThirdPartManager.isWechatFastUser()) {
			// 两者都可用时按优先级选择
			PaymentMethod aMethod = getPaymentMethodById(157);
			PaymentMethod wMethod = getPaymentMethodById(236);
			// Both methods must be registered when both checks pass; this error is not shown as a
			// toast, unlike the item errors above.
			if (aMethod == null || wMethod == null) {
				PluginResult error = new PluginResult(PluginResult.Status.ERROR,
						getResourceString("payment_pay_method_no_exist"));
				if (callback != null) {
					callback.onResult(error);
				}
				payFinished = true;
				DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);

				return;
			}

			if (aMethod.priority < wMethod.priority) {
				resultId = 236;
			}
		} else if (!ThirdPartManager.isAlipayFastUser() && ThirdPartManager.isWechatFastUser()) {
			resultId = 236;
		}
		PaymentMethod paymentMethod = getPaymentMethodById(resultId);
		PluginManager pluginManager = PluginManager.getInstance(activity);
		if (paymentMethod == null
				|| !pluginManager.isInstalled(paymentMethod.methodLabelStringId)) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_pay_method") + resultId
							+ getResourceString("payment_no_exist"));
			if (callback != null) {
				callback.onResult(error);
			}

			payFinished = true;
			DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);
			return;
		}

		// The plugin must be an AbstractPaymentPlugin for this cast; when isAsync is false, the
		// method is reported as not available.
		AbstractPaymentPlugin plugin = (AbstractPaymentPlugin) pluginManager.getPlugin(paymentMethod.pluginName);

		if (!plugin.isAsync()) {
			DebugLog.info(LOG_TAG, "method = " + resultId + "支付方式不可用");
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_pay_method_no_available"));
			payFinished = true;
			if (callback != null) {
				callback.onResult(error);
			}
			return;
		}

		Intent intent = new Intent();

		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		// The price comes from the product and not from the amount argument.
		intent.putExtra("price", item.product.price);

		getContext().startActivity(intent);
		return;
	}

	/**
	 * Direct purchase with a method chosen by the caller. The item's supported list is not
	 * consulted; the method only has to be registered and installed. The page gets
	 * SHOW_TYPE_DEFAULT with isDirect set to true, and no role_id.
	 */
	@Override
	public void startPaymentWithInfo(Activity activity, int payMethod, String identifier, float amount,
			String descOnline, String extraInfo, String serverId, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		// 选择支付方式
		PaymentMethod paymentMethod = getPaymentMethodById(payMethod);
		// A null method short-circuits before isInstalled is called, so the error below covers
		// both cases.
		boolean isInstalled = paymentMethod != null && PluginManager.getInstance(activity)
				.isInstalled(paymentMethod.methodLabelStringId);
		if (paymentMethod == null || !isInstalled) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_pay_method") + payMethod
							+ getResourceString("payment_no_exist"));
			if (callback != null) {
				callback.onResult(error);
			}

			payFinished = true;
			DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);
			return;
		}

		pluginClassName = PluginManager.getInstance(activity)
				.getPluginInfo(paymentMethod.pluginName).className;
		pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));

		this.extraInfo = extraInfo;

		Intent intent = new Intent();
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}
		intent.putExtra("server_id", serverId);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", descOnline);
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", SHOW_TYPE_DEFAULT);
		intent.putExtra("price", amount);
		intent.putExtra("isDirect", true);
		intent.putExtra("alternate_method_id", 31);

		getContext().startActivity(intent);
		return;
	}

	/**
	 * Returns the package prefix stored by the most recent purchase, or null after a purchase that
	 * left the choice to the activity.
	 */
	public String getPluginClassName() {
		return pluginClassName;
	}

	/**
	 * Predicts which method a purchase would use and returns it as JSON with method_id and name,
	 * or an empty string when there is none. An empty or null identifier means the first item.
	 * Example: method 5 described as Card yields {"method_id":"5","name":"Card"}.
	 */
	@Override
	public String getChannelLabel(String identifier) {

		DebugLog.debug(LOG_TAG, "getPredictPaymentId");

		Item item;
		if (TextUtils.isEmpty(identifier)) {
			item = getItemByIndex(0);
		} else {
			item = getItemByIdentifier(identifier);
		}
		if (item == null) {
			DebugLog.debug(LOG_TAG, "Item is empty");
			return "";
		}
		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		PaymentMethod paymentMethod = null;

		if (pay_method == 0) {
			DebugLog.debug(LOG_TAG, "getSupportedMethods is 0");
			return "";
		}

		// Same pay-list rule as the purchase paths, but every case without a preselection returns
		// an empty string instead of opening the online page.
		if (item.allowPayList) {
			if (item.payConfig == null || item.payConfig.size() == 0) {
				DebugLog.debug(LOG_TAG, "payConfig is empty");
				return "";
			} else {
				List<PaymentMethod> showList = new ArrayList<PaymentMethod>();
				for (PaymentMethod method : s) {
					if (method.showIfPayListAllowed) {
						showList.add(method);
					}
				}

				if (showList.isEmpty()) {
					DebugLog.debug(LOG_TAG, "showIfPayListAllowed is empty");
					return "";
				} else {
					PaymentMethod tempMethod = showList.get(0);

					for (int i = 1; i < showList.size(); i++) {
						PaymentMethod temp = showList.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}
			}
		} else {
			// 优先从成熟用户的引导支付方式中选择
			List<PaymentMethod> filter2 = new ArrayList<PaymentMethod>();
			for (int i = 0; i < s.size(); i++) {
				PaymentMethod temp = s.get(i);
				if (temp.isLeader && PluginRegistry.getInstance().dispatch(
						ConfigStore.getInstance().getContext(), "" + temp.methodId)) {
					DebugLog.debug(LOG_TAG, "is maturity user:" + temp.methodId);
					filter2.add(temp);
				}
			}

			if (filter2.isEmpty()) {
				// filter2 now refers to the same list as s; it is only read afterwards, so the
				// list is left unchanged.
				filter2 = s;
			}

			PaymentMethod tempMethod = filter2.get(0);

			for (int i = 1; i < filter2.size(); i++) {
				PaymentMethod temp = filter2.get(i);
				if (tempMethod.priority < temp.priority) {
					tempMethod = temp;
				}
			}
			paymentMethod = tempMethod;

			if (AppConfig.debug) {
				Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
				Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
			}
		}
		if (paymentMethod != null) {
			return "{\"method_id\":\"" + paymentMethod.methodId + "\",\"name\":\""
					+ paymentMethod.description + "\"}";
		} else {
			DebugLog.debug(LOG_TAG, "curPm is 0");
			return "";
		}
	}

	/**
	 * Reports whether any supported method of the item, or of the first item for an empty
	 * identifier, sets needSimFilter or needSmsFilter. A missing item or an empty list gives
	 * false.
	 */
	@Override
	public boolean isDebug(String identifier) {
		DebugLog.debug(LOG_TAG, "isSupportSms");
		Item item;
		if (TextUtils.isEmpty(identifier)) {
			item = getItemByIndex(0);
		} else {
			item = getItemByIdentifier(identifier);
		}
		if (item == null) {
			DebugLog.debug(LOG_TAG, "Item is empty");
			return false;
		}
		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		if (pay_method == 0) {
			DebugLog.debug(LOG_TAG, "getSupportedMethods is 0");
			return false;
		}

		for (int i = 0; i < s.size(); i++) {
			PaymentMethod temp = s.get(i);
			if (temp.needSimFilter || temp.needSmsFilter) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null identifier makes getChannelLabel use the first item, so this predicts the method for
	 * item 0.
	 */
	@Override
	public String getPayName() {
		return getChannelLabel(null);
	}

	/**
	 * True when the item's payConfig has a non-empty cmCode under key cm that the pay_cm plugin
	 * accepts. Any failure in that check, such as a missing or wrongly typed plugin, is printed
	 * and ignored. The answer then falls back to whether the item store marks the product owned.
	 */
	@Override
	public boolean isSupported(String identifier) {
		try {
			PaymentProvider pp = (PaymentProvider) PluginManager.getInstance(null).getPlugin(
					"pay_cm");
			Item item = itemStore.findItemByIdentifier(identifier);

			if (item != null) {
				if (item.payConfig != null) {
					HashMap<String, Object> cmConfig = item.payConfig.get("cm");
					if (cmConfig != null) {
						String code = (String) cmConfig.get("cmCode");
						if (code != null && !code.equals("") && pp.isAvailable(code))
							return true;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return itemStore.isProductOwned(identifier);
	}

	/**
	 * Empty string before onInitialize2 loads the resources, and for a null or empty key, so error
	 * results can carry an empty message.
	 */
	public String getResourceString(String key) {
		return stringResources != null && key != null && !TextUtils.isEmpty(key) ? stringResources
				.getString(key) : "";
	}

	/**
	 * These three redeem entry points only post a task holding this adapter, the activity and the
	 * arguments; the work happens when the task runs, and payFinished is not involved.
	 */
	@Override
	public void startPayment(Activity activity, PluginCallback cb) {
		post(new PayRedeemTask(this, activity, cb));
	}

	@Override
	public void startPaymentWithToken(Activity activity, String playerId, String code, PluginCallback callback) {
		post(new RedeemWithRoleTask(this, activity, playerId, code, callback));
	}

	@Override
	public void startPaymentWithTag(Activity activity, PluginCallback listener, String key) {
		post(new RedeemCodeTask(this, activity, key, listener));
		return;
	}

	/**
	 * The order matters. The method registry must exist before plugins register, string resources
	 * before any error message is built, the database before paid rows are written, and the item
	 * store and callback queue before any purchase. The plugin load task is posted last, so every
	 * store above exists when it runs.
	 */
	@Override
	protected void onInitialize2(Context context) {
		methodRegistry = new PaymentMethodRegistry(context);

		// 合并配置信息
		mergeMetaConfig();
		MethodsSyncer.init();
		stringResources = new ResourceProvider(context);
		stringResources.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		stringResources.load();

		database = new PaymentDatabaseHelper(context).open();
		PayPreferences.init(context);

		PlayTimeTracker.getInstance().start();

		itemStore = new ItemsSyncer(this);
		itemStore.init();
		paymentCache = new GivensSyncer(context);
		callbackRegistry = new PurchaseCallbackQueue();
		// A second initialization reuses the existing thread and still posts another load task.
		if (loadHandler == null) {
			HandlerThread loadThread = new HandlerThread("dy_load_thread");
			loadThread.start();
			loadHandler = new Handler(loadThread.getLooper());
		}

		loadHandler.post(new PluginLoadTask(this, context));
	}

	/**
	 * Scans the plugin folder in the app's private files and deletes files whose signature check
	 * fails. It parses each remaining APK, loads its plugin class and calls that class's static
	 * getPaymentMethod. Every file that gets through is handed to registerPlugins. When game_type
	 * is "1", the scan is skipped.
	 */
	void loadPlugins(Context context) {
		String type = ConfigStore.getInstance().getString("game_type");
		if ("1".equals(type)) {
			DebugLog.debug(LOG_TAG, "Online game, Ignore dyload");
			return;
		} else {
			String pluginDir = getContext().getFilesDir() + File.separator + "plugin";

			File file = new File(pluginDir);
			if (!file.exists()) {
				// Creating the folder first means listFiles returns an empty array on first run; a
				// null result still covers an I/O failure or a non-directory.
				file.mkdirs();
			}

			File[] listFiles = new File(pluginDir).listFiles();
			if (listFiles == null || listFiles.length == 0) {
				DebugLog.debug(LOG_TAG, "无可用插件");
			} else {
				ArrayList<PluginHolder> holders = new ArrayList<PluginHolder>();
				try {
					for (int i = 0; i < listFiles.length; i++) {
						File pluginFile = listFiles[i];
						// 签名不一致的插件直接删除
						if (!DynamicLoader.getInstance(getContext()).checkSignature(
								pluginFile.getAbsolutePath())) {
							DebugLog.info(LOG_TAG,
									"delete no same sign plugin:" + pluginFile.getAbsolutePath());
							pluginFile.delete();
							continue;
						}
						DebugLog.info(LOG_TAG, "load plugin:" + pluginFile.getAbsolutePath());
						PluginHolder holder = new PluginHolder();
						holder.pluginPath = pluginFile.getAbsolutePath();
						// Only the first declared activity and the first declared service of each
						// APK are kept.
						holder.packageInfo = ApkParser.parse(context, holder.pluginPath);
						if (holder.packageInfo.activities != null
								&& holder.packageInfo.activities.length > 0) {
							holder.activityName = holder.packageInfo.activities[0].name;
						}
						if (holder.packageInfo.services != null
								&& holder.packageInfo.services.length > 0) {
							holder.serviceName = holder.packageInfo.services[0].name;
						}
						PluginLoader pluginInfo = StringDecoder.getInstance(context).load(
								holder.pluginPath);
						Class clz = StringDecoder.loadClass(pluginInfo.classPath,
								holder.packageInfo.versionName);

						// A file that yields no class is skipped but, unlike a file with a bad
						// signature, it is not deleted, so it is scanned again next time.
						if (clz == null) {
							DebugLog.debug(LOG_TAG, "不是合法的动态支付插件");
							continue;
						} else {
							holder.pluginClass = clz;
							holder.pluginInfo = pluginInfo;
						}

						try {
							// getMethod throws when the method is missing instead of returning
							// null, so that case ends up in the catch below.
							Method instance = holder.pluginClass.getMethod("getPaymentMethod");
							if (instance == null) {
								DebugLog.debug(LOG_TAG, "不是合法的动态支付插件");
								continue;
							}
							// Invoked with a null target, so getPaymentMethod must be static, and
							// its result must be a PaymentMethod or the cast fails into the catch.
							holder.paymentMethod = (PaymentMethod) instance.invoke(null);
							holders.add(holder);
						} catch (Exception e) {
							e.printStackTrace();
							DebugLog.debug(LOG_TAG, "不是合法的动态支付插件" + ":" + e.getMessage());
							continue;
						}
					}
				} catch (Throwable e) {
					DebugLog.error(LOG_TAG, "动态加载异常");
					e.printStackTrace();
				}
				registerPlugins(context, holders);
			}
		}
		DebugLog.info(LOG_TAG,
				"serverPluginConfig = "
						+ DynamicLoader.getInstance(getContext()).getStoredPluginList());
	}

	/**
	 * Data gathered for one APK during the scan; registerPlugins reads only paymentMethod and
	 * pluginClass.
	 */
	public static final class PluginHolder {
		public PackageInfo packageInfo;
		public String pluginPath;
		public String activityName;
		public String serviceName;
		public PaymentMethod paymentMethod;
		public Class pluginClass;
		public PluginLoader pluginInfo;
	}

	/**
	 * A plugin is skipped when its method id is already registered, or when PluginManager already
	 * knows its class name. Otherwise it is registered as version 1.0 together with its method and
	 * support flag. MethodsSyncer is marked dirty and synced once after the loop, even when
	 * nothing was added.
	 */
	private void registerPlugins(Context context, ArrayList<PluginHolder> holders) {

		// 替换插件信息
		for (int i = 0; i < holders.size(); i++) {
			PluginHolder plugin = holders.get(i);
			PaymentMethod paymentMethod = (PaymentMethod) plugin.paymentMethod;

			if (getPaymentMethodById(paymentMethod.methodId) != null) {

				if (AppConfig.debug) {
					Log.d(LOG_TAG, "动态注册【" + paymentMethod.pluginName + "】,插件已经存在");
				}
				continue;
			} else {
				PluginInfo baseInfo = PluginManager.getInstance(context).findPlugin(
						plugin.pluginClass.getName());
				if (baseInfo != null) {
					if (AppConfig.debug) {
						Log.d(LOG_TAG, "动态注册PluginEntry【" + baseInfo.pluginName + "】,插件已经存在");
					}
					continue;
				}
				PluginInfo info = new PluginInfo();
				info.className = plugin.pluginClass.getName();
				info.pluginName = paymentMethod.pluginName;
				info.version = "1.0";
				info.description = paymentMethod.description;
				PluginManager.getInstance(context).registerPlugin(info);
				methodRegistry.register(paymentMethod);
				MethodsSyncer.addSupportedFlag(paymentMethod.flag);
			}
		}
		MethodsSyncer.setDirty(true);
		MethodsSyncer.sync(context);
		if (AppConfig.debug) {
			Log.d(LOG_TAG, "动态注册完成");
		}

	}

	/**
	 * Reports one method's availability as JSON in the result message. is_enable is true only when
	 * the method exists and its plugin's isAsync is true. An unknown id gives an ERROR result,
	 * while a known but disabled one still gives OK. Example: a disabled id 7 yields OK with
	 * {"method_id":"7","is_enable":"false"}.
	 */
	@Override
	public void initPayment(Context context, int method_id, PluginCallback callback) {
		String state_true = "";
		String msg_1 = "";

		state_true = state_true + "{";
		state_true = state_true + "\"method_id\":\"" + method_id + "\",";
		state_true = state_true + "\"is_enable\":\"true\"";
		state_true = state_true + "}";

		msg_1 = msg_1 + "{";
		msg_1 = msg_1 + "\"method_id\":\"" + method_id + "\",";
		msg_1 = msg_1 + "\"is_enable\":\"false\"";
		msg_1 = msg_1 + "}";

		PaymentMethod paymentMethod = getPaymentMethodById(method_id);
		if (paymentMethod == null) {
			if (callback != null) {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, msg_1));
			}
		} else if (callback != null) {
			// The registered plugin must be a PaymentPlugin from the lib package for this cast.
			com.zalrivio.lib.plugin.payment.PaymentPlugin plugin = (com.zalrivio.lib.plugin.payment.PaymentPlugin) PluginManager.getInstance(context).getPlugin(
					paymentMethod.pluginName);

			if (plugin.isAsync()) {
				callback.onResult(new PluginResult(PluginResult.Status.OK, state_true));
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.OK, msg_1));
			}
		}
	}

	/**
	 * Returns the cached DataHolder data. When it is empty, DataHolder init is started and ERROR
	 * is answered at once without waiting for the data. The callback must not be null.
	 */
	@Override
	public void initPaymentDefault(Context context, PluginCallback callback) {
		DataHolder.getInstance();
		String data = DataHolder.getData();

		if (TextUtils.isEmpty(data)) {
			DataHolder.getInstance().init(context);
			callback.onResult(new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_data_is_null")));
		} else {
			callback.onResult(new PluginResult(PluginResult.Status.OK, data));
		}
	}

	/**
	 * Direct purchase with method id payListPay and a caller-given discount, using the product's
	 * own price. The rate is turned into a double through its string form. Example: 0.8f becomes
	 * 0.8, whereas a plain cast gives 0.800000011920929.
	 */
	@Override
	public void startPaymentWithRate(Activity activity, String identifier, int payListPay, float rate,
			PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct select method id =" + payListPay);
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		// 选择支付方式
		PaymentMethod paymentMethod = getPaymentMethodById(payListPay);
		PluginManager pluginManager = PluginManager.getInstance(activity);
		if (paymentMethod == null || !pluginManager.isInstalled(paymentMethod.methodLabelStringId)) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_pay_method") + payListPay
							+ getResourceString("payment_no_exist"));
			if (callback != null) {
				callback.onResult(error);
			}

			payFinished = true;
			DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);
			return;
		}

		pluginClassName = PluginManager.getInstance(activity)
				.getPluginInfo(paymentMethod.pluginName).className;
		pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));

		Intent intent = new Intent();
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", SHOW_TYPE_METHOD);
		intent.putExtra("price", item.product.price);
		intent.putExtra("customDiscount", Double.parseDouble(rate + ""));

		getContext().startActivity(intent);
	}

	/**
	 * Registers a method supplied in code together with its loader class. Unlike registerPlugins,
	 * it also registers the method as local. It skips only on a duplicate method id, not on a
	 * class name that is already known.
	 */
	@Override
	public void initPaymentWithMethod(Context context, Class<? extends AbstractPaymentLoader> pluginLoader,
			PaymentMethod paymentMethod) {
		if (getPaymentMethodById(paymentMethod.methodId) != null) {
			if (AppConfig.debug) {
				Log.d(LOG_TAG, "动态注册【" + paymentMethod.pluginName + "】,插件已经存在");
			}
			return;
		}
		PluginInfo info = new PluginInfo();
		info.className = pluginLoader.getName();
		info.pluginName = paymentMethod.pluginName;
		info.version = "1.0";
		info.description = paymentMethod.description;
		PluginManager.getInstance(context).registerPlugin(info);
		methodRegistry.register(paymentMethod);
		MethodsSyncer.addSupportedFlag(paymentMethod.flag);
		MethodsSyncer.registerLocalMethod(paymentMethod);
		MethodsSyncer.setDirty(true);
		MethodsSyncer.sync(context);
		if (AppConfig.debug) {
			Log.d(LOG_TAG, "动态注册【" + paymentMethod.pluginName + "】成功");
		}
	}

	/**
	 * Adds the method through the registry's own addPaymentMethod, without the PluginManager entry
	 * and MethodsSyncer updates that initPaymentWithMethod performs.
	 */
	public void addPaymentMethod(PaymentMethod paymentMethod) {
		methodRegistry.addPaymentMethod(paymentMethod);
	}

	/**
	 * Merges the asset config into the p_meta map in ConfigStore, and asset values replace
	 * existing keys of the same name. p_meta must be a Map or absent, and a new map is used when
	 * it is absent.
	 */
	private void mergeMetaConfig() {
		Map<String, String> metaConfig = loadVersionConfig(ConfigStore.getInstance().getActivity());
		Map configNames = (Map) ConfigStore.getInstance().get("p_meta");
		if (configNames == null) {
			configNames = new HashMap();
		}
		configNames.putAll(metaConfig);
		ConfigStore.getInstance().put("p_meta", configNames);
	}

	public DatabaseHelper getDatabase() {
		return database;
	}

	/**
	 * Returns the sum of all recorded paid amounts as a float. With no rows, or when the read
	 * throws, it returns 0.
	 */
	@Override
	public float getRate() {
		Cursor cursor = database.rawQuery("SELECT SUM(_amount_paid) FROM p_paid_records", null);
		double rate = 0;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				try {
					rate = cursor.getDouble(0);
				} catch (Exception ex) {

				}
			}
			cursor.close();
		}
		return (float) rate;
	}

	/**
	 * Passes the key to the purchase cache's giftJsonForProduct and returns its answer unchanged.
	 */
	@Override
	public String getConfigValue(String key) {
		return paymentCache.giftJsonForProduct(key);
	}

	public String getCacheData() {
		return paymentCache.getGivensId();
	}

	@Override
	public void registerListener(PluginCallback callback) {
		paymentCache.getGivensListForProduct(callback);
	}

	/**
	 * Reads ixlavikVersion_config.dat from the assets. It first treats the text as a JSON array of
	 * Base64 chunks, decrypts each with the asset's publicKey value, joins them, URL-decodes the
	 * result and parses it as Properties. If any of those steps throws, the raw text is parsed as
	 * Properties instead. An empty file yields an empty map.
	 */
	private Map<String, String> loadVersionConfig(Activity activity) {

		AssetStore assetStore = AssetStore.getInstance(activity);
		String customVersion = assetStore.readText("miriren/resouce/ixlavikVersion_config.dat");

		Map<String, String> result = new HashMap<String, String>();
		if (!customVersion.equals("")) {
			try {

				JSONArray items = new JSONArray(customVersion);
				String keyData = assetStore.getValue("publicKey");

				String data = null;
				StringBuilder regular = new StringBuilder(2 * 1024);
				int len = items.length();
				for (int i = 0; i < len; i++) {
					data = items.getString(i);

					byte[] ret = RsaUtils.decrypt(Base64Utils.decode(data), keyData);
					// The decrypted chunks are joined in array order, and the bytes are read with
					// the platform default charset.
					regular.append(new String(ret));

				}

				// URLDecoder.decode without a charset uses the platform default encoding.
				String reg = URLDecoder.decode(regular.toString());
				if (AppConfig.debug) {
					Log.i("RSA", "ixlavik/ixlavikVersion_config.dat" + ": " + reg);
				}
				ByteArrayInputStream inputStream = new ByteArrayInputStream(reg.getBytes());
				Properties properties = new Properties();
				properties.load(inputStream);

				Iterator iter = properties.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					Object key = entry.getKey();
					// Keys and values are turned into strings with String.valueOf, so a missing
					// value would become the text null.
					result.put(String.valueOf(key),
							String.valueOf(properties.get(String.valueOf(key))));
				}

			} catch (Exception e) {
				// 解密失败时按明文配置解析
				try {
					ByteArrayInputStream inputStream = new ByteArrayInputStream(customVersion.getBytes());
					Properties properties = new Properties();
					properties.load(inputStream);

					Iterator iter = properties.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						Object key = entry.getKey();
						result.put(String.valueOf(key),
								String.valueOf(properties.get(String.valueOf(key))));
					}
				} catch (Exception cause) {
					cause.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public void onCreate(Activity activity) {
	}

	/**
	 * Reads the stored help version from the pay_help_version file, and missing, empty or
	 * non-numeric content becomes "1". It then requests paymentprofile/help with that version, the
	 * game type and the SDK version, and HelpFileCallback receives the reply.
	 */
	private void readHelpProfile() {
		Context context = getContext();
		String md5 = Md5Utils.readString(context.getFileStreamPath("pay_help_version"));
		if (TextUtils.isEmpty(md5)) {
			md5 = "1";
		} else {
			try {
				Integer.parseInt(md5);
			} catch (Exception e) {
				if (AppConfig.debug) {
					e.printStackTrace();
				}
				md5 = "1";
			}
		}
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("version", md5);
		options.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		options.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
		HttpRequester.request("GET", "paymentprofile/help", options, 1048832, null,
				new HelpFileCallback(this, context));
	}

	/**
	 * Uses the downloaded copy in app files first, then the bundled asset, and returns an empty
	 * string when both fail.
	 */
	public String readHelpHtml() {
		File file = getContext().getFileStreamPath("ixlavik_help.html");
		if (file.exists()) {
			return Md5Utils.readString(file);
		}
		try {
			return Md5Utils.streamToString(getContext().getAssets().open(
					"miriren/resouce/ixlavik_help.html"), "UTF-8");

		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Returns the first item's payConfig entry under the method's payConfigKey. When the item, its
	 * config, the method or the entry is missing, a new empty map is returned.
	 */
	@Override
	public Map<String, Object> getExtraParams(int payMethod) {
		Map<String, Object> params = null;
		PaymentMethod paymentMethod = getPaymentMethodById(payMethod);
		Item item = getItemByIndex(0);
		if (item != null && item.payConfig != null && paymentMethod != null) {
			params = item.payConfig.get(paymentMethod.payConfigKey);
		}
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		return params;
	}

	/**
	 * Refreshes state after login. It reinitializes DataHolder, syncs items, reloads stopped
	 * products, flushes offline orders, retries pending orders from the database, sends the
	 * carrier-only requests, and then runs the online-pay checks. It needs the item store and
	 * database created by onInitialize2.
	 */
	@Override
	public void reset() {
		if (AppConfig.debug) {
			Log.i("PaymentPlugin", "onUserLogin");
		}
		DataHolder.getInstance().init(ConfigStore.getInstance().getContext());
		itemStore.startSync();
		ProductStopCache.getInstance().loadStopProducts(getContext());
		OfflineSupport.flushOrders();
		PendingOrderStore.retryPendingOrders(database, getContext());
		if (ThirdPartManager.isCarrierPay()) {
			ThirdPartManager.initAlipayFastLimit2();
			ThirdPartManager.registerOnlinePayListener();
			ThirdPartManager.requestPayDiscount();
			ThirdPartManager.requestOnlinePayShowTimes();
			ThirdPartManager.requestPayPlans();
		}

		ThirdPartManager.requestOnlinePayDetected();

		OnlinePayConfig.getInstance().requestNeedOnlinePay();

	}

	/**
	 * Posts one task per plugin registered as ActivityStartHandler, each holding this adapter, the
	 * plugin and the activity.
	 */
	@Override
	public void releasePayment(Activity activity) {
		for (PaymentBridge paymentPlugin : PluginManager.getInstance(null).getPlugins(
				ActivityStartHandler.class)) {
			if (paymentPlugin instanceof ActivityStartHandler) {
				post(new PluginActionTask(this, paymentPlugin, activity));
			}
		}
	}

	/**
	 * Same pattern for ActivityStopHandler plugins, posted with a different task type.
	 */
	@Override
	public void closeActivity(Activity activity) {
		for (PaymentBridge paymentPlugin : PluginManager.getInstance(null).getPlugins(
				ActivityStopHandler.class)) {
			if (paymentPlugin instanceof ActivityStopHandler) {
				post(new PluginLaunchTask(this, paymentPlugin, activity));
			}
		}
	}

	/**
	 * Hands the callback to the method's plugin through registerListener. An unknown or
	 * uninstalled method gets an ERROR starting with Unsupport, so the callback must not be null.
	 * The plugin must be a SimplePaymentPlugin.
	 */
	@Override
	public void checkStatus(int payMethod, PluginCallback callback) {
		DebugLog.info(LOG_TAG, "thirdPayAgreementQuery");
		PaymentMethod paymentMethod = getPaymentMethodById(payMethod);
		if (paymentMethod != null) {
			if (PluginManager.getInstance(null).isInstalled(paymentMethod.pluginName)) {
				SimplePaymentPlugin plugin = (SimplePaymentPlugin) PluginManager.getInstance(
						null).getPlugin(paymentMethod.pluginName);
				plugin.registerListener(callback);
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport "
						+ paymentMethod.pluginName));
			}
		} else {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport " + payMethod));
		}
	}

	/**
	 * Queries the plugin by order id and token. Its result comes back through a forwarder that
	 * holds this adapter and the caller's callback, and it fails the same way as checkStatus.
	 */
	@Override
	public void checkStatusWithExtra(int payMethod, String orderId, String token, PluginCallback callback) {
		PaymentMethod paymentMethod = getPaymentMethodById(payMethod);
		if (paymentMethod != null) {
			if (PluginManager.getInstance(null).isInstalled(paymentMethod.pluginName)) {
				SimplePaymentPlugin plugin = (SimplePaymentPlugin) PluginManager.getInstance(
						null).getPlugin(paymentMethod.pluginName);
				plugin.registerListenerForKeys(orderId, token, new PluginResultForwarder(this, callback));
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport "
						+ paymentMethod.pluginName));
			}
		} else {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport " + payMethod));
		}
	}

	/**
	 * Queries the plugin by token alone through a second forwarder type; the error cases match
	 * checkStatus.
	 */
	@Override
	public void checkStatusByToken(int payMethod, String token, PluginCallback callback) {
		PaymentMethod paymentMethod = getPaymentMethodById(payMethod);
		if (paymentMethod != null) {
			if (PluginManager.getInstance(null).isInstalled(paymentMethod.pluginName)) {
				SimplePaymentPlugin plugin = (SimplePaymentPlugin) PluginManager.getInstance(
						null).getPlugin(paymentMethod.pluginName);
				plugin.registerListenerForKey(token, new PluginResultForwarderAlt(this, callback));
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport "
						+ paymentMethod.pluginName));
			}
		} else {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport " + payMethod));
		}
	}

	/**
	 * Calls the plugin's unregisterListener with a wrapper around the callback; the error cases
	 * match checkStatus.
	 */
	@Override
	public void setTimeoutListener(int payMethod, PluginCallback callback) {
		PaymentMethod paymentMethod = getPaymentMethodById(payMethod);
		if (paymentMethod != null) {
			if (PluginManager.getInstance(null).isInstalled(paymentMethod.pluginName)) {
				SimplePaymentPlugin plugin = (SimplePaymentPlugin) PluginManager.getInstance(
						null).getPlugin(paymentMethod.pluginName);
				plugin.unregisterListener(new UnsignPluginCallback(this, callback));
			} else {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport "
						+ paymentMethod.pluginName));
			}
		} else {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, "Unsupport " + payMethod));
		}
	}

	/**
	 * Asks the server through product_had_paid whether the player has already paid for the
	 * product. An empty playerId falls back to user_id from ConfigStore. A missing item or product
	 * gets an ERROR at once, so the callback must not be null.
	 */
	@Override
	public void registerListenerForKeys(String playerId, String identifier, PluginCallback callback) {
		if (TextUtils.isEmpty(playerId)) {
			playerId = (String) ConfigStore.getInstance().get("user_id");
		}
		Item item = getItemByIdentifier(identifier);
		if (item == null || item.product == null) {
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, "product does not exist"));
			return;
		}
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		options.put("sdk_ver", ConfigStore.getInstance().getString("sdk_version"));
		options.put("channel_id", ConfigStore.getInstance().getChannelId());
		options.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		options.put("game_id", (String) ConfigStore.getInstance().get("game_id"));
		options.put("player_id", playerId);
		options.put("product_id", item.product.id);

		HttpRequester.request("GET", "product_had_paid", options, 1048577, null,
				new PaidCheckCallback(this, callback));
	}

	/**
	 * Subscription purchase. payListPay picks the method id: 3 through getAlternateMethodId, 2 the
	 * alternate id, and 1 or any other value the default id. The page gets subscription true, a
	 * fixed wxplanid and the product's own price.
	 */
	@Override
	public void resumeWithCount(Activity activity, String identifier, int payListPay, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}
		int pay_method;
		// 选择支付方式
		switch (payListPay) {
		case 3:
			pay_method = getAlternateMethodId(item);
			break;

		case 1:
			pay_method = defaultMethodId;
			break;

		case 2:
			pay_method = alternateMethodId;
			break;

		default:
			pay_method = defaultMethodId;
			break;

		}

		PaymentMethod paymentMethod = getPaymentMethodById(pay_method);
		PluginManager pluginManager = PluginManager.getInstance(activity);
		if (paymentMethod == null || !pluginManager.isInstalled(paymentMethod.methodLabelStringId)) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_pay_method") + pay_method
							+ getResourceString("payment_no_exist"));
			if (callback != null) {
				callback.onResult(error);
			}

			payFinished = true;
			DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);
			return;
		}

		pluginClassName = PluginManager.getInstance(activity)
				.getPluginInfo(paymentMethod.pluginName).className;
		pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));

		Intent intent = new Intent();
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", SHOW_TYPE_METHOD);
		intent.putExtra("price", item.product.price);
		intent.putExtra("subscription", true);
		intent.putExtra("wxplanid", "10714");

		getContext().startActivity(intent);
	}

	/**
	 * Maps the selector's choice onto the subscription ids. 31 or defaultMethodId give
	 * defaultMethodId, alternateMethodId is kept, and anything else, including -1, gives 31.
	 * Example: a selector result of 236 with alternateMethodId 236 returns 236, and -1 returns 31.
	 */
	private int getAlternateMethodId(Item item) {
		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();

		int methodId = ThirdPartManager.selectMethodId(s, item);
		if (methodId == 31
				|| methodId == defaultMethodId) {
			return defaultMethodId;
		} else if (methodId == alternateMethodId) {
			return alternateMethodId;
		}
		return 31;
	}

	/**
	 * payListPay 1 queries alipay_query_deduction by POST, and any other value queries
	 * get_wx_sub_record by GET. The identifier must name a known item, since item.product is read
	 * without a null check.
	 */
	@Override
	public void checkStatusWithCount(Activity activity, String identifier, int payListPay, PluginCallback callback) {
		Item item = getItemByIdentifier(identifier);
		HashMap<String, Object> option = new HashMap<String, Object>();
		option.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		option.put("player_id", ConfigStore.getInstance().get("user_id"));
		option.put("game_id", ConfigStore.getInstance().get("game_id"));
		option.put("product_id", item.product.id);
		if (payListPay == 1) {
			requestAlipayDeduction(option, callback);
		} else {
			requestWxSubRecord(option, callback);
		}
	}

	private void requestWxSubRecord(HashMap<String, Object> options, PluginCallback callback) {
		HttpRequester.request("GET", "get_wx_sub_record", options, 1052929, String.class,
				new SubPayGapCallback(this, callback));
	}

	private void requestAlipayDeduction(HashMap<String, Object> options, PluginCallback callback) {
		HttpRequester
				.request("POST", "alipay_query_deduction", options, 1052929, String.class,
						new StatusMessageCallback(this, callback));
	}

	/**
	 * payListPay 1 closes the deduction by POST, and any other value cancels the subscription
	 * record by GET. As with the query above, the identifier must name a known item.
	 */
	@Override
	public void startPaymentWithCount(Activity activity, String identifier, int payListPay, PluginCallback callback) {

		HashMap<String, Object> option = new HashMap<String, Object>();
		Item item = getItemByIdentifier(identifier);
		option.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		option.put("player_id", ConfigStore.getInstance().get("user_id"));
		option.put("game_id", ConfigStore.getInstance().get("game_id"));
		option.put("product_id", item.product.id);
		if (payListPay == 1) {
			closeAlipayDeduction(option, callback);
		} else {
			cancelWxSubRecord(option, callback);
		}
	}

	private void cancelWxSubRecord(HashMap<String, Object> options, PluginCallback callback) {
		HttpRequester.request("GET", "cancel_wx_sub_record", options, 1052929, String.class,
				new SubscriptionCloseCallback(this, callback));
	}

	private void closeAlipayDeduction(HashMap<String, Object> options, PluginCallback callback) {
		HttpRequester.request("POST", "close_alipay_deduction", options, 1052929,
				String.class, new SubscriptionCloseCallbackAlt(this, callback));
	}

	/**
	 * Channels 0 and 2 require the selector's method, or the highest-priority one when the
	 * selector's id matches no registered method, to exist and not be third-party. Channels 1 and
	 * 3 require the highest-priority supported method not to be third-party. Channel 4 is never
	 * ready, and any other channel always is.
	 */
	@Override
	public boolean isReady(String identifier) {

		boolean flag = false;
		int third_pay_program_config = ThirdPartManager.getPayChannel(identifier);
		Item item = getItemByIdentifier(identifier);
		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		switch (third_pay_program_config) {
		case 0:
		case 2:
			PaymentMethod paymentMethod = getPaymentMethodById(ThirdPartManager.selectMethodId(s, item));
			if (paymentMethod == null && s.size() > 0) {
				PaymentMethod tempMethod = s.get(0);

				for (int i = 1; i < s.size(); i++) {
					PaymentMethod temp = s.get(i);
					if (tempMethod.priority < temp.priority) {
						tempMethod = temp;
					}
				}
				paymentMethod = tempMethod;
			}

			if (paymentMethod != null) {
				DebugLog.info(LOG_TAG, "methodid = " + paymentMethod.pluginName);
			} else {
				DebugLog.info(LOG_TAG, "methodid = null");
			}

			if ((ThirdPartManager.isMobileNetwork() || ThirdPartManager.isNetworkConnected())
					&& ThirdPartManager.isMobileNetwork()) {
				ThirdPartManager.isNetworkConnected();
			}

			if (paymentMethod == null || paymentMethod.isThirdPartPay) {
				flag = false;
			} else {
				flag = true;
			}
			break;
		case 1:
		case 3:
			if (s.isEmpty()) {
				flag = false;
				break;
			}
			PaymentMethod paymentMethod2 = s.get(0);

			for (int i = 1; i < s.size(); i++) {
				PaymentMethod temp = s.get(i);
				if (paymentMethod2.priority < temp.priority) {
					paymentMethod2 = temp;
				}
			}

			if (paymentMethod2.isThirdPartPay) {
				flag = false;
			} else {
				flag = true;
			}
			break;

		case 4:
			flag = false;
			break;

		default:
			flag = true;
			break;
		}
		return flag;

	}

	/**
	 * Cancels a subscription without sending a product id. map must hold type as a String, and "1"
	 * closes the deduction while any other number cancels the subscription record.
	 */
	@Override
	public void resumeWithParams(Activity activity, HashMap<String, Object> map,
			PluginCallback callback) {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		options.put("player_id", ConfigStore.getInstance().get("user_id"));
		options.put("game_id", ConfigStore.getInstance().get("game_id"));

		int payListPay = Integer.parseInt((String) map.get("type"));

		if (payListPay == 1) {
			closeAlipayDeduction(options, callback);
		} else {
			cancelWxSubRecord(options, callback);
		}
	}

	/**
	 * Subscription purchase of the fixed online-charge product, driven by a parameter map whose
	 * values must all be Strings. type picks the method as in resumeWithCount. Unlike the float
	 * price of the other paths, price is sent as a String extra.
	 */
	@Override
	public void startPaymentWithParams(Activity activity, HashMap<String, Object> params,
			PluginCallback callback) {

		Intent intent;

		// The parameters are parsed before the busy check, so a missing or non-numeric type throws
		// without touching payFinished, even while another purchase runs.
		int payListPay = Integer.parseInt((String) params.get("type"));
		String amount = (String) params.get("price");
		String extraInfo = (String) params.get("extral_info");
		String descOnline = (String) params.get("desc");
		String serverId = (String) params.get("server_id");
		String wxplanId = (String) params.get("wxplan_id");

		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		String identifier = "com.talvetro.online.charge.product.1409536810446";
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}
		int pay_method;
		// 选择支付方式
		switch (payListPay) {
		case 3:
			pay_method = getAlternateMethodId(item);
			break;

		case 1:
			pay_method = defaultMethodId;
			break;

		case 2:
			pay_method = alternateMethodId;
			break;

		default:
			pay_method = defaultMethodId;
			break;

		}

		PaymentMethod paymentMethod = getPaymentMethodById(pay_method);
		PluginManager pluginManager = PluginManager.getInstance(activity);
		if (paymentMethod == null || !pluginManager.isInstalled(paymentMethod.methodLabelStringId)) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_pay_method") + pay_method
							+ getResourceString("payment_no_exist"));
			if (callback != null) {
				callback.onResult(error);
			}

			payFinished = true;
			DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);
			return;
		}

		pluginClassName = PluginManager.getInstance(activity)
				.getPluginInfo(paymentMethod.pluginName).className;
		pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));

		intent = new Intent();
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", SHOW_TYPE_METHOD);
		intent.putExtra("price", amount);
		intent.putExtra("subscription", true);
		intent.putExtra("isDirect", true);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("server_id", serverId);
		intent.putExtra("desc_online", descOnline);
		intent.putExtra("wxplanid", wxplanId);

		getContext().startActivity(intent);
	}

	/**
	 * Same choice as checkStatusWithCount, but without a product id, so no item lookup is needed.
	 */
	@Override
	public void checkStatusWithParams(Activity activity, HashMap<String, Object> params,
			PluginCallback callback) {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		options.put("player_id", ConfigStore.getInstance().get("user_id"));
		options.put("game_id", ConfigStore.getInstance().get("game_id"));
		int payListPay = Integer.parseInt((String) params.get("type"));
		if (payListPay == 1) {
			requestAlipayDeduction(options, callback);
		} else {
			requestWxSubRecord(options, callback);
		}
	}

	/**
	 * True when the item, or the first item for an empty identifier, has at least one supported
	 * method.
	 */
	@Override
	public boolean isEnabled(String identifier) {
		DebugLog.debug(LOG_TAG, "hasPaymentMethod idf:" + identifier);
		Item item;

		if (TextUtils.isEmpty(identifier)) {
			item = getItemByIndex(0);
		} else {
			item = getItemByIdentifier(identifier);
		}

		if (item == null) {
			DebugLog.debug(LOG_TAG, "Item is empty");
			return false;
		}
		MethodsSyncer syncer = new MethodsSyncer(item);
		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		if (s == null || s.size() <= 0)
			return false;

		return true;
	}

	/**
	 * Selects the method exactly as purchaseProductStandard does; it differs in sending neither
	 * role_id nor alternate_method_id.
	 */
	@Override
	public void startPaymentWithAmount(Activity activity, String identifier, float amount, String descOnline,
			String extraInfo, String serverId, int payListPay, PluginCallback callback) {
		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		MethodsSyncer syncer = new MethodsSyncer(item);

		ArrayList<PaymentMethod> s = syncer.getSupportedMethods();
		int pay_method = s.size();

		PaymentMethod paymentMethod = null;

		if (pay_method == 0) {
			if (ConfigStore.getInstance().getString("is_carrier_version").equalsIgnoreCase("true")) {
				// 短代超限
				PluginResult error = new PluginResult(PluginResult.Status.ERROR,
						getResourceString("carrier_pay_out_limit"));
				showToast(error.getMessage());
				if (callback != null) {
					callback.onResult(error);
				}

				payFinished = true;
				DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
				return;
			} else {
				long mask = (long) ConfigStore.getInstance().get("supported_p_list");
				if (mask == 0 || !item.allowPayList) {
					PluginResult error = new PluginResult(PluginResult.Status.ERROR,
							getResourceString("no_propriate_pay_method"));
					showToast(error.getMessage());
					if (callback != null) {
						callback.onResult(error);
					}

					payFinished = true;
					DebugLog.debug(LOG_TAG, "pay_method is 0 isPayFinish:" + payFinished);
					return;
				}
			}
		}

		int showType = SHOW_TYPE_ONLINE;

		if (item.allowPayList) {
			if (item.payConfig == null || item.payConfig.size() == 0) {
				showType = SHOW_TYPE_ONLINE;
				paymentMethod = null;
			} else {
				List<PaymentMethod> showList = new ArrayList<PaymentMethod>();
				for (PaymentMethod method : s) {
					if (method.showIfPayListAllowed) {
						showList.add(method);
					}
				}

				if (showList.isEmpty()) {
					showType = SHOW_TYPE_ONLINE;
					paymentMethod = null;
				} else {
					showType = SHOW_TYPE_METHOD;
					PaymentMethod tempMethod = showList.get(0);

					for (int i = 1; i < showList.size(); i++) {
						PaymentMethod temp = showList.get(i);
						if (tempMethod.priority < temp.priority) {
							tempMethod = temp;
						}
					}
					paymentMethod = tempMethod;

					if (AppConfig.debug) {
						Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
						Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
					}
				}

			}
		} else {
			// The list is non-empty here, because an empty list without a pay list returned above.
			PaymentMethod tempMethod = s.get(0);

			for (int i = 1; i < s.size(); i++) {
				PaymentMethod temp = s.get(i);
				if (tempMethod.priority < temp.priority) {
					tempMethod = temp;
				}
			}
			paymentMethod = tempMethod;

			showType = SHOW_TYPE_METHOD;
			if (AppConfig.debug) {
				Log.i("PaymentPlugin", "enter pay...methodId=" + paymentMethod.methodId);
				Log.i("PaymentPlugin", "enter pay...method->plugin=" + paymentMethod.pluginName);
			}
		}

		Intent intent = new Intent();
		if (paymentMethod != null) {
			pluginClassName = PluginManager.getInstance(activity)
					.getPluginInfo(paymentMethod.pluginName).className;
			pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));
		} else {
			pluginClassName = null;
		}
		this.extraInfo = extraInfo;
		intent.setClass(getContext(), IxlavikActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("identifier", item.product.identifier);
		if (paymentMethod != null) {
			intent.putExtra("method", paymentMethod.methodId);
		}

		ThirdPartManager.payMode = 10;
		intent.putExtra("server_id", serverId);
		intent.putExtra("extral_info", extraInfo);
		intent.putExtra("desc_online", descOnline);
		intent.putExtra("methods_count", 1);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("show_type", showType);
		intent.putExtra("price", amount);

		getContext().startActivity(intent);

	}

	/**
	 * Sends a shallow copy of params to app/init, so later changes to the caller's map do not
	 * reach the request; SdkInitCallback receives the MiriRenPayment reply.
	 */
	@Override
	public void startPaymentWithMap(HashMap<String, Object> params, Activity activity,
			PluginCallback callback) {
		HashMap<String, Object> initParams = new HashMap<String, Object>();
		initParams.putAll(params);

		DebugLog.debug(LOG_TAG, "sdkInit setup 2...initParams size:" + initParams.size());
		HttpRequester.request("POST", "app/init", initParams, 1118465, MiriRenPayment.class,
				new SdkInitCallback(this, callback));
	}

	/**
	 * Wraps the code and message in a ServerError and sends it as the payload of an ERROR result;
	 * a null callback gets nothing.
	 */
	public void reportServerError(int errCode, String errMsg, PluginCallback callback) {
		if (callback != null) {
			ServerError error = new ServerError();
			error.err_code = errCode;
			error.err_detail = errMsg;
			callback.onResult(new PluginResult(PluginResult.Status.ERROR, error));
		}
	}

	/**
	 * Linear scan that keeps onPaymentListLoaded from adding the same method id twice.
	 */
	private boolean containsChargeMethod(int identifier) {
		for (ChargeMethod method : chargeMethods) {
			if (method.identifier == identifier) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds chargeMethods from the server list. An entry is kept only when its payMethod is a
	 * key of local_supported_dsky_p_list and its id is not yet in the list. The local map must
	 * exist, and payMethod and sequence must be numeric strings. The sorted list is stored in
	 * ConfigStore and passed to the callback. An empty result stores null and still reports OK,
	 * with a message instead of a list.
	 */
	void onPaymentListLoaded(PluginCallback callback, DskyPayment payment) {
		ArrayList<DskyChargeMethod> supportPaymentList = payment.paymentList;

		DebugLog.debug(LOG_TAG, "sdkInit success DskyBean update:" + payment.update);

		HashMap localSupportPaymentList = (HashMap) ConfigStore
				.getInstance().get("local_supported_dsky_p_list");
		// The keys are only logged here.
		Set<String> keySet = (Set<String>) localSupportPaymentList.keySet();
		for (String string : keySet) {
			Log.d("abeltest", string + ":" + localSupportPaymentList.get(string) + "\n");
		}
		DebugLog.debug(LOG_TAG,
				"sdkInit success localSupportPaymentList size:" + localSupportPaymentList.size());

		chargeMethods.clear();
		for (DskyChargeMethod dskyChargeMethod : supportPaymentList) {
			DebugLog.debug(LOG_TAG, "payment_id:" + dskyChargeMethod.payMethod + "|name:"
					+ dskyChargeMethod.name + "|discount:" + dskyChargeMethod.discount + "|sequence:"
					+ dskyChargeMethod.sequence);
			// containsKey is called with the payMethod string, so the local map's keys must be
			// strings for a match.
			if (localSupportPaymentList.containsKey(dskyChargeMethod.payMethod)
					&& !containsChargeMethod(Integer.parseInt(dskyChargeMethod.payMethod))) {
				DebugLog.debug(LOG_TAG, "support show paymentmethod id:"
						+ dskyChargeMethod.payMethod);
				ChargeMethod method = new ChargeMethod();
				method.identifier = Integer.parseInt(dskyChargeMethod.payMethod);
				method.name = dskyChargeMethod.name;
				method.sequence = Integer.valueOf(dskyChargeMethod.sequence);
				method.recommend = dskyChargeMethod.recommend;
				// Discounts under 100 are copied, while 100 or more leave the ChargeMethod default
				// in place. Example: "85" is kept, "100" is not, and a non-numeric discount
				// throws.
				if (Integer.valueOf(dskyChargeMethod.discount) < 100) {
					method.discount = dskyChargeMethod.discount;
				}

				chargeMethods.add(method);
			}
		}
		DebugLog.debug(LOG_TAG, "sdkInit success supportPaymentList size:" + chargeMethods.size());

		if (chargeMethods != null && chargeMethods.size() > 0) {
			DebugLog.debug(LOG_TAG, "support show paymentmethod size:" + chargeMethods.size());
			ChargeMethodComparator comparator = new ChargeMethodComparator(this);
			Collections.sort(chargeMethods, comparator);

			for (int j = 0; j < chargeMethods.size(); j++) {
				DebugLog.debug(LOG_TAG, "supportPaymentList sort " + j + ":"
						+ chargeMethods.get(j).name);
			}
			// startPaymentWithOption later reads this list to check that a requested method was
			// offered.
			ConfigStore.getInstance().put("show_supported_dsky_p_list", chargeMethods);
			if (callback != null) {
				callback.onResult(new PluginResult(PluginResult.Status.OK, (Object) chargeMethods));
			}
		} else {
			// 没找到支持的计费点
			ConfigStore.getInstance().put("show_supported_dsky_p_list", null);
			if (callback != null) {
				callback.onResult(new PluginResult(PluginResult.Status.OK, MiriRenImpl
						.getString("no_support_paymethod")));
			}
		}

	}

	/**
	 * Appends appKey from ConfigStore to the data, takes the upper-case MD5 hex and compares it
	 * with sign exactly. A missing key, or any exception including a null sign, gives false.
	 * Example: sign must equal MD5(data + appKey) in upper case, so a lower-case sign never
	 * matches.
	 */
	boolean verifySign(String data, String sign) {

		try {
			String priKey = ConfigStore.getInstance().getString("appKey");

			if (priKey == null || TextUtils.isEmpty(priKey)) {
				return false;
			}

			data += priKey;

			String response = Md5Utils.md5(data).toUpperCase();
			DebugLog.debug(LOG_TAG, "sdkInit data md5:" + response);

			if (data == null || TextUtils.isEmpty(data) || response == null
					|| TextUtils.isEmpty(response)) {
				return false;
			}

			if (sign.equals(response)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			DebugLog.debug(LOG_TAG, "sdkInit signVerify exception:" + e.getMessage());
			return false;
		}

	}

	/**
	 * Direct purchase of the fixed online-charge product with method id payListPay. The method
	 * must be registered, installed and present in show_supported_dsky_p_list, so
	 * onPaymentListLoaded must already have stored a non-null list. options must be a MiriRenBean,
	 * whose callback URL, extra info, description and price fill the intent.
	 */
	@Override
	public void startPaymentWithOption(Activity activity, int payListPay, Object options,
			PluginCallback callback) {

		DebugLog.debug(LOG_TAG, "purchaseProduct start isPayFinish:" + payFinished);
		if (!payFinished) {
			Log.w(LOG_TAG, "上一笔交易未完成，不能进行下一笔交易!");
			return;
		}
		payFinished = false;
		String identifier = "com.talvetro.online.charge.product.1409536810446";
		Log.i(LOG_TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
		Log.i(LOG_TAG, "identifier=" + identifier);
		int transactionId = beginTransaction(identifier, callback);

		if (AppConfig.debug)
			Log.i(LOG_TAG, "begin transaction " + transactionId + ", identifier=" + identifier);
		Item item = getItemByIdentifier(identifier);
		if (item == null) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("payment_item_not_found"));
			showToast(error.getMessage());
			if (callback != null) {
				callback.onResult(error);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "not item isPayFinish:" + payFinished);
			return;
		}
		if (item.isOwned) {
			PluginResult alreadyPaid = new PluginResult(PluginResult.Status.OK,
					getResourceString("product_already_owned"));
			showToast(alreadyPaid.getMessage());
			if (callback != null) {
				callback.onResult(alreadyPaid);
			}
			payFinished = true;
			DebugLog.debug(LOG_TAG, "isOwned isPayFinish:" + payFinished);
			return;
		}

		// 选择支付方式
		PaymentMethod paymentMethod = getPaymentMethodById(payListPay);

		// 判断支付方式是否可用
		ArrayList<ChargeMethod> payment_recommend_list = (ArrayList<ChargeMethod>) ConfigStore
				.getInstance().get("show_supported_dsky_p_list");
		Iterator<ChargeMethod> iter = payment_recommend_list.iterator();
		boolean isSupport = false;
		while (iter.hasNext()) {
			ChargeMethod method = iter.next();
			DebugLog.debug(LOG_TAG, "lastpayment method:" + payListPay + "|supportMethodId:"
					+ method.identifier);
			if (payListPay == method.identifier) {
				isSupport = true;
				break;
			}
		}
		DebugLog.debug(LOG_TAG, "isSupport:" + isSupport);
		boolean isInstalled = paymentMethod != null && PluginManager.getInstance(activity).isInstalled(
				paymentMethod.methodLabelStringId);
		// Any of the three failures gives the same this_payment_not_support message.
		if (paymentMethod == null || !isInstalled || !isSupport) {
			PluginResult error = new PluginResult(PluginResult.Status.ERROR,
					getResourceString("this_payment_not_support"));
			if (callback != null) {
				callback.onResult(error);
			}

			payFinished = true;
			DebugLog.debug(LOG_TAG, "not Payment isPayFinish:" + payFinished);
			return;
		}

		pluginClassName = PluginManager.getInstance(activity)
				.getPluginInfo(paymentMethod.pluginName).className;
		pluginClassName = pluginClassName.substring(0, pluginClassName.lastIndexOf("."));

		// A non-bean options value frees payFinished and reports pay_params_error, after the
		// method checks have already passed.
		if (options instanceof MiriRenBean) {

			final MiriRenBean payBean = (MiriRenBean) options;
			// Assigns the field, so onTransactionFinished copies the bean's extra info into the
			// order details.
			extraInfo = payBean.extraInfo;

			Intent intent = new Intent();
			intent.setClass(getContext(), IxlavikActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("identifier", item.product.identifier);
			if (paymentMethod != null) {
				intent.putExtra("method", paymentMethod.methodId);
			}

			intent.putExtra("server_id", payBean.callbackUrl);
			intent.putExtra("extral_info", payBean.extraInfo);
			intent.putExtra("desc_online", payBean.desc);
			intent.putExtra("methods_count", 1);
			intent.putExtra("transaction_id", transactionId);
			intent.putExtra("show_type", SHOW_TYPE_METHOD);
			intent.putExtra("price", payBean.price);
			intent.putExtra("isDirect", true);
			Bundle bundle = new Bundle();
			bundle.setClassLoader(MiriRenBean.class.getClassLoader());
			bundle.putSerializable("pay_bean", payBean);
			intent.putExtra("pay_bean_bundle", bundle);

			getContext().startActivity(intent);
		} else {
			payFinished = true;
			if (callback != null) {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, getResourceString("pay_params_error")));
			}
		}

	}

	/**
	 * Casts data to MiriRenBean. A wrong type throws ClassCastException, which is caught here so
	 * payFinished is freed and pay_params_error is reported. Exceptions thrown inside
	 * purchaseOnline are handled the same way.
	 */
	@Override
	public void startPaymentWithData(Activity activity, Object data, PluginCallback callback) {
		DebugLog.info("PaymentPlugin", "showChargePage");
		try {

			purchaseOnline(activity, (MiriRenBean) data, callback);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PaymentPlugin", "showChargePage exception:" + e.getMessage());
			payFinished = true;
			if (callback != null) {
				callback.onResult(new PluginResult(PluginResult.Status.ERROR, getResourceString("pay_params_error")));
			}
		}
	}

	/**
	 * Stores the three WeChat fields in one map under KEY_WECHAT_GZH_CONFIG and replaces any
	 * earlier map; null fields are stored as null values.
	 */
	void saveWechatConfig(DskyPayment paymentBean) {

		String wechatName = paymentBean.wechatName;
		String wechatNum = paymentBean.wechatNum;
		String wechatDesc = paymentBean.wechatDes;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(KEY_WECHAT_GZH_NAME, wechatName);
		map.put(KEY_WECHAT_GZH_NUM, wechatNum);
		map.put(KEY_WECHAT_GZH_DES, wechatDesc);
		ConfigStore.getInstance().put(KEY_WECHAT_GZH_CONFIG, map);
	}
}
