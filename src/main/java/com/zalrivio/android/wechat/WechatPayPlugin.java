/*
 * Runs a WeChat payment for one order through a single shared plugin object. onInitialize2 must
 * run first: it loads string resources and, when wxAppId is configured, creates and registers the
 * WeChat API. queryOrder then stores the caller's callback, product name and activity, checks that
 * WeChat is installed and the API exists, and createOrder builds a JSON order, base64-encodes it,
 * signs it with the app key and posts it with an OrderCreateCallback. That callback verifies the
 * reply with verifySign and calls sendPayRequest; WeChat's answer comes back through
 * handleResponseIntent or handleNewIntent to WxResponseHandler, which reads callback, orderNo and
 * payActivity from this object.
 */
package com.zalrivio.android.wechat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.DialogCallback;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.UdidUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class WechatPayPlugin extends AbstractPaymentPlugin implements DialogCallback {

    private static WechatPayPlugin instance;
    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Checks instance twice, outside and inside the lock, so that only one thread constructs the
     * plugin; onInitialize2 may also fill instance with the object being initialized.
     */
    public static WechatPayPlugin getInstance() {
        System.currentTimeMillis();
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WechatPayPlugin();
                }
            }
        }

        return instance;
    }

    String TAG = "com.zalrivio.android.wechat.WeChatPlugin";
    /**
     * Replaced on every queryOrder call, so all results of a payment go to the callback of the
     * latest call.
     */
    PluginCallback callback = null;
    Activity activity;
    ResourceProvider stringResources = null;
    private String productName = "";
    /**
     * Shared across orders: keys written for one order stay until the next order overwrites them.
     */
    JsonObject resultData = new JsonObject();
    String orderNo = null;
    private String methodId = null;
    /**
     * Stays null when no wxAppId is configured; queryOrder then reports an error instead of
     * creating an order.
     */
    private IWXAPI wxApi = null;
    private String wxAppId = null;
    /**
     * The activity that received WeChat's answer; WxResponseHandler finishes it after every
     * response.
     */
    Activity payActivity = null;
    private IWXAPIEventHandler respHandler = new WxResponseHandler(this);
    /**
     * Created by handleResponseIntent and reused by handleNewIntent.
     */
    private IWXAPI wxApiForResult;

    @Override
    public void queryOrder(HashMap<String, Object> parameterMap, PluginCallback paramPluginCallback) {
        DebugLog.error(TAG, "<---微信支付 params");
        for (Iterator localIterator = parameterMap.keySet().iterator(); localIterator.hasNext(); ) {
            String str = (String) localIterator.next();
            DebugLog.debug(TAG, str + ":" + parameterMap.get(str) + "\n");
        }
        DebugLog.error(TAG, "微信支付 params:--->");
        this.callback = paramPluginCallback;
        this.productName = ((String)parameterMap.get("productName"));
        this.activity = ((Activity)parameterMap.get("context"));
        this.methodId = ((String)parameterMap.get("methodid"));
        if (!isWechatInstalled()) {
            Toast.makeText(this.activity, "您没有安装微信，无法进行支付", 0).show();
            if (this.callback != null) {
                this.callback.onResult(new PluginResult(PluginResult.Status.ERROR, "没有安装微信"));
            }
            return;
        }
        if (this.wxApi == null) {
            if (this.callback != null) {
                this.callback.onResult(new PluginResult(PluginResult.Status.ERROR, "微信参数有误"));
            }
            return;
        }
        createOrder(parameterMap);
    }

    /**
     * The dialog is shown before signing and cannot be cancelled; it is closed either here when
     * signing fails or by OrderCreateCallback once the server answers.
     */
    private void createOrder(HashMap<String, Object> parameterMap) {
        Activity activity = (Activity) parameterMap.get("context");
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(getStringResource("wechat_createorder"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HashMap<String, Object> signedParams = buildSignedParams(parameterMap, activity);
        // A null or empty map means a signing step failed, for example a missing appKey, and is
        // reported as server_error.
        if (signedParams != null && signedParams.size() != 0) {
            OrderCreator.getInstance();
            // The callback gets the caller's original map, not the signed one, so it can read
            // extraInfo and serverId later.
            OrderCreator.postCreateOrder(signedParams, new OrderCreateCallback(this, dialog, parameterMap));
            return;
        }
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onResult(new PluginResult(PluginResult.Status.ERROR, getStringResource("server_error")));
        }
    }

    /**
     * Copies each payInfo field into a PayReq one to one; payInfo must be non-null, which
     * OrderCreateCallback checks before calling.
     */
    void sendPayRequest(MiriRenData paramMiriRenData) {
        DebugLog.debug(TAG,
                new StringBuilder().append("appid=").append(paramMiriRenData.payInfo.appid).append(",partnerid=").append(paramMiriRenData.payInfo.partnerid).append(",prepayid=").append(paramMiriRenData.payInfo.prepayid).append(",noncestr=").append(paramMiriRenData.payInfo.noncestr)
                        .append(",timestamp=").append(paramMiriRenData.payInfo.timestamp).append(",packagevalue=").append(paramMiriRenData.payInfo.packagevalue).append(",sign=").append(paramMiriRenData.payInfo.sign).toString());
        Log.e(TAG, "appid=" + paramMiriRenData.payInfo.appid + ",partnerid=" + paramMiriRenData.payInfo.partnerid + ",prepayid=" + paramMiriRenData.payInfo.prepayid + ",noncestr=" + paramMiriRenData.payInfo.noncestr + ",timestamp=" + paramMiriRenData.payInfo.timestamp + ",packagevalue=" + paramMiriRenData.payInfo.packagevalue + ",sign=" + paramMiriRenData.payInfo.sign);
        PayReq localPayReq = new PayReq();
        localPayReq.appId = paramMiriRenData.payInfo.appid;
        localPayReq.partnerId = paramMiriRenData.payInfo.partnerid;
        localPayReq.prepayId = paramMiriRenData.payInfo.prepayid;
        localPayReq.nonceStr = paramMiriRenData.payInfo.noncestr;
        localPayReq.timeStamp = paramMiriRenData.payInfo.timestamp;
        localPayReq.packageValue = paramMiriRenData.payInfo.packagevalue;
        localPayReq.sign = paramMiriRenData.payInfo.sign;
        // The payment result does not come back from this call; it arrives later through
        // handleResponseIntent or handleNewIntent.
        this.wxApi.sendReq(localPayReq);
    }

    // The server's sign must equal the uppercase MD5 of the base64 data followed by the app key
    boolean verifySign(String dataBase64, String sign) {
        // Any exception, and a missing or empty appKey, make the result false. The comparison is
        // case-sensitive, so a lowercase hex sign never matches; for data "abc" and key "k", the
        // MD5 of "abck" is uppercased and compared.
        try {
            String priKey = ConfigStore.getInstance().getString("appKey");
            if ((priKey != null) && (!TextUtils.isEmpty(priKey))) {
                StringBuilder dataPriKey = new StringBuilder();
                dataPriKey.append(dataBase64);
                dataPriKey.append(priKey);
                String md5DataPriKey = Md5Utils.md5(dataPriKey.toString()).toUpperCase();
                DebugLog.debug(TAG, new StringBuilder().append("orderCreateDataVerify data md5:").append(md5DataPriKey).toString());
                return (dataPriKey.toString() != null) && (!TextUtils.isEmpty(dataPriKey.toString())) && (md5DataPriKey != null) && (!TextUtils.isEmpty(md5DataPriKey)) && (sign.equals(md5DataPriKey));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            DebugLog.debug(TAG, new StringBuilder().append("orderCreateDataVerify signVerify exception:").append(localException.getMessage()).toString());
        }
        return false;
    }

    /**
     * Returns null at the first failing step so that createOrder reports server_error; otherwise
     * the map holds data, sign and signType "MD5".
     */
    private HashMap<String, Object> buildSignedParams(HashMap<String, Object> parameterMap, Activity activity) {
        JsonObject params = buildCreateOrderParams(parameterMap, activity);
        String data;
        try {
            // The order JSON is UTF-8 encoded and then base64-encoded; this base64 text is what
            // gets signed.
            data = Base64Utils.encode(params.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
        if ((data == null) || (TextUtils.isEmpty(data))) {
            return null;
        }
        String appKey = ConfigStore.getInstance().getString("appKey");
        if ((appKey == null) || (TextUtils.isEmpty(appKey))) {
            return null;
        }
        // The sign covers the base64 text followed by the app key, e.g. data "abc" and key "k"
        // give the MD5 of "abck" in uppercase hex.
        StringBuilder dataAppKey = new StringBuilder();
        dataAppKey.append(data);
        dataAppKey.append(appKey);

        String sign;
        try {
            // URL-encoding leaves uppercase hex unchanged, since letters and digits pass through
            // untouched.
            sign = URLEncoder.encode(Md5Utils.md5(dataAppKey.toString().getBytes("UTF-8")).toUpperCase(), "UTF-8");
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
        if ((sign == null) || (TextUtils.isEmpty(sign))) {
            return null;
        }
        DebugLog.debug(TAG, new StringBuilder().append("===> createOrder data:").append(data).append("\n sign:").append(sign).toString());
        HashMap<String, Object> signedParams = new HashMap<String, Object>();
        try {
            // Only the posted copy of data is URL-encoded, so base64 characters such as "+", "/"
            // and "=" become %2B, %2F and %3D while the sign was computed over the raw text.
            signedParams.put("data", URLEncoder.encode(data, "UTF-8"));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
        signedParams.put("sign", sign);
        signedParams.put("signType", "MD5");
        return signedParams;
    }

    /**
     * Gathers app settings from ConfigStore, device details from the activity and order fields
     * from the caller's map into one JSON object. quantity and price are unboxed, so a missing
     * entry throws NullPointerException and a value of another type throws ClassCastException.
     */
    private JsonObject buildCreateOrderParams(HashMap<String, Object> parameterMap, Activity paramContext) {
        JsonObject jsonObject = new JsonObject();
        DebugLog.debug(TAG, "WechatPayPlugin initCreateOrderParams");
        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        String appVersion = DensityUtils.getAppVersion(paramContext);
        String sdkVersion = ConfigStore.getInstance().getSdkVersion();
        String imei = DensityUtils.getImei(paramContext);
        String imsi = DensityUtils.getImsi(paramContext);
        String udid = UdidUtils.getUdid(paramContext);
        String channelId = (String) ConfigStore.getInstance().get("channel_id");
        String osVersion = (String) parameterMap.get("osVersion");
        String deviceName = (String) ConfigStore.getInstance().get("deviceName");
        String telOper = (String) parameterMap.get("telOper");
        String netType = DensityUtils.getNetType(paramContext);
        String outOrderNo = (String) parameterMap.get("outOrderNo");
        String productId = (String) parameterMap.get("productId");
        int quantity = (Integer) parameterMap.get("quantity");
        float price = (Float) parameterMap.get("price");
        String payMethod = (String) parameterMap.get("payMethod");
        String extraInfo = (String) parameterMap.get("extraInfo");
        String callbackUrl = (String) parameterMap.get("callbackUrl");
        // A null, empty or "-1" payMethod falls back to "1001".
        if ((payMethod == null)
                || (TextUtils.isEmpty(payMethod))
                || ("-1".equals(payMethod))) {
            payMethod = "1001";
        }
        // Non-positive quantities become 1, e.g. 0 or -3 both turn into 1.
        if (quantity <= 0) {
            quantity = 1;
        }
        // A missing required field sends pay_params_error to the callback, but the object is still
        // built and returned below.
        if (((outOrderNo == null)
                || (TextUtils.isEmpty(outOrderNo))
                || (appId == null)
                || (TextUtils.isEmpty(appId))
                || (uid == null)
                || (TextUtils.isEmpty(uid))
                || (channelId == null)
                || (TextUtils.isEmpty(channelId))
                || (productId == null)
                || (TextUtils.isEmpty(productId))
                || (payMethod == null)
                || (TextUtils.isEmpty(payMethod))) && (this.callback != null)) {
            this.callback.onResult(new PluginResult(PluginResult.Status.ERROR, getStringResource("pay_params_error")));
        }
        jsonObject.addProperty("appId", appId);
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("appVersion", appVersion);
        jsonObject.addProperty("sdkVersion", sdkVersion);
        jsonObject.addProperty("imei", imei);
        jsonObject.addProperty("imsi", imsi);
        jsonObject.addProperty("udid", udid);
        jsonObject.addProperty("channelId", channelId);
        jsonObject.addProperty("osVersion", osVersion);
        jsonObject.addProperty("deviceName", deviceName);
        jsonObject.addProperty("telOper", telOper);
        jsonObject.addProperty("netType", netType);
        jsonObject.addProperty("outOrderNo", outOrderNo);
        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("quantity", Integer.valueOf(quantity));
        jsonObject.addProperty("price", Float.valueOf(price));
        jsonObject.addProperty("payMethod", payMethod);
        jsonObject.addProperty("extraInfo", extraInfo);
        jsonObject.addProperty("callbackUrl", callbackUrl);
        // productName comes from the field set in queryOrder, not from the map.
        jsonObject.addProperty("productName", productName);
        return jsonObject;
    }

    public String getStringResource(String key) {
        // A null or empty key returns null; stringResources exists only after onInitialize2.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.stringResources.getString(key);
    }

    @Override
    protected void onInitialize2(Context context) {
        // Resources load before the wxAppId check, so error messages resolve even when WeChat is
        // not configured.
        this.stringResources = new ResourceProvider(context);
        this.stringResources.addResources("miriren/resouce", "string", new String[]{"values.xml"});
        this.stringResources.load();
        this.wxAppId = ((String) ConfigStore.getInstance(context).get("wxAppId"));
        // Without wxAppId the method returns early, leaving wxApi null and instance unset.
        if (this.wxAppId == null) {
            DebugLog.error(TAG, "wxAppId=null，请检查，否则将影响微信支付，没有微信支付请忽略");
            return;
        }
        this.wxApi = WXAPIFactory.createWXAPI(context, this.wxAppId);
        this.wxApi.registerApp(this.wxAppId);
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    public int getChannelCode(PaymentMethod method) {
        // Returns the same code for every payment method.
        return 4;
    }

    @Override
    public boolean checkOrder(HashMap<String, Object> paramHashMap) {
        // Returns true when the network is unavailable or WeChat is not installed, and false only
        // when both are fine.
        return !DensityUtils.isNetworkAvailable(ConfigStore.getInstance().getContext())
                || !isWechatInstalled();
    }

    public boolean isWechatInstalled() {
        // Looks for WeChat by its package name.
        boolean isWechatAvilible = DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.tencent.mm");
        DebugLog.info(TAG, new StringBuilder().append("isWechatAvilible").append(isWechatAvilible).toString());
        return isWechatAvilible;
    }

    @Override
    public boolean isAsync() {
        // The outcome is delivered later through the callback rather than returned.
        return true;
    }

    @Override
    public void onResume(Activity paramActivity) {
        super.onResume(paramActivity);
    }

    @Override
    public void onPause(Activity paramActivity) {
        super.onPause(paramActivity);
    }

    /**
     * A new API object is built for this activity on each call, with the wxAppId read from
     * ConfigStore; the activity is kept so the handler can finish it.
     */
    public void handleResponseIntent(Activity paramActivity, Intent paramIntent) {
        this.payActivity = paramActivity;
        this.wxApiForResult = WXAPIFactory.createWXAPI(paramActivity, (String) ConfigStore.getInstance((Context) paramActivity).get("wxAppId"));
        this.wxApiForResult.handleIntent(paramIntent, this.respHandler);
    }

    public void handleNewIntent(Activity paramActivity, Intent paramIntent) {
        this.payActivity = paramActivity;
        // Replaces the activity's intent so later getIntent calls see the new one; wxApiForResult
        // must already exist, so handleResponseIntent has to have run first.
        paramActivity.setIntent(paramIntent);
        this.wxApiForResult.handleIntent(paramIntent, this.respHandler);
    }
}
