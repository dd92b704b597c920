/*
 * Singleton payment plugin that drives the e-wallet flow. queryOrder stores the caller's params
 * and listener, then requests the user's balance. Afterwards, createPreOrder pays from the balance
 * and createRechargeOrder creates a top-up order through another pay method. Every request goes
 * through buildSignedRequest, which Base64-encodes a mode-specific JSON body and signs it with the
 * uppercased MD5 of that Base64 text followed by the configured appKey; verifySign checks server
 * replies the same way. The response handlers read the package-private fields directly, so
 * queryOrder must run before the other request methods, and onInitialize2 must run before
 * getLocalString is given a non-empty tag.
 */
package com.zalrivio.android.ewallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrivio.android.ewallet.callback.UserInfoCallback;
import com.zalrivio.android.ewallet.request.CreateOrderRequest;
import com.zalrivio.android.ewallet.request.EWalletRechargeRequest;
import com.zalrivio.android.ewallet.request.UserInfoRequest;
import com.zalrivio.android.ewallet.ui.EWalletActivity;
import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.UdidUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class EWalletPlugin extends AbstractPaymentPlugin {

    private static final String TAG = "EWalletPlugin";
    /**
     * Lazily created single instance; LOCK guards its creation in getInstance.
     */
    private static EWalletPlugin instance = null;
    private static byte[] LOCK = new byte[0];
    /**
     * Caller's order parameters, stored by queryOrder and read by all three request builders;
     * UserInfoResponseHandler also writes a balance entry into this same map.
     */
    HashMap<String, Object> params;
    /**
     * Caller's listener, stored by queryOrder; the response handlers report final results to it
     * directly through this field.
     */
    PluginCallback listener;
    String paymentId;
    String methodId;
    ResourceProvider resourceHelper = null;
    /**
     * Shared by the response handlers, which add properties to it before passing it to the
     * listener; adding a name that is already present replaces the old value.
     */
    JsonObject resultParams = new JsonObject();

    /**
     * 用户信息 余额查询
     * 充值
     * 创建支付订单
     */
    private static final int MODE_USER_INFO = 1;
    /**
     * Mode values are only compared inside buildSignedRequest; any value other than MODE_USER_INFO
     * or MODE_RECHARGE builds the create-order body.
     */
    private static final int MODE_RECHARGE = 2;
    private static final int MODE_CREATE_ORDER = 3;

    /**
     * 获取EWalletPlugin实例，单例
     *
     * @return EWalletPlugin
     */
    public static EWalletPlugin getInstance() {
        // The elapsed time is only logged; it measures the lookup or creation below.
        long current = System.currentTimeMillis();
        // The fast path returns without locking; the synchronized block rechecks, so two first
        // callers still create just one instance.
        if (null != instance) {
            DebugLog.debug("leaderboard", "init UserPlugin take time:"
                    + (System.currentTimeMillis() - current));
            return instance;
        }
        synchronized (LOCK) {
            if (null == instance) {
                instance = new EWalletPlugin();
            }
        }

        DebugLog.debug("leaderboard", "init UserPlugin take time:"
                + (System.currentTimeMillis() - current));
        return instance;
    }

    public PluginCallback getListener() {
        return listener;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    private EWalletActivity activity;

    public void setActivity(EWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void queryOrder(HashMap<String, Object> params, PluginCallback listener) {
        DebugLog.debug(TAG, "start eWalletPay");
        this.params = params;
        this.listener = listener;
        // Both ids are cast to String, so an entry of another type throws ClassCastException here;
        // they are later used for event reporting.
        paymentId = (String) params.get("id");

        methodId = (String) params.get("methodid");

        // The context entry must be an Activity. On an OK result, EWalletResultHandler launches
        // the wallet screen from it, while the caller's listener hears only non-OK results.
        final Activity context = (Activity) params.get("context");
        requestUserInfo(context, new EWalletResultHandler(this, context, listener), null);
    }

    /**
     * Signs an appId/uid body and sends it. If signing yields nothing, it reports server_error to
     * listener and sends nothing. Otherwise UserInfoResponseHandler reports status to listener and
     * passes the parsed UserInfo to callback, which may be null.
     */
    public void requestUserInfo(final Activity context, PluginCallback listener, UserInfoCallback callback) {
        DebugLog.error(TAG, "<---EWalletPlugin getUserInfo");

        for (String key : params.keySet()) {
            DebugLog.debug(TAG, key + ":" + params.get(key) + "\n");
        }
        DebugLog.error(TAG, "EWalletPlugin getUserInfo--->");

        // This local params shadows the field: it holds only data, sign and signType, not the
        // caller's values.
        HashMap<String, Object> params = buildSignedRequest(MODE_USER_INFO, this.params, context);

        if (null == params || params.size() == 0) {
            if (listener != null) {
                listener.onResult(new PluginResult(PluginResult.Status.ERROR, getLocalString("server_error")));
            }
            return;
        }

        UserInfoRequest.getInstance().send(params, new UserInfoResponseHandler(this, listener, callback));
    }

    /**
     * 创建余额支付订单
     */
    public void createPreOrder(final Activity context) {
        DebugLog.error(TAG, "<---EWalletPlugin createPreOrder");

        for (String key : params.keySet()) {
            DebugLog.debug(TAG, key + ":" + params.get(key) + "\n");
        }
        DebugLog.error(TAG, "EWalletPlugin createPreOrder--->");

        // The dialog cannot be cancelled by the user; it is dismissed here if signing fails,
        // otherwise by BalancePayResponseHandler.
        final ProgressDialog createDskyOrderProgressDialog = new ProgressDialog(context);
        createDskyOrderProgressDialog.setMessage(getLocalString("wechat_createorder"));
        createDskyOrderProgressDialog.setCancelable(false);
        createDskyOrderProgressDialog.setCanceledOnTouchOutside(false);
        createDskyOrderProgressDialog.show();

        // The body is built from the caller's stored params, so createPreOrder relies on
        // queryOrder having run first.
        HashMap<String, Object> params = buildSignedRequest(MODE_CREATE_ORDER, this.params, context);

        if (null == params || params.size() == 0) {
            createDskyOrderProgressDialog.dismiss();
            if (listener != null) {
                listener.onResult(new PluginResult(PluginResult.Status.ERROR, getLocalString("server_error")));
            }
            return;
        }

        // The activity handed to the handler must be an EWalletActivity, because the handler casts
        // it on success.
        CreateOrderRequest.getInstance().send(params, new BalancePayResponseHandler(this, createDskyOrderProgressDialog, context));
    }

    /**
     * 创建第三方充值订单
     */
    public void createRechargeOrder(final Activity context, int paymethod, int reapalType) {
        DebugLog.error(TAG, "<---EWalletPlugin createPreOrder");
        for (String key : this.params.keySet()) {
            DebugLog.debug(TAG, key + ":" + this.params.get(key) + "\n");
        }
        DebugLog.error(TAG, "EWalletPlugin createPreOrder--->");

        ProgressDialog createDskyOrderProgressDialog = new ProgressDialog(context);
        createDskyOrderProgressDialog.setMessage(getLocalString("wechat_createorder"));
        createDskyOrderProgressDialog.setCancelable(false);
        createDskyOrderProgressDialog.setCanceledOnTouchOutside(false);
        createDskyOrderProgressDialog.show();
        // A copy is taken so the added payMethod and productId do not overwrite the caller's map.
        // For example, paymethod 3 and reapalType 7 are put as the strings "3" and "7".
        HashMap<String, Object> paramsT = new HashMap<String, Object>();

        paramsT.putAll(params);
        paramsT.put("payMethod", String.valueOf(paymethod));
        paramsT.put("productId", String.valueOf(reapalType));
        // Everything else in the recharge body comes from ConfigStore, except outOrderNo, which is
        // carried over from the caller's params in the copy.
        HashMap<String, Object> params = buildSignedRequest(MODE_RECHARGE, paramsT, context);

        if (null == params || params.size() == 0) {
            createDskyOrderProgressDialog.dismiss();
            if (listener != null) {
                listener.onResult(new PluginResult(PluginResult.Status.ERROR, getLocalString("server_error")));
            }
            return;
        }

        // The int paymethod becomes the handler's methodId; it picks the event code and is
        // returned to the listener as method_id.
        EWalletRechargeRequest.getInstance().send(params, new ThirdPartyOrderHandler(this, createDskyOrderProgressDialog, paymethod));
    }


    /**
     * 校验服务器返回的签名
     */
    boolean verifySign(String data, String sign) {
        // Starts true and flips to false on any failed check: an empty appKey, a mismatch, or any
        // exception, including the NullPointerException thrown when sign is null. Example: data
        // "eyJ9" with appKey "k" passes only when sign equals the uppercased MD5 text of "eyJ9k".
        boolean verifyResult = true;
        try {
            String priKey = ConfigStore.getInstance().getString("appKey");
            if (priKey != null && !TextUtils.isEmpty(priKey)) {
                String dataAndAppKey = data + priKey;
                String md5dataAndAppKey = Md5Utils.md5(dataAndAppKey).toUpperCase();
                DebugLog.debug(TAG, "orderCreateDataVerify data md5:" + md5dataAndAppKey);
                if (dataAndAppKey != null && !TextUtils.isEmpty(dataAndAppKey) && md5dataAndAppKey != null && !TextUtils.isEmpty(md5dataAndAppKey)) {
                    if (!sign.equals(md5dataAndAppKey)) {
                        verifyResult = false;
                    }
                } else {
                    verifyResult = false;
                }
            } else {
                verifyResult = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug(TAG, "orderCreateDataVerify signVerify exception:" + e.getMessage());
            verifyResult = false;
        }

        return verifyResult;
    }

    /**
     * Returns null on any failure, and callers treat null or an empty map as server_error.
     * Otherwise it returns data (URL-encoded Base64 of the JSON body), sign and signType "MD5".
     */
    private HashMap<String, Object> buildSignedRequest(int mode, HashMap<String, Object> params, Activity context) {

        //data 参数拼接
        JsonObject data = null;
        if (mode == MODE_USER_INFO) {
            data = buildUserInfoParams(params, context);
        } else if (mode == MODE_RECHARGE) {
            data = buildRechargeParams(params, context);
        } else {
            data = buildCreateOrderParams(params, context);
        }
        //data 参数 Base64 编码
        String dataBase64;
        try {
            // The body JSON is turned into UTF-8 bytes before Base64, so the server decodes the
            // same text that was signed.
            dataBase64 = Base64Utils.encode(data.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
        if (dataBase64 == null || TextUtils.isEmpty(dataBase64)) {
            return null;
        }

        //签名
        String appKey;
        // Without an appKey no request can be signed, so null is returned and nothing is sent.
        appKey = ConfigStore.getInstance().getString("appKey");
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            return null;
        }

        String sign;
        String md5;

        StringBuilder sb = new StringBuilder();
        // The signed text is the Base64 string followed directly by appKey with no separator; for
        // example, "eyJ9" and "k" give "eyJ9k".
        sb.append(dataBase64).append(appKey);

        try {
            md5 = Md5Utils.md5(sb.toString().getBytes("UTF-8")).toUpperCase();
            // The uppercased MD5 text is passed through URLEncoder before being sent as sign.
            sign = URLEncoder.encode(md5, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (sign == null || TextUtils.isEmpty(sign)) {
            return null;
        }

        DebugLog.debug(TAG, "===> createOrder data:" + dataBase64 + "\n sign:" + sign);

        HashMap<String, Object> requestParams = new HashMap<>();
        try {
            // data is URL-encoded because Base64 may contain '+', '/' and '='; the sign above was
            // computed over the unencoded Base64.
            requestParams.put("data", URLEncoder.encode(dataBase64, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        requestParams.put("sign", sign);
        requestParams.put("signType", "MD5");
        return requestParams;
    }

    /**
     * Neither argument is read; the body holds only appId and uid from ConfigStore.
     */
    private JsonObject buildUserInfoParams(HashMap<String, Object> params, Activity context) {
        DebugLog.debug(TAG, "EWalletPlugin getUserInfoParams");

        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");

        JsonObject params0 = new JsonObject();
        params0.addProperty("appId", appId);
        params0.addProperty("uid", uid);

        return params0;
    }

    /**
     * appId, uid and channelId come from ConfigStore; productId and payMethod come from the copy
     * made in createRechargeOrder, and outOrderNo from the caller's params.
     */
    private JsonObject buildRechargeParams(HashMap<String, Object> params, Activity context) {
        DebugLog.debug(TAG, "EWalletPlugin eWalletRechargeParams");

        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        String channelId = (String) ConfigStore.getInstance().get("channel_id");
        String productId = (String) params.get("productId");
        String payMethod = (String) params.get("payMethod");
        String outOrderNo = (String) params.get("outOrderNo");

        JsonObject params0 = new JsonObject();
        params0.addProperty("appId", appId);
        params0.addProperty("uid", uid);
        params0.addProperty("channelId", channelId);
        params0.addProperty("productId", productId);
        params0.addProperty("payMethod", payMethod);
        params0.addProperty("outOrderNo", outOrderNo);

        return params0;
    }

    /**
     * Builds the balance-order body from ConfigStore values, device details read through the given
     * context, and the caller's order fields.
     */
    private JsonObject buildCreateOrderParams(HashMap<String, Object> params, Activity context) {
        DebugLog.debug(TAG, "initCreateOrderParams");

        String appid = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        String channelid = (String) ConfigStore.getInstance().get("channel_id");
        String deviceName = (String) ConfigStore.getInstance().get("deviceName");

        String appVersion = DensityUtils.getAppVersion(context);
        String sdkVersion = ConfigStore.getInstance().getSdkVersion();
        String imei = DensityUtils.getImei(context);
        String imsi = DensityUtils.getImsi(context);
        String udid = UdidUtils.getUdid(context);
        String netType = DensityUtils.getNetType(context);
        String osVersion = android.os.Build.VERSION.RELEASE;
        String simType = DensityUtils.getSimOperator(context);
        DebugLog.debug(TAG, "createDskyOrderBeforePaid params:\nappid:" + appid + "\nuid:" + uid + "\nappVersion:" + appVersion
                + "\nsdkVersion:" + sdkVersion + "\nimei:" + imei + "\nimsi:"
                + imsi + "\nudid:" + udid + "\nchannelId:" + channelid + "\nosVersion:"
                + osVersion + "\ndeviceName:" + deviceName + "\nsimType:"
                + simType + "\nnetType:" + netType);

        String outOrderNo = (String) params.get("outOrderNo");
        String productId = (String) params.get("productId");
        // quantity and price are unboxed from Integer and Float, so a missing entry throws
        // NullPointerException and an entry of another type throws ClassCastException.
        int quantity = (Integer) params.get("quantity");
        float price = (Float) params.get("price");
        String extraInfo = (String) params.get("extraInfo");
        String callbackUrl = (String) params.get("callbackUrl");
        String productName = (String) params.get("productName");


        // A zero or negative quantity is sent as 1; for example, 0 becomes 1 and 3 stays 3.
        if (quantity <= 0) {
            quantity = 1;
        }

        JsonObject params0 = new JsonObject();
        params0.addProperty("appId", appid);
        params0.addProperty("uid", uid);
        params0.addProperty("appVersion", appVersion);
        params0.addProperty("sdkVersion", sdkVersion);
        params0.addProperty("imei", imei);
        params0.addProperty("imsi", imsi);
        params0.addProperty("udid", udid);
        params0.addProperty("channelId", channelid);
        params0.addProperty("osVersion", osVersion);
        params0.addProperty("deviceName", deviceName);
        params0.addProperty("telOper", simType);
        params0.addProperty("netType", netType);
        params0.addProperty("outOrderNo", outOrderNo);
        params0.addProperty("productId", productId);
        params0.addProperty("quantity", quantity);
        params0.addProperty("price", price);
        // The balance order always sends payMethod "1009", unlike the recharge body, where
        // payMethod comes from the caller.
        params0.addProperty("payMethod", "1009");
        params0.addProperty("extraInfo", extraInfo);
        params0.addProperty("callbackUrl", callbackUrl);
        params0.addProperty("productName", productName);

        HashMap<String, String> newMap = new HashMap<String, String>();
        for (int i = 0; i < newMap.size(); i++) {
            for (String key : newMap.keySet()) {
                params0.addProperty(key, newMap.get(key));
            }
        }

        return params0;
    }

    /**
     * Reports CANCEL to the stored listener, with no message, when one is set.
     */
    public void notifyCancel() {
        if (listener != null) {
            listener.onResult(new PluginResult(PluginResult.Status.CANCEL));
        }
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    protected void onInitialize2(Context context) {
        DebugLog.debug(TAG, "onInitialize");
        // Loads the string resources that getLocalString later reads; until this runs,
        // resourceHelper is null.
        resourceHelper = new ResourceProvider(context);
        resourceHelper.addResources("miriren/resouce", "string", new String[]{"values.xml"});
        resourceHelper.load();
    }

    @Override
    public void restoreState(Activity activity, Bundle savedState) {
        super.restoreState(activity, savedState);

        DebugLog.debug(TAG, "onCreate");
    }

    @Override
    public int getChannelCode(PaymentMethod method) {
        // The same channel code is returned whatever method is passed.
        return 4;
    }

    /**
     * Returns null for a null or empty tag without touching resourceHelper; otherwise it asks the
     * provider loaded in onInitialize2.
     */
    public String getLocalString(String tag) {
        String str = null;
        if (!TextUtils.isEmpty(tag)) {
            str = resourceHelper.getString(tag);
        }
        return str;
    }
}
