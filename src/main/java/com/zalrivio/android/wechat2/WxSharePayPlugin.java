/*
 * Shares a web page to WeChat as a payment method. queryOrder reads the WeChat app ID from
 * manifest meta-data, registers with the WeChat API once, checks network, installation and API
 * level, and then sendWebPage builds a webpage message from the result.payment map, sending it to
 * the timeline for method 1005 or to a chat otherwise. The send runs on a worker thread that the
 * caller joins, so OK or ERROR is reported from sendAccepted right after. Static state (wxApi,
 * payCallback, preferences, the registered flag) is shared by the single lazily created instance.
 */
package com.zalrivio.android.wechat2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.DialogCallback;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractErrorAwarePlugin;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class WxSharePayPlugin extends AbstractErrorAwarePlugin implements DialogCallback {

	/**
	 * Thumbnail edge in pixels; the cached image is scaled to 150 by 150 before it is attached.
	 */
	private static final int THUMB_SIZE = 150;
	public static final String WECHAT_APP_ID_KEY = "wechat_app_id";
	/**
	 * Scene codes passed to sendWebPage; only SCENE_TIMELINE selects WXSceneTimeline, any other
	 * value goes to a chat session.
	 */
	public static final int SCENE_TIMELINE = 1;
	public static final int SCENE_SESSION = 2;
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_ERROR = -1;
	public static final int CODE_CANCEL = -2;
	public static final String KEY_WXSHARE_IMAGE = "wxshare_image";
	public static final String KEY_WXSHARE_TITLE = "wxshare_title";
	public static final String KEY_WXSHARE_URL = "wxshare_url";
	public static final String KEY_WXSHARE_DESCRIPTION = "wxshare_description";
	/**
	 * Preference and ConfigStore key holding the last share image URL, used to tell whether the
	 * cached thumbnail still matches.
	 */
	public static final String KEY_SHARE_IMAGE_URL = "share_iamge_url";
	/**
	 * Preference key of the encoded, Java-serialized thumbnail bytes read by loadImageCache.
	 */
	public static final String KEY_SHARE_IMAGE_CACHE = "share_image_cache";
	public static final String PREFERENCES_NAME = "wxpayshare_preferences";
	public static final int APP_REQUEST_CODE = 31000;
	private static final String TAG = "WxSharePayPlugin";

	/**
	 * Created once under LOCK by getInstance; volatile so the double-checked read sees a fully
	 * built object.
	 */
	private static volatile WxSharePayPlugin instance;
	/**
	 * Static, so the callback from the latest queryOrder is the one onPayResult and sendWebPage
	 * report to.
	 */
	private static PluginCallback payCallback;
	/**
	 * Shared WeChat API handle, created in registerToWeixin and used for the install, version and
	 * send calls.
	 */
	static IWXAPI wxApi;
	/**
	 * Initialized when the class loads, so ConfigStore must already hold the application context
	 * before WxSharePayPlugin is first touched.
	 */
	static SharedPreferences preferences = ConfigStore
			.getInstance()
			.getApplicationContext()
			.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

	private JsonObject gson = new JsonObject();
	private ResourceProvider resources;
	private Activity activity;
	private String wechatAppId;
	private HashMap<String, Object> params;
	private HashMap<String, Object> payment;
	private String orderId;
	/**
	 * Written by the send thread with the result of sendReq and read after join; volatile makes
	 * that write visible to the caller.
	 */
	private volatile boolean sendAccepted;


	/**
	 * Set after the first registration so later queryOrder calls reuse wxApi.
	 */
	private static boolean wxRegistered = false;
	private static byte[] LOCK = new byte[0];
	private String payFrom = "";
	private String paymentId = "";
	private String methodId = "";
	/**
	 * Set true by queryOrder; onPayResult reports events only when it is true.
	 */
	private boolean fromMiriRen = false;

	public static WxSharePayPlugin getInstance() {
		long currentTimeMillis = System.currentTimeMillis();
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) instance = new WxSharePayPlugin();
			}
		}
		long currentTimeMillis2 = System.currentTimeMillis();
		DebugLog.debug("leaderboard", "init UserPlugin take time:" + (currentTimeMillis2 - currentTimeMillis));
		return instance;
	}

	@SuppressWarnings("deprecation")
	private void registerToWeixin(Context context) {
		DebugLog.debug(TAG,
				"registerToWeixin weixin_app_id: " + wechatAppId);
		// createWXAPI binds the handle to wechatAppId, so the ID must be read before this call.
		wxApi = WXAPIFactory.createWXAPI(context, wechatAppId);
		if (wxApi != null) {
			wxApi.registerApp(wechatAppId);
		}

	}

	/**
	 * Reports analytics for a finished share: success, error and cancel each map to their own
	 * event code, split by methodId 1005 or 1004, and any other code reuses the cancel events.
	 * Nothing is reported unless payCallback is set and fromMiriRen is true, and no result is
	 * passed to payCallback here.
	 */
	@SuppressWarnings("deprecation")
	public void onPayResult(int errCode, String msg) {
		DebugLog.debug(TAG, "onPayResult code: " + errCode + ",msg:" + msg + ",isFromMiriRen:" + fromMiriRen);
		if (payCallback != null) {
			if (errCode == CODE_SUCCESS) {
				if (fromMiriRen) {
					if(Integer.valueOf(methodId) == 1005)
						ActionReporter.reportEventWithProduct(paymentId,
								ActionReporter.codeJH01000703,methodId);
					else if(Integer.valueOf(methodId) == 1004)
						ActionReporter.reportEventWithProduct(paymentId,
								ActionReporter.codeJH01000603,methodId);
				}
			} else if (errCode == CODE_ERROR) {
				if (fromMiriRen) {
					if(Integer.valueOf(methodId) == 1005)
						ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000704,methodId);
					else if(Integer.valueOf(methodId) == 1004)
						ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000604,methodId);
				}
			} else if (errCode == CODE_CANCEL) {
				if (fromMiriRen) {
					if(Integer.valueOf(methodId) == 1005)
						ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000705,methodId);
					else if(Integer.valueOf(methodId) == 1004)
						ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000605,methodId);
				}
			} else {
				if (fromMiriRen) {
					if(Integer.valueOf(methodId) == 1005)
						ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000705,methodId);
					else if(Integer.valueOf(methodId) == 1004)
						ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000605,methodId);
				}
			}
		}
	}

	@Override
	public void onError(int errCode, String msg) {
		onPayResult(errCode, msg);
	}

	/**
	 * Entry point for a payment. params must hold an Activity under context, method and payment
	 * ids as Strings, and the share fields in a result.payment map; the configuration, network,
	 * install and version checks each report ERROR through callback and stop the flow.
	 */
	@Override
	@SuppressWarnings({"deprecation", "unchecked"})
	public void queryOrder(HashMap<String, Object> params, PluginCallback callback) {
		this.params = params;

		DebugLog.error(TAG, "<---WxSharePayPlugin pay params");
		for (String key : params.keySet()) {
			DebugLog.debug(TAG, key + ":" + params.get(key) + "\n");
		}
		DebugLog.error(TAG, "WxSharePayPlugin pay params--->");

		activity = (Activity) params.get("context");
		payCallback = callback;
		paymentId = (String) params.get("id");
		methodId = (String) params.get("methodid");
		orderId = (String) params.get("order.id");

		payment = (HashMap<String, Object>) params.get("result.payment");

		DebugLog.error(TAG, "<===WxSharePayPlugin shareParams");
		if (payment != null && payment.size() > 0) {
			for (String key : payment.keySet()) {
				DebugLog.debug(TAG, key + ":" + payment.get(key) + "\n");
			}
		}
		DebugLog.error(TAG, "WxSharePayPlugin shareParams===>");

		fromMiriRen = true;

		// The app ID is re-read only when an Activity was passed; otherwise a value from an
		// earlier call is kept.
		if (activity != null) {
			try {
				wechatAppId = ConfigStore
						.getInstance()
						.getApplicationContext()
						.getPackageManager()
						.getApplicationInfo(
								ConfigStore.getInstance().getApplicationContext().getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString(WECHAT_APP_ID_KEY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				if (payCallback != null) {
					payCallback.onResult(new PluginResult(PluginResult.Status.ERROR, getString2("wechat_configuration_fail")));
				}
			}
		}
		if (wechatAppId == null || TextUtils.isEmpty(wechatAppId)) {
			if (payCallback != null) {
				payCallback.onResult(new PluginResult(PluginResult.Status.ERROR, getString2("wechat_configuration_fail")));
			}
			return;
		}

		ConfigStore.getInstance().put(WECHAT_APP_ID_KEY, wechatAppId);
		DebugLog.debug(TAG, "WxSharePayPlugin local appid:" + wechatAppId);

		// isAsync only checks that the WeChat SDK class loads; registration uses the current
		// activity from ConfigStore, not the one passed in params.
		if (!wxRegistered && isAsync()) {
			registerToWeixin(ConfigStore.getInstance().getCurrentActivity());
			wxRegistered = true;
		}

		payFrom = (String)params.get("pay_from");
		DebugLog.debug(TAG, " Wechat pay_from = " + payFrom);
		// Reports the start event for methods 1005 and 1004; other method IDs send no start event.
		// A null or non-numeric methodid makes Integer.valueOf throw NumberFormatException.
		if (Integer.valueOf(methodId) == 1005)
			ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000701,methodId);
		else if(Integer.valueOf(methodId) == 1004)
			ActionReporter.reportEventWithProduct(paymentId, ActionReporter.codeJH01000601,methodId);

		if (activity != null && !DensityUtils.isNetworkAvailable(activity)) {
			super.showToast(getString2("wechat_network_no_good"));
			if (payCallback != null) {
				payCallback.onResult(new PluginResult(PluginResult.Status.ERROR, getString2("wechat_network_error")));
			}
			return;
		}
		if (wxApi.isWXAppInstalled() == false) {
			super.showToast(getString2("wechat_dont_install"));
			if (payCallback != null) {
				payCallback.onResult(new PluginResult(PluginResult.Status.ERROR, getString2("wechat_dont_install")));
			}
			return;
		}
		// The installed WeChat must report an API level of at least 0x22000001 to share; lower
		// levels end with wechat_version_small.
		boolean wxAPIVersion = wxApi.getWXAppSupportAPI() >= 0x22000001;
		if (wxAPIVersion) {
			// Method 1005 shares to the timeline; any other method goes to a single chat.
			if(Integer.valueOf(methodId).intValue()==1005){
				sendWebPage(SCENE_TIMELINE);
			}else{
				sendWebPage(SCENE_SESSION);
			}
		} else {
			super.showToast(getString2("wechat_version_small"));
			if (payCallback != null) {
				payCallback.onResult(new PluginResult(PluginResult.Status.ERROR, getString2("wechat_version_small")));
			}
		}
	}

	/**
	 * Loads the string table that getString2 reads, so it must run before any message lookup.
	 */
	@Override
	protected void onInitialize2(Context context) {
		resources = new ResourceProvider(context);
		resources.addResources("miriren/resouce", "string", new String[] { "values.xml" });
		resources.load();
	}

	public String getString2(String key) {
		return resources.getString(key);
	}

	/**
	 * Returns true when this class's loader can find the WeChat SDK class, without initializing
	 * it.
	 */
	@Override
	public boolean isAsync() {
		try {
			Class.forName("com.tencent.mm.sdk.openapi.IWXAPI", false,
					getClass().getClassLoader());
			return true;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns true when any of three conditions holds: no network, no WeChat app ID in the
	 * manifest, or WeChat not installed. For example, with network up and an ID set it reduces to
	 * !isWechatAvailable().
	 */
	@Override
	public boolean checkOrder(HashMap<String, Object> params) {

		boolean result = true;

		// result starts true and turns false only when the network is available, so it stands for
		// no network.
		if (DensityUtils.isNetworkAvailable(ConfigStore.getInstance().getCurrentActivity())) {
			result = false;
		}

		try {
			wechatAppId = ConfigStore
					.getInstance()
					.getApplicationContext()
					.getPackageManager()
					.getApplicationInfo(
							ConfigStore.getInstance().getApplicationContext().getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString(WECHAT_APP_ID_KEY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		boolean idresult = false;
		if (wechatAppId == null || TextUtils.isEmpty(wechatAppId)) {
			DebugLog.debug(TAG, "wechat appid is empty");
			idresult = true;
		}

		return result || idresult || !isWechatAvailable();
	}

	public boolean isWechatAvailable() {
		boolean result = DensityUtils.isAppInstalled(ConfigStore.getInstance().getCurrentActivity(), "com.tencent.mm");
		DebugLog.info(TAG, "isWechatAvilible" + result);
		return result;
	}

	/**
	 * Reads title, description, URL and image URL from payment, decides whether the cached
	 * thumbnail can be reused, sends the message and reports the outcome. An empty URL ends with
	 * CANCEL and no send.
	 */
	@SuppressWarnings("deprecation")
	private void sendWebPage(int timeline) {
		DebugLog.debug(TAG, "sendWebPage..." );
		final String wxshare_image = (String) payment.get(KEY_WXSHARE_IMAGE);
		final String wxshare_url = (String) payment.get(KEY_WXSHARE_URL);
		final String wxshare_description = (String) payment.get(KEY_WXSHARE_DESCRIPTION);
		final String wxshare_title = (String) payment.get(KEY_WXSHARE_TITLE);

		DebugLog.debug(TAG, "sendWebPage wxshare_image:" + wxshare_image + "\n wxshare_url:" + wxshare_url + "\n wxshare_des:"
				+ wxshare_description + "\n wxshare_title:" + wxshare_title);

		if (wxshare_url == null || TextUtils.isEmpty(wxshare_url)) {
			if (payCallback != null) {
				PluginResult result = new PluginResult(PluginResult.Status.CANCEL, "wxshare_url is null");
				payCallback.onResult(result);
			}
			return;
		}

		// The cached thumbnail is used when a cached URL exists and the new image URL is empty or
		// equal to it; a different new URL, or no cached URL, sends without a thumbnail. A
		// non-empty new image URL is stored as the cached URL in both cases.
		final String cacheImageUrl = preferences.getString(KEY_SHARE_IMAGE_URL, null);
		if (cacheImageUrl != null && !TextUtils.isEmpty(cacheImageUrl)) {
			DebugLog.debug(TAG, "cacheImageUrl != null");
			if (wxshare_image != null && !TextUtils.isEmpty(wxshare_image)) {
				DebugLog.debug(TAG, "wxshare_image_url != null");
				preferences.edit().putString(KEY_SHARE_IMAGE_URL, wxshare_image).commit();
				if (!wxshare_image.equals(cacheImageUrl)) {
					DebugLog.debug(TAG, "cacheImageUrl != wxshare_iamge_url");
					ConfigStore.getInstance().put(KEY_SHARE_IMAGE_URL, wxshare_image);
					sendWechatWebpageMessage(timeline, wxshare_image, wxshare_url, wxshare_description, wxshare_title, false);
				} else {
					DebugLog.debug(TAG, "cacheImageUrl == wxshare_iamge_url");
					sendWechatWebpageMessage(timeline, wxshare_image, wxshare_url, wxshare_description, wxshare_title, true);
				}
			} else {
				sendWechatWebpageMessage(timeline, wxshare_image, wxshare_url, wxshare_description, wxshare_title, true);
			}
		} else {
			DebugLog.debug(TAG, "cacheImageUrl == null");
			if (wxshare_image != null && !TextUtils.isEmpty(wxshare_image)) {
				preferences.edit().putString(KEY_SHARE_IMAGE_URL, wxshare_image).commit();
			}

			sendWechatWebpageMessage(timeline, wxshare_image, wxshare_url, wxshare_description, wxshare_title, false);
		}

		// Reached after the send thread has been joined, so OK is reported only if sendReq
		// accepted the request.
		if (payCallback != null) {
			DebugLog.debug(TAG, "sendWebpage pluginResult orderId:" + orderId);
			PluginResult result = sendAccepted
					? new PluginResult(PluginResult.Status.OK, orderId)
					: new PluginResult(PluginResult.Status.ERROR, "wxshare send request refused");
			payCallback.onResult(result);
		}
	}

	/**
	 * Builds the webpage message on a new thread and blocks until that thread ends, so
	 * sendAccepted is settled when this returns. An IOException or ClassNotFoundException from the
	 * cache only leaves out the thumbnail.
	 */
	private void sendWechatWebpageMessage(final int timeline, final String icon_url,
			final String uri, final String description, final String title, final boolean isUserImageCache) {

		DebugLog.debug(TAG, "sendWechatWebpageMessage isUserImageCache:" + isUserImageCache);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				WXWebpageObject localWXWebpageObject = new WXWebpageObject();
				localWXWebpageObject.webpageUrl = uri;
				WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
				localWXMediaMessage.title = title;
				localWXMediaMessage.description = description;

				Bitmap icon = null;
				if (isUserImageCache) {
					try {
						byte [] bytes = loadImageCache();
						icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					} catch (IOException e) {
						e.printStackTrace();

					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				}

				// Scale the cached image down to a thumbnail for the share message
				if (icon != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
					localWXMediaMessage.thumbData = output.toByteArray();
				}

				SendMessageToWX.Req localReq = new SendMessageToWX.Req();
				// Transaction is webpage followed by the current millisecond count, so requests
				// made in different milliseconds get different tags.
				localReq.transaction = withTimestamp("webpage");
				localReq.message = localWXMediaMessage;
				if (timeline == SCENE_TIMELINE) {
					localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					localReq.scene = SendMessageToWX.Req.WXSceneSession;
				}
				// The SDK's boolean return is stored for sendWebPage to read after join.
				sendAccepted = wxApi.sendReq(localReq);
			}
		});

		// Cleared before start so a thread that ends without reaching sendReq leaves it false.
		sendAccepted = false;
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null id gives just the millisecond count; otherwise the count is appended to id.
	 */
	private String withTimestamp(String id) {
		return id == null ? String.valueOf(System.currentTimeMillis()) : id + System.currentTimeMillis();
	}

	/**
	 * Reads the hex string saved under KEY_SHARE_IMAGE_CACHE, turns each digit pair into a byte
	 * and deserializes the result, which must be a byte[] such as saveImageCache writes. A missing
	 * entry throws IOException.
	 */
	final byte[] loadImageCache() throws IOException, ClassNotFoundException {
		String str = preferences.getString(KEY_SHARE_IMAGE_CACHE, null);
		if (str == null) {
			throw new IOException("no image cache stored");
		}
		// Upper-casing lets a to f be handled by the A to F branch below.
		str = str.toUpperCase().trim();
		byte[] arrayOfByte = null;
		// Hex-decodes the cached string; an invalid digit leaves the result null
		decode:
		if (str.length() % 2 == 0) {
			byte[] decoded = new byte[str.length() / 2];
			for (int j = 0; j < str.length(); j++) {
				// Codes 48 to 57 are the characters 0 to 9 and 65 to 70 are A to F; subtracting 48
				// or 55 gives 0 to 15, so C (67) becomes 12.
				int k = str.charAt(j);
				if ((k >= 48) && (k <= 57)) {
					k -= 48;
				} else {
					if ((k < 65) || (k > 70)) {
						break decode;
					}
					k -= 55;
				}
				// High digit times 16 plus low digit: 3F gives 3*16+15 = 63.
				k *= 16;

				j++;
				int m = str.charAt(j);
				if ((m >= 48) && (m <= 57)) {
					m -= 48;
				} else {
					if ((m < 65) || (m > 70)) {
						break decode;
					}
					m -= 55;
				}
				k += m;
				// j now points at the second digit, so j/2 is the byte's index: digits 4 and 5
				// fill byte 2.
				decoded[j / 2] = ((byte) k);
			}
			arrayOfByte = decoded;
		}
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
		return (byte[]) new ObjectInputStream(localByteArrayInputStream).readObject();
	}

	/**
	 * Counterpart of loadImageCache: serializes the array with ObjectOutputStream, encodes it with
	 * ResultListener.encode and stores the string, clearing the key first.
	 */
	private void saveImageCache(byte[] b) throws IOException {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
		oos.writeObject(b);
		String str = ResultListener.encode(byteArrayOutputStream.toByteArray());
		preferences.edit().putString(KEY_SHARE_IMAGE_CACHE, null).commit();
		preferences.edit().putString(KEY_SHARE_IMAGE_CACHE, str).commit();
	}
}
