/*
 * A singleton payment plugin that runs an H5 WeChat payment in two server exchanges: it creates an
 * order and opens the returned deep link, then queries the order's status when the host activity
 * resumes. queryOrder stores the caller's params and callback, then either creates an order
 * through OrderCreator with CreateOrderCallback or, for e-wallet requests, opens a deep link
 * already present in the params. In both exchanges the request body is a JSON object,
 * Base64-encoded and URL-encoded, and is signed with the upper-cased MD5 of that Base64 text plus
 * the configured appKey; verifySign checks replies the same way. The static payState flag, set to
 * STATE_LAUNCHED once the deep link opens, is what lets onResume start queryOrderStatus, whose
 * reply goes to OrderQueryCallback. Results go back through the PluginCallback held in callback,
 * which both callback classes read directly.
 */
package com.zalrivio.android.wechath5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.DialogCallback;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.UdidUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class WechatH5PayPlugin extends AbstractPaymentPlugin implements
        DialogCallback {

    private static final int STATUS_OK = 1;
    private static final int STATUS_ERROR = 2;
    private static final String LOG_TAG = "WechatPayPluginH5";
    private static WechatH5PayPlugin instance;
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * This is replaced on every queryOrder call and read directly by CreateOrderCallback and
     * OrderQueryCallback, so results always go to the most recent caller.
     */
    PluginCallback callback;
    /**
     * Taken from params under context in queryOrder; it is used to open deep links and is required
     * by buildQueryParams, which returns null when it is null.
     */
    Activity activity;
    ResourceProvider resourceLoader = null;
    private String payType = "";
    String methodId = "";
    /**
     * Set by CreateOrderCallback or handleDeepLink; while it is null or empty, initQueryParams
     * refuses to build a query and the purchase is reported as failed.
     */
    String orderId = null;
    String payId = "";
    private String productName = "";
    /**
     * This object lives across orders, and each order overwrites the same property names.
     */
    JsonObject resultData = new JsonObject();
    boolean fromEwallet = false;
    private boolean cancelled = false;
    private ProgressDialog queryDialog = null;
    /**
     * Kept from queryOrder so that the status query after resume can reuse payMethod.
     */
    private HashMap<String, Object> payParams;
    private AlertDialog alertDialog;
    // payment status
    public static final int STATE_LAUNCHED = 0;
    public static final int STATE_IDLE = 1;

    /**
     * This is static and public so that CreateOrderCallback can set it; STATE_LAUNCHED (0) means a
     * deep link was opened and a query is still owed.
     */
    public static int payState = STATE_IDLE;
    public static boolean payInProgress = false;

    private WechatH5PayPlugin() {
    }

    /**
     * Lazily creates one shared instance; the second null check inside the lock makes two threads
     * that both pass the first check create only one object.
     */
    public static WechatH5PayPlugin getInstance() {
        long before = System.currentTimeMillis();
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WechatH5PayPlugin();
                }
            }
        }
        long after = System.currentTimeMillis();
        DebugLog.debug("leaderboard",
                "init UserPlugin take time:" + (after - before));
        return instance;
    }

    @Override
    public void queryOrder(HashMap<String, Object> params, PluginCallback callback) {
        // The map is stored by reference and is also handed to createPreOrder, so later writes to
        // it (such as order.id) show up here.
        payParams = params;
        DebugLog.info(LOG_TAG, "wechatH5 pay");
        DebugLog.error(LOG_TAG, "<---WechatPayPluginH5 pay params");
        for (String key : params.keySet()) {
            DebugLog.debug(LOG_TAG, key + ":" + params.get(key) + "\n");
        }
        DebugLog.error(LOG_TAG, "WechatPayPluginH5 pay params--->");
        this.callback = callback;
        payId = (String) params.get("id");
        productName = (String) params.get("productName");
        methodId = (String) params.get("methodid");

        // fromEwallet must be a Boolean when present; a key mapped to null throws
        // NullPointerException on unboxing.
        if (params.containsKey("fromEwallet")) {
            fromEwallet = (Boolean) params.get("fromEwallet");
        } else {
            fromEwallet = false;
        }

        payInProgress = false;
        activity = (Activity) params.get("context");
        // params must hold a Float under price, or the cast or the unboxing throws.
        float price = (Float) params.get("price");

        // Without the app installed, the user gets a toast, the caller gets an ERROR, and no
        // statistics event or server call is made.
        if (!isWechatInstalled()) {
            super.showToast(getStringResource("wechat_dont_install"));
            this.callback.onResult(new PluginResult(
                    PluginResult.Status.ERROR, getStringResource("wechat_dont_install")));
            return;
        }

        ActionReporter
                .reportEventWithProduct(payId, ActionReporter.codeJH01000301,
                        methodId);
        HashMap extraParams = new HashMap();
        extraParams.put("product_id", payId);

        // type must be present as an Integer, since unboxing a missing value throws
        // NullPointerException.
        if ((Integer) params.get("type") == 3
                || ActionReporter.code02.equals(payType)
                || ActionReporter.code03.equals(payType)) {
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                extras.remove("price");
                Set<String> payKeys = extras.keySet();
                for (String key : payKeys) {
                    extraParams.put(key, extras.get(key));
                }
            }
        }

        // E-wallet requests already carry a deep link and order id, so they skip order creation.
        if (fromEwallet) {
            handleDeepLink(params);
        } else {
            createPreOrder(params);
        }

    }

    /**
     * Expects params to hold a URL-encoded deepLink and an order.id; a null deepLink makes
     * URLDecoder.decode throw NullPointerException, which the catch below does not handle.
     */
    private void handleDeepLink(HashMap<String, Object> params) {
        String deepLink = (String) params.get("deepLink");
        try {
            deepLink = URLDecoder.decode(deepLink, "UTF-8");
            DebugLog.debug(LOG_TAG, "decodeDeepLink:" + deepLink);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(new PluginResult(
                        PluginResult.Status.ERROR, e.getMessage()));
            }
            return;
        }
        orderId = (String) params.get("order.id");
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(deepLink)));
        // Same state change as in CreateOrderCallback, so onResume queries the order afterwards.
        payState = WechatH5PayPlugin.STATE_LAUNCHED;
    }

    private void createPreOrder(final HashMap<String, Object> params) {
        DebugLog.error(LOG_TAG, "<---WechatPayPlugin createPreOrder");
        for (String key : params.keySet()) {
            DebugLog.debug(LOG_TAG, key + ":" + params.get(key) + "\n");
        }
        DebugLog.error(LOG_TAG, "WechatPayPlugin createPreOrder--->");
        Activity activity = (Activity) params.get("context");
        // The dialog cannot be cancelled by the user; only CreateOrderCallback or the early return
        // below closes it.
        final ProgressDialog pdDialog = new ProgressDialog(activity);
        pdDialog.setMessage(getStringResource("wechat_createorder"));
        pdDialog.setCancelable(false);
        pdDialog.setCanceledOnTouchOutside(false);
        pdDialog.show();
        HashMap<String, Object> orderCreateParams = buildCreateOrderParams(params, activity);
        // An empty map means initCreateOrderParams already reported pay_params_error, so only a
        // null map (an encoding or signing failure) reports server_error here, which avoids
        // sending the caller two results.
        if (orderCreateParams == null
                || orderCreateParams.size() == 0) {
            pdDialog.dismiss();
            if (callback != null && orderCreateParams == null) {
                callback.onResult(new PluginResult(
                        PluginResult.Status.ERROR,
                        getStringResource("server_error")));
            }
            return;
        }
        OrderCreator.getInstance().createOrder(
                orderCreateParams,
                new CreateOrderCallback(this, pdDialog, params));
    }

    /**
     * Appends appKey to content, takes the MD5 and upper-cases it, then compares it
     * case-sensitively with sign; for example content "eyJh" with appKey "k" hashes "eyJhk". A
     * missing appKey, a null sign or any exception gives false.
     */
    boolean verifySign(String content, String sign) {
        try {
            String appKey = ConfigStore.getInstance().getString("appKey");
            if (appKey == null || TextUtils.isEmpty(appKey)) {
                return false;
            }
            content += appKey;
            String myMd5 = Md5Utils.md5(content)
                    .toUpperCase();
            DebugLog.debug(LOG_TAG, "orderCreateDataVerify data md5:" + myMd5);
            return !(content == null || TextUtils.isEmpty(content)
                    || myMd5 == null || TextUtils.isEmpty(myMd5))
                    && sign.equals(myMd5);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug(LOG_TAG, "orderCreateDataVerify signVerify exception:"
                    + e.getMessage());
            return false;
        }
    }

    /**
     * 发生意外，比如编码失败，返回空
     */
    private HashMap<String, Object> buildCreateOrderParams(
            HashMap<String, Object> params, Activity activity) {
        // A rejected parameter set gives an empty map, not null, because initCreateOrderParams has
        // already sent its own error to the callback.
        JsonObject createOrderParams = initCreateOrderParams(params, activity);
        if (createOrderParams == null) {
            return new HashMap<String, Object>();
        }
        String dataBase64 = null;
        try {
            dataBase64 = Base64Utils.encode(createOrderParams.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (dataBase64 == null || TextUtils.isEmpty(dataBase64)) {
            return null;
        }
        String appKey = ConfigStore.getInstance().getString("appKey");
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            return null;
        } else {
            // The MD5 is taken over the UTF-8 bytes of the Base64 text followed by appKey, and the
            // result is upper-cased and then URL-encoded.
            String signContent = dataBase64 + appKey;
            String sign = null;
            try {
                sign = URLEncoder.encode(Md5Utils.md5(
                        signContent.toString().getBytes("UTF-8"))
                        .toUpperCase(), "UTF-8");

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (sign == null || TextUtils.isEmpty(sign)) {
                return null;
            } else {
                DebugLog.debug(LOG_TAG, "===> createOrder data:"
                        + dataBase64 + "\n sign:" + sign);
                HashMap<String, Object> orderCreateParams = new HashMap<String, Object>();
                try {
                    // Standard Base64 may contain '+', '/' and '=', which URLEncoder turns into
                    // %2B, %2F and %3D; the signature above covers the text before this encoding.
                    orderCreateParams.put("data", URLEncoder.encode(dataBase64, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
                orderCreateParams.put("sign", sign);
                orderCreateParams.put("signType", "MD5");
                return orderCreateParams;
            }
        }


    }

    /**
     * Gathers device and app information from ConfigStore and DensityUtils and the order fields
     * from params into one JSON object; when a required field is missing, it sends
     * pay_params_error itself and returns null.
     */
    private JsonObject initCreateOrderParams(
            HashMap<String, Object> params, Activity activity) {
        DebugLog.debug(LOG_TAG, "WechatPayPlugin initCreateOrderParams");

        String appid = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        String appVersion = DensityUtils.getAppVersion(activity);
        String sdkVersion = ConfigStore.getInstance().getSdkVersion();
        String imei = DensityUtils.getImei(activity);
        String imsi = DensityUtils.getImsi(activity);
        String udid = UdidUtils.getUdid(activity);
        String channelId = (String) ConfigStore.getInstance().get(
                "channel_id");

        String osVersion = (String) params
                .get("osVersion");
        String deviceName = (String) ConfigStore.getInstance().get(
                "deviceName");
        String telOper = (String) params.get("telOper");
        String netType = DensityUtils.getNetType(activity);

        String outOrderNo = (String) params
                .get("outOrderNo");
        String productId = (String) params.get("productId");
        // quantity must be present as an Integer, and price as a Float, or unboxing throws.
        int quantity = (Integer) params
                .get("quantity");
        float price = (Float) params.get("price");
        String payMethod = (String) params.get("payMethod");
        String extraInfo = (String) params.get("extraInfo");
        String callbackUrl = (String) params.get("callbackUrl");

        // An empty payMethod or the value "-1" is replaced with "1001" before validation, so
        // payMethod never fails the check below.
        if (TextUtils.isEmpty(payMethod) || "-1".equals(payMethod)) {
            payMethod = "1001";
        }
        // A quantity of 0 or below is sent as 1.
        if (quantity <= 0) {
            quantity = 1;
        }
        // Only these fields are required; the other values, such as imei or osVersion, may be
        // null, and addProperty stores them as JSON null.
        if (outOrderNo == null || TextUtils.isEmpty(outOrderNo) || appid == null
                || TextUtils.isEmpty(appid) || uid == null
                || TextUtils.isEmpty(uid) || channelId == null
                || TextUtils.isEmpty(channelId) || productId == null
                || TextUtils.isEmpty(productId) || payMethod == null
                || TextUtils.isEmpty(payMethod)) {
            if (callback != null) {
                callback.onResult(new PluginResult(
                        PluginResult.Status.ERROR,
                        getStringResource("pay_params_error")));
            }
            return null;
        }
        JsonObject json = new JsonObject();

        // base InfoParam
        json.addProperty("appId", appid);
        json.addProperty("uid", uid);
        json.addProperty("appVersion", appVersion);
        json.addProperty("sdkVersion", sdkVersion);
        json.addProperty("imei", imei);
        json.addProperty("imsi", imsi);
        json.addProperty("udid", udid);
        json.addProperty("channelId", channelId);
        json.addProperty("osVersion", osVersion);
        json.addProperty("deviceName", deviceName);
        json.addProperty("telOper", telOper);
        json.addProperty("netType", netType);

        // Core Param
        json.addProperty("outOrderNo", outOrderNo);
        json.addProperty("productId", productId);
        json.addProperty("quantity", quantity);
        json.addProperty("price", price);
        json.addProperty("payMethod", payMethod);
        json.addProperty("extraInfo", extraInfo);
        json.addProperty("callbackUrl", callbackUrl);
        json.addProperty("productName", productName);

        return json;
    }

    /**
     * 查询微信是否安装
     */
    @Override
    public boolean checkOrder(HashMap<String, Object> params) {
        // Returns true when the network is unavailable or WeChat is missing, and false only when
        // both are available.
        boolean isExist = DensityUtils.isNetworkAvailable(ConfigStore.getInstance()
                .getContext());
        return !isExist || !isWechatInstalled();
    }

    public boolean isWechatInstalled() {
        // Uses the context from ConfigStore, not the stored activity, so the check works before
        // queryOrder has set activity.
        boolean isWechatAvilible = DensityUtils.isAppInstalled(
                ConfigStore.getInstance().getContext(), "com.tencent.mm");

        DebugLog.info(LOG_TAG, "isWechatAvilible" + isWechatAvilible);
        if (!isWechatAvilible) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume(Activity activity) {
        DebugLog.info(LOG_TAG, "wechatH5 onResume = " + payState);
        // Only a resume that follows a deep-link launch triggers the status query.
        if (payState == STATE_LAUNCHED) {
            onReturnFromWechat(activity);
        }
        super.onResume(activity);
    }

    private void onReturnFromWechat(Context ctx) {
        // The state is reset before querying, so later resumes do not query the same order again.
        payState = WechatH5PayPlugin.STATE_IDLE;
        queryOrderStatus(ctx);
    }

    private void queryOrderStatus(Context ctx) {
        this.queryDialog = new ProgressDialog(ctx);
        queryDialog.setMessage(getStringResource("wechat_search_results"));
        queryDialog.setCancelable(false);
        queryDialog.setCanceledOnTouchOutside(false);
        queryDialog.show();

        // Uses the params and activity from the last queryOrder call; if either is missing or
        // orderId is unset, the result is null and the purchase is reported as failed.
        HashMap<String, Object> verifyParams = buildQueryParams(payParams, activity);
        if (verifyParams == null
                || verifyParams.size() == 0) {
            dismissQueryDialog();
            if (callback != null) {
                callback.onResult(new PluginResult(
                        PluginResult.Status.ERROR,
                        getStringResource("wechat_buy_fail")));
            }
            return;
        }
        for (String key : verifyParams.keySet()) {
            DebugLog.debug(LOG_TAG, key + ":" + verifyParams.get(key));
        }
        // A POST to app/orderQuery whose reply is parsed as MiriRenPayment and handled by
        // OrderQueryCallback.
        HttpRequester.request(
                "POST",
                "app/orderQuery",
                verifyParams,
                1118464,
                MiriRenPayment.class,
                new OrderQueryCallback(this));
    }

    /**
     * Encodes and signs the query in the same way buildCreateOrderParams does for order creation,
     * returning null on any missing input or encoding failure.
     */
    private HashMap<String, Object> buildQueryParams(
            HashMap<String, Object> params, Activity activity) {
        if (params == null || params.size() == 0
                || activity == null) {
            return null;
        }
        JsonObject query = initQueryParams(params, activity);
        if (query == null) {
            return null;
        }
        String dataBase64 = null;
        try {
            dataBase64 = Base64Utils.encode(query.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (dataBase64 == null || TextUtils.isEmpty(dataBase64)) {
            return null;
        }
        String appKey = ConfigStore.getInstance().getString("appKey");
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            return null;
        } else {
            String signContent = dataBase64 + appKey;
            String sign = null;
            try {
                sign = URLEncoder.encode(Md5Utils.md5(
                        signContent.toString().getBytes("UTF-8"))
                        .toUpperCase(), "UTF-8");

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (sign == null || TextUtils.isEmpty(sign)) {
                return null;
            } else {
                DebugLog.debug(LOG_TAG, "===> prepareQueryParams data:" + dataBase64
                        + "\n sign:" + sign);
                HashMap<String, Object> queryPrepareParams = new HashMap<String, Object>();
                try {
                    queryPrepareParams.put("data", URLEncoder.encode(dataBase64, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
                queryPrepareParams.put("sign", sign);
                queryPrepareParams.put("signType", "MD5");
                return queryPrepareParams;
            }
        }
    }

    /**
     * Does nothing if no query dialog has been shown, and swallows exceptions because dismiss can
     * throw when the dialog's window is gone.
     */
    final void dismissQueryDialog() {
        try {
            if (queryDialog != null && queryDialog.isShowing()) {
                queryDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitialize2(Context context) {
        // Loads the string table used by getStringResource; this must run before any result
        // message is built, since resourceLoader stays null until then.
        resourceLoader = new ResourceProvider(context);
        String[] files = new String[]{"values.xml"};
        resourceLoader.addResources("miriren/resouce", "string", files);
        resourceLoader.load();
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    /**
     * Returns null for an empty key instead of asking the loader.
     */
    public String getStringResource(String res) {
        if (!TextUtils.isEmpty(res)) {
            return resourceLoader.getString(res);
        }
        return null;
    }

    /**
     * The query needs only appId, the stored orderId and payMethod, which defaults to "1001" for
     * empty or "-1" exactly as in order creation; it returns null when orderId or appId is
     * missing.
     */
    private JsonObject initQueryParams(
            HashMap<String, Object> params, Activity activity) {

        // base params
        String _appid = (String) ConfigStore.getInstance().get("appId");
        // core params
        String payMethod = (String) params.get("payMethod");
        if (TextUtils.isEmpty(payMethod) || "-1".equals(payMethod)) {
            payMethod = "1001";
        }

        if (orderId == null || TextUtils.isEmpty(orderId) || _appid == null
                || TextUtils.isEmpty(_appid)) {
            return null;
        }

        DebugLog.debug(LOG_TAG, "WechatPayPluginH5 initQueryParams appid:"
                + _appid + ",orderId:" + orderId + ",payMethod:" + payMethod);
        JsonObject json = new JsonObject();
        json.addProperty("appId", _appid);
        json.addProperty("orderNo", orderId);
        json.addProperty("payMethod", payMethod);
        return json;
    }

    @Override
    public int getChannelCode(PaymentMethod payment) {
        return 4;
    }
}
