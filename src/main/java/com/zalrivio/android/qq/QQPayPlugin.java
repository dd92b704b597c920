/*
 * Runs a QQ wallet payment. queryOrder checks that QQ is installed and supports pay, then
 * createOrder shows a blocking dialog, builds a Base64 JSON order signed with an upper-case MD5
 * over the data plus appKey, and sends it through OrderCreator. CreateOrderListener verifies the
 * reply and calls callPayApi, which fills a PayApi and executes it through openApi. QQ's result
 * returns through QQPayCallback into handleResponse, which reports OK with the saved orderNo, or
 * ERROR. onInitialize2 must run before queryOrder, because it loads the strings that getString
 * uses and creates openApi.
 */
package com.zalrivio.android.qq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class QQPayPlugin extends AbstractPaymentPlugin implements DialogCallback{

    String tag = "com.zalrivio.android.qq.QQPlugin";
    /**
     * Set on every queryOrder call. Later results from the listener, the dialog path and
     * handleResponse all go to the most recent callback.
     */
    PluginCallback callback = null;
    ResourceProvider resources = null;

    private static QQPayPlugin instance;
    private static byte[] lock = new byte[0];

    private String productName = "";
    private Activity activity;
    /**
     * Filled only on the game_type "1" path and sent with the CREATED_ORDER result; it is the same
     * object across orders.
     */
    JsonObject extras = new JsonObject();

    /**
     * Set by CreateOrderListener after a verified reply and returned by handleResponse on success.
     */
    String orderNo = null;
    private String methodId = null;
    private IOpenApi openApi = null;
    private String qqAppId = null;

    /**
     * Double-checked creation under lock. onInitialize2 also assigns instance, so the initialized
     * plugin becomes the one that QQPayCallback reaches.
     */
    public static QQPayPlugin getInstance(){
        if(instance == null){
            synchronized (lock) {
                if(instance == null){
                    instance = new QQPayPlugin();
                }
            }
        }

        return instance;
    }

    @Override
    public void queryOrder(HashMap<String, Object> params, PluginCallback cb) {

        DebugLog.error(tag, "<---QQ钱包支付 params");
        for(String key : params.keySet()){
            DebugLog.debug(tag, key + ":" + params.get(key) + "\n");
        }
        DebugLog.error(tag, "QQ钱包支付 params:--->");

        // The callback, product name and activity are kept for later asynchronous steps.
        // productName is copied into the order JSON.
        this.callback = cb;
        this.productName = (String)params.get("productName");
        this.activity = (Activity) params.get("context");
        this.methodId = (String)params.get("methodid");

        boolean isQQInstalled = isQQInstalled();
        //判断是否安装了QQ
        if(!isQQInstalled){
            Toast.makeText(activity, "您没有安装QQ，无法进行支付", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, "没有安装QQ"));
            }
            return;
        }

        // openApi stays null when onInitialize2 found no qqAppId. That case is reported as
        // server_error instead of attempting payment.
        if(openApi==null){
            DebugLog.error(tag,"openApi==null");
            if (callback != null) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, getString("server_error")));
            }
            return ;
        }

        //判断是否支持QQ支付
        boolean isQQSupportApi = openApi.isMobileQQSupportApi("pay");
        if (!isQQSupportApi) {
            Toast.makeText(activity, "您的QQ版本暂不支持QQ支付", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, getString("server_error")));
            }
            return;
        }

        // Every check has passed; from here on, results arrive asynchronously through the listener
        // and handleResponse.
        this.createOrder(params);
    }

    private void createOrder(HashMap<String, Object> params) {
        // The "context" value must be an Activity, because it hosts the dialog.
        Activity activity = (Activity)params.get("context");

        // 构建对话框，等待订单创建返回后消失
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(getString("wechat_createorder"));
        // The dialog cannot be cancelled, so the user waits until CreateOrderListener or the
        // failure branch below dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HashMap<String, Object> hashMap = buildOrderRequest(params, activity);

        // A null or empty map means encoding, appKey or signing failed. The dialog is closed here
        // because no listener will ever run to close it.
        if(hashMap == null || hashMap.size() == 0) {
            dialog.dismiss();
            if (callback != null) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, getString("server_error")));
            }
            return;
        }

        // The listener gets the caller's original params rather than the signed map, so it can
        // read extraInfo and serverId.
        OrderCreator.getInstance().createOrder(hashMap, new CreateOrderListener(this,dialog,params));
    }

    void callPayApi(MiriRenData miriRenData) {

        DebugLog.debug(tag, "appId=" + miriRenData.payInfo.appId + ",tokenId=" + miriRenData.payInfo.tokenId
                + ",nonce=" + miriRenData.payInfo.nonce + ",timeStamp=" + miriRenData.payInfo.timeStamp
                + ",bargainorId=" + miriRenData.payInfo.bargainorId + ",sig=" + miriRenData.payInfo.sig
                + ",sigType=" + miriRenData.payInfo.sigType);

        PayApi api = new PayApi();
        try {
            api.appId = miriRenData.payInfo.appId;
            // The serial number is always "1". The callback scheme is "qwallet" followed by the
            // app id; for example, app id 123 gives "qwallet123".
            api.serialNumber = "1";
            api.callbackScheme = "qwallet" + miriRenData.payInfo.appId;
            api.tokenId = miriRenData.payInfo.tokenId;
            api.pubAcc = "";
            api.pubAccHint = "";
            api.nonce = miriRenData.payInfo.nonce;
            // A non-numeric timeStamp throws NumberFormatException. The catch below only logs it,
            // so no callback result is sent.
            api.timeStamp = Long.parseLong(miriRenData.payInfo.timeStamp);
            api.bargainorId = miriRenData.payInfo.bargainorId;
            api.sig = miriRenData.payInfo.sig;
            api.sigType = miriRenData.payInfo.sigType;
            boolean isCheck = api.checkParams();
            // When checkParams fails, the user sees a toast but the callback receives no result.
            if (!isCheck) {
                Toast.makeText(activity, "QQ参数不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the launch outcome is logged here; the payment result arrives later through
            // QQPayCallback and handleResponse.
            boolean isAPISuccess = openApi.execApi(api);
            DebugLog.debug(tag, isAPISuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证服务器返回的订单请求参数签名成功与否
     * @param dataJsonBase64 base64编码的请求json参数
     * @param signatureValue 服务器返回的订单请求参数签名
     * @return true：签名验证成功    false：验证失败
     */
    boolean verifySign(String dataJsonBase64, String signatureValue) {
        try{
            // Without an appKey no signature can be rebuilt, so verification fails.
            String priKey = ConfigStore.getInstance().getString("appKey");

            //服务器返回的签名时，加入了appKey，这里需要把appKey加入后进行签名。
            if(priKey == null || TextUtils.isEmpty(priKey)) {
                return false;
            }

            // The expected signature is the upper-case MD5 of the Base64 text plus appKey; for
            // example, data "eyJ9" with key "k" hashes "eyJ9k". The comparison is case-sensitive.
            String dataJsonBase64andKey = dataJsonBase64 + priKey;

            String dataJsonBase64andKeyMd5 = Md5Utils.md5(dataJsonBase64andKey).toUpperCase();
            DebugLog.debug(tag,"orderCreateDataVerify data md5:" + dataJsonBase64andKeyMd5);

            return dataJsonBase64andKey != null && !TextUtils.isEmpty(dataJsonBase64andKey) && dataJsonBase64andKeyMd5 != null
                    && !TextUtils.isEmpty(dataJsonBase64andKeyMd5) && signatureValue.equals(dataJsonBase64andKeyMd5);

        } catch (Exception e){
            e.printStackTrace();
            DebugLog.debug(tag, "orderCreateDataVerify signVerify exception:" + e.getMessage());
        }

        return false;
    }

    /**
     * 构建创建订单请求参数
     * @param parames 查询订单所需参数
     * @param context 上下文
     * @return 创建订单所需的参数
     */
    private HashMap<String, Object> buildOrderRequest(HashMap<String, Object> parames, Activity context) {
        // Builds the plain JSON object, then encodes it to Base64 from its UTF-8 bytes.
        JsonObject jsonObject = createOrderParams(parames, context);

        // jsonObjectString
        String jsonString = null;
        try {
            jsonString = jsonObject.toString();
            jsonString = Base64Utils.encode(jsonString.getBytes("UTF-8"));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return null;
        }

        if(jsonString == null || TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // The same appKey is appended here when signing and later in verifySign when checking the
        // reply.
        String priKey = ConfigStore.getInstance().getString("appKey");
        if(priKey == null || TextUtils.isEmpty(priKey)) {
            return null;
        }

        String dataAndKey = jsonString + priKey;

        String sign = null;
        try {
            // The signature is the upper-case MD5 of the Base64 data plus appKey. URL-encoding
            // leaves upper-case hex digits unchanged.
            sign = Md5Utils.md5(dataAndKey.toString().getBytes("UTF-8")).toUpperCase();
            sign = URLEncoder.encode(sign,"UTF-8");
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if(sign == null || TextUtils.isEmpty(sign)) {
            return null;
        }

        DebugLog.debug(tag, "===> createOrder data:" + jsonString + "\n sign:" + sign);

        HashMap<String, Object> requestParams = new HashMap<>();
        try {
            // Base64 text can contain '+', '/' and '=', so data is URL-encoded before it is sent.
            requestParams.put("data", URLEncoder.encode(jsonString, "UTF-8"));
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        requestParams.put("sign", sign);
        requestParams.put("signType", "MD5");

        return requestParams;
    }


    /**
     * 生成创建订单所需的参数
     * @param params 查询订单所需信息
     * @param context 上下文
     * @return 创建订单所需参数
     */
    private JsonObject createOrderParams(HashMap<String, Object> params, Activity context) {

        DebugLog.debug(tag, "WechatPayPlugin initCreateOrderParams");
        //初始化创建订单参数
        String appId = (String)ConfigStore.getInstance().get("appId");
        String uid = (String)ConfigStore.getInstance().get("uid");
        String appVersion = DensityUtils.getAppVersion(context);
        String sdkVersion = ConfigStore.getInstance().getSdkVersion();
        String imei = DensityUtils.getImei(context);
        String imsi = DensityUtils.getImsi(context);
        String udid = UdidUtils.getUdid(context);
        String channelId = (String)ConfigStore.getInstance().get("channel_id");
        String osVersion = (String)params.get("osVersion");
        String deviceName = (String)ConfigStore.getInstance().get("deviceName");
        String telOper = (String)params.get("telOper");
        String netType = DensityUtils.getNetType(context);

        String outOrderNo = (String)params.get("outOrderNo");
        String productId = (String)params.get("productId");

        // Unboxing throws NullPointerException when quantity or price is absent from params.
        int quantity = (Integer)params.get("quantity");
        float price = (Float)params.get("price");
        String payMethod = (String)params.get("payMethod");
        String extraInfo = (String)params.get("extraInfo");
        String callbackUrl = (String)params.get("callbackUrl");

        // An empty payMethod or "-1" becomes "1001". A quantity of zero or less becomes 1.
        if(TextUtils.isEmpty(payMethod) || "-1".equals(payMethod)) {
            payMethod = "1001";
        }

        if(quantity <= 0) {
            quantity = 1;
        }

        // 参数检查
        if(outOrderNo == null || TextUtils.isEmpty(outOrderNo) ||
                appId == null || TextUtils.isEmpty(appId) ||
                uid == null || TextUtils.isEmpty(uid) ||
                channelId == null || TextUtils.isEmpty(channelId) ||
                productId == null || TextUtils.isEmpty(productId) ||
                payMethod == null || TextUtils.isEmpty(payMethod)) {
            // Execution continues after this report, so the JSON below is still built and
            // returned.
            if (callback != null) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, getString("pay_params_error")));
            }
        }

        // 创建订单数据
        JsonObject createOrder = new JsonObject();
        createOrder.addProperty("appId", appId);
        createOrder.addProperty("uid", uid);
        createOrder.addProperty("appVersion", appVersion);
        createOrder.addProperty("sdkVersion", sdkVersion);
        createOrder.addProperty("imei", imei);
        createOrder.addProperty("imsi", imsi);
        createOrder.addProperty("udid", udid);
        createOrder.addProperty("channelId", channelId);
        createOrder.addProperty("osVersion", osVersion);
        createOrder.addProperty("deviceName", deviceName);
        createOrder.addProperty("telOper", telOper);
        createOrder.addProperty("netType", netType);
        createOrder.addProperty("outOrderNo", outOrderNo);
        createOrder.addProperty("productId", productId);
        createOrder.addProperty("quantity", quantity);
        createOrder.addProperty("price", price);
        createOrder.addProperty("payMethod", payMethod);
        createOrder.addProperty("extraInfo", extraInfo);
        createOrder.addProperty("callbackUrl", callbackUrl);
        // productName comes from the field set in queryOrder, not from params.
        createOrder.addProperty("productName", productName);

        return createOrder;
    }

    /**
     * resources is set only by onInitialize2, so this needs initialization first. An empty key
     * returns null.
     */
    public String getString(String key){
        if (!TextUtils.isEmpty(key)) {
            return resources.getString(key);
        } else {
            return null;
        }
    }

    @Override
    public boolean isAsync() {
        // Results are always delivered later through the PluginCallback instead of as a return
        // value.
        return true;
    }

    @Override
    protected void onInitialize2(Context context) {
        instance = this;
        resources = new ResourceProvider(context);
        // Loads values.xml from the miriren/resouce folder; getString reads the messages from it.
        resources.addResources("miriren/resouce" ,"string",new String[]{"values.xml"});
        resources.load();
        //初始化QQ的openApi
        qqAppId = (String) ConfigStore.getInstance(context).get("qqAppId");
        // With no qqAppId, openApi stays null and queryOrder then reports server_error.
        if(qqAppId==null){
            DebugLog.error(tag,"qqAppId==null");
            return ;
        }
        openApi = OpenApiFactory.getInstance(context, qqAppId);

    }

    /**
     * A null response, a response that is not a PayResponse, or a failed payment reports ERROR
     * with no message. Success reports OK with the stored orderNo.
     */
    public void handleResponse(BaseResponse paramBaseResponse){
        if(paramBaseResponse==null){
            if ( callback != null ) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR));
            }
            return ;
        }
        if ( paramBaseResponse instanceof PayResponse ) {
            PayResponse localPayResponse = (PayResponse)paramBaseResponse;
            if(localPayResponse.isSuccess()){
                if ( callback != null ) {
                    callback.onResult(new PluginResult(PluginResult.Status.OK,orderNo));
                }
            }else{
                if ( callback != null ) {
                    callback.onResult(new PluginResult(PluginResult.Status.ERROR));
                }
            }
        }else{
            if ( callback != null ) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR));
            }
        }
    }

    @Override
    public int getChannelCode(PaymentMethod paymentMethod) {
        // Returns 4 for every payment method.
        return 4;
    }

    @Override
    public boolean checkOrder(HashMap<String, Object> params) {
        // Returns true when the network is unavailable or QQ is not installed. It returns false
        // only when the device is online and QQ is present.
        if(!DensityUtils.isNetworkAvailable(ConfigStore.getInstance().getContext())) {
            return true;
        }

        return !isQQInstalled();
    }

    public boolean isQQInstalled() {

        // QQ counts as installed when this package is found on the device.
        String pack = "com.tencent.mobileqq";
        boolean isQQAvilible = DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), pack);
        DebugLog.info(tag,"isQQAvilible"  + isQQAvilible);
        return isQQAvilible;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }
}
