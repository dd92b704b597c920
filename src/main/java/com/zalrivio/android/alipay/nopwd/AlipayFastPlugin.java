/*
 * Drives an Alipay password-free payment flow. queryOrder reads the order map and chooses a path:
 * for users not yet flagged as signed, it opens the Alipay app or an in-app sign dialog; for
 * flagged users, it shows a pay dialog or creates the order directly. Every server request body
 * comes from buildSignedRequest, which Base64-encodes a JSON payload chosen by type and adds an
 * uppercase MD5 of that data plus the configured appKey. queryOrder stores params and the
 * callback, which createOrder, both registerListenerFor methods and onNewIntent read later, so it
 * has to run first. callback and alipayDialog are static and shared by every instance. When the
 * Alipay app returns, onNewIntent handles the result and, on status NORMAL, marks the user as
 * signed and creates the order.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.android.alipay.nopwd.request.CreateOrderRequest;
import com.zalrivio.android.alipay.nopwd.request.SignGameRequest;
import com.zalrivio.android.alipay.nopwd.request.SignGameVerifyRequest;
import com.zalrivio.android.alipay.nopwd.request.SignQueryRequest;
import com.zalrivio.crypto.core.util.Encryptor;
import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.SimplePaymentPlugin;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.UdidUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * 支付宝无密
 */
public class AlipayFastPlugin extends SimplePaymentPlugin 
{
    private static final String TAG = "AlipayFastPlugin";
    private ResourceProvider resourceLoader;
    private String payFrom = "";
    
    /**
     * Set by showSignDialog and closed by dismissDialogs, which only calls dismiss while it is
     * showing.
     */
    Dialog signDialog;
    /**
     * Static so that dismissAlipayDialog can close the latest pay dialog without an instance; each
     * showPayDialog call overwrites it.
     */
    static Dialog alipayDialog;
    /**
     * Set to false when queryOrder goes straight to createOrder without the pay dialog, and to
     * true when onNewIntent sees status NORMAL.
     */
    boolean signSuccess;
    String orderId;    
    /**
     * Static and overwritten by every queryOrder call. The order notifyResult and the cancel
     * branch of onNewIntent report through it.
     */
    public static PluginCallback callback;
    /**
     * The map passed to queryOrder. It is sent as the order body by createOrder and copied as the
     * base for the bind and verify requests. onNewIntent writes wallet_sign_status into it.
     */
    HashMap<String, Object> params; 
    String productName;

    public static final String PAY_PARAMS_KEY = "pay_params";
    String payMethodId;
    
    private boolean subscription = false;
    
    
    /**
     * These four types pick the JSON builder in buildSignedRequest: SIGN gives appId/uid, BIND
     * adds mobile and logon id, QUERY gives ack_no/apply_id, and ORDER gives the full device and
     * order fields.
     */
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_BIND = 2;
    public static final int TYPE_QUERY = 3;
    public static final int TYPE_ORDER = 4;
    
    @Override
    public boolean isAsync()
    {
        return true;
    }

    @Override
    public void queryOrder(HashMap<String, Object> params, final PluginCallback handler)
    {
        this.params = params;
        callback = handler;
        payFrom = (String) params.get("pay_from");
        orderId = (String) params.get("id");
        payMethodId = (String) params.get("methodid");

        DebugLog.debug(TAG, "alipay pay_from = " + payFrom);
        DebugLog.debug(TAG, "===>entry alipay no password pay!!!");
        Activity activity = (Activity) params.get("context");
        // These are unchecked casts: price must be a Float, customDiscount a numeric String and
        // subscription a non-null Boolean. Otherwise this throws before any dialog or request
        // happens.
        float price = (Float) params.get("price");
        productName = (String) params.get("name");
        double customDiscount = Double.parseDouble((String) params.get("customDiscount"));
        String usewallet = (String)params.get("usewallet");
        String walletSignStatus = (String)params.get("wallet_sign_status");
        subscription = (Boolean) params.get("subscription");
        
        DebugLog.info(TAG, "usewallet =  " + usewallet);

        // Unsigned users go to the Alipay app only when it is installed and usewallet is exactly
        // "true"; otherwise they get the in-app sign dialog. Example: a signed user with
        // wallet_sign_status "pending" and alipay_fast_show "false" skips the dialog, and
        // createOrder runs with signSuccess false.
        if ( !isAlipayFastUser() ) {
            
            Log.i(TAG, "no agreenmentsign...");
            
            if( isAlipayInstalled() && "true".equals(usewallet))
            {
                launchAlipay(activity);
           
            } else {
            	 showSignDialog(activity);
            }
            
        } else {
            
            // 已签约且签约成功
            if ( "success".equals(walletSignStatus)) {
                createOrder();
                
            } else {
                
                if ( isFastShowEnabled() ) {
                    showPayDialog(activity, productName, price, customDiscount);
                } else {
                    signSuccess = false;
                    createOrder();
                }
            }
        }
    }
    
    private boolean isFastShowEnabled() {
        String fastShowCfg = ConfigStore.getInstance().getString("alipay_fast_show");

        // A missing or empty config means true. Any other value goes through Boolean.parseBoolean,
        // so "TRUE" gives true but "yes" or "1" gives false.
        return !TextUtils.isEmpty(fastShowCfg) ? Boolean.parseBoolean(fastShowCfg) : true;
    }
    
        
    private void showSignDialog(Context context) 
    {
        // The listener holds this plugin so the dialog can call back into its bind and verify
        // methods.
        signDialog = AgreementSignDialog.getInstance().createDialog(context, new PluginSignListener(this));
        signDialog.show();
    }

    /**
     * 签约请求加密数据
     */
    private HashMap<String, Object> buildSignedRequest(int type, HashMap<String, Object> requestMap, Activity activity)
    {
        JsonObject paramsJson =  null;
        if ( type == TYPE_SIGN )
        {
            paramsJson = buildAppParams(requestMap,  activity);
            
        } else if ( type == TYPE_BIND ) {
            paramsJson = buildBindParams(requestMap, activity);
        	
        } else if ( type == TYPE_QUERY ) {
            paramsJson = buildUserInfoParams(requestMap, activity);
            
        } else if ( type == TYPE_ORDER ) {
            paramsJson = buildCreateOrderParams(requestMap, activity);
        }
        
        String data = null;
        try {
            data = Base64Utils.encode(paramsJson.toString().getBytes("UTF-8"));
           
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (data == null || TextUtils.isEmpty(data)) 
        {
            return null;
        }

        String priKey = ConfigStore.getInstance().getString("appKey");
        if(priKey == null || TextUtils.isEmpty(priKey))
        {
            return null;
        }
        
        DebugLog.debug(TAG, "appKey: ***");
        
        // md5加密
        String signData = data + priKey;
        String sign = null;
        try
        {
            // URL-encoding uppercase hex digits leaves them unchanged, so the sign stays the plain
            // 32-character digest.
            sign = URLEncoder.encode(Md5Utils.md5(signData.toString().getBytes("UTF-8")).toUpperCase(), "UTF-8");
            
        } catch (Exception e1)
        {
            e1.printStackTrace();
            return null;
        }
        
        if (sign == null|| TextUtils.isEmpty(sign))
        {
            return null;
        }
        DebugLog.debug(TAG, "===> createOrder data:" + data + "\n sign:" + sign);

        //设置发送参数
        HashMap<String, Object> signMap = new HashMap<String, Object>();
        try
        {
            // Encoding happens after signing, so Base64 '+', '/' and '=' go out as %2B, %2F and
            // %3D; the receiver must decode before checking the sign.
            data = URLEncoder.encode(data, "UTF-8");
            
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return null;
        }
        signMap.put("data", data);
        signMap.put("sign", sign);
        signMap.put("signType", "MD5");
        return signMap;
    }
    
    /**
     * 签约查询参数: appId、uid
     */
    private JsonObject buildAppParams(HashMap<String, Object> requestMap, Activity activity)
    {
        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
   
        JsonObject params = new JsonObject();
        params.addProperty("appId", appId);
        params.addProperty("uid", uid);
 
        return params;
    }
    
    
    private JsonObject buildUserInfoParams(HashMap<String, Object> requestMap, Activity activity)
    {
        DebugLog.debug(TAG, "AlipayFastPlugin getUserInfoParams");
        
        // ack_no comes from the key given to registerListenerForKey; apply_id comes from the
        // copied params.
        String ack_no = (String) requestMap.get("ack_no");
        String applyId = (String) requestMap.get("apply_id");

        JsonObject params = new JsonObject();
        params.addProperty("ack_no", ack_no);
        params.addProperty("apply_id", applyId);
        
        return params;
    }
    
    /**
     * 
     * <p>创建订单参数</p>
     */
    private JsonObject buildCreateOrderParams(HashMap<String, Object> requestMap, Activity activity)
    {
        DebugLog.debug(TAG, "initCreateOrderParams");
        
        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        
        String channel_id = (String)ConfigStore.getInstance().get("channel_id");
        String deviceName = (String) ConfigStore.getInstance().get("deviceName");
        String appVersion = DensityUtils.getAppVersion(activity);
        String sdkVersion = ConfigStore.getInstance().getSdkVersion();
        String imei = DensityUtils.getImei(activity);
        String imsi = DensityUtils.getImsi(activity);
        String udid = UdidUtils.getUdid(activity);
        String netType = DensityUtils.getNetType((Context) activity);
        String osVersion = Build.VERSION.RELEASE;
        String simType = DensityUtils.getSimOperator(activity);
        
        DebugLog.debug(TAG, "createDskyOrderBeforePaid params:\n"
                        + "appid:" + appId 
                        + "\nuid:" + uid 
                        + "\nappVersion:" + appVersion
                        + "\nsdkVersion:" + sdkVersion
                        + "\nimei:" + imei
                        + "\nimsi:" + imsi
                        + "\nudid:" + udid
                        + "\nchannelId:" + channel_id
                        + "\nosVersion:" + osVersion
                        + "\ndeviceName:" + deviceName
                        + "\nsimType:" + simType
                        + "\nnetType:" + netType);

        // request中参数
        String outOrderNo = (String) requestMap.get("outOrderNo");
        String productId = (String) requestMap.get("productId");
        int quantity = (Integer) requestMap.get("quantity");
        float price =  (Float) requestMap.get("price");
        String extraInfo = (String) requestMap.get("extraInfo");
        String callbackUrl = (String) requestMap.get("callbackUrl");
        String productName = (String) requestMap.get("productName");
        HashMap<String, String> customParams = new HashMap<String, String>(); 
        // A zero or negative quantity is sent as 1; for example, -2 becomes 1.
        if ( quantity <= 0 ) {
            quantity = 1;
        }
       
        JsonObject params = new JsonObject();
        params.addProperty("appId", appId);
        params.addProperty("uid", uid);
        params.addProperty("appVersion", appVersion);
        params.addProperty("sdkVersion", sdkVersion);
        
        params.addProperty("imei", imei);
        params.addProperty("imsi", imsi);
        params.addProperty("udid", udid);
        params.addProperty("channelId", channel_id);
        params.addProperty("osVersion", osVersion);
        params.addProperty("deviceName", deviceName);
        params.addProperty("telOper", simType);
        params.addProperty("netType", netType);
        
        params.addProperty("outOrderNo", outOrderNo);
        params.addProperty("productId", productId);
        params.addProperty("quantity", Integer.valueOf(quantity));
        params.addProperty("price", Float.valueOf(price));
        params.addProperty("payMethod", "1008");
        params.addProperty("extraInfo", extraInfo);
        params.addProperty("callbackUrl", callbackUrl);
        params.addProperty("productName", productName);
        

        int size = customParams.size();
        for (int i = 0; i < size; ++i) {
            Set<String> keys = customParams.keySet();
            for (String key : keys) {
                String value = customParams.get(key);
                params.addProperty(key, value);
            }
        }
        
        return params;
    }

    /**
     * 绑定签约参数: appId、uid、mobile、alipay_logon_id
     */
    private JsonObject buildBindParams(HashMap<String, Object> params, Activity activity)
    {
        DebugLog.debug(TAG, "EWalletPlugin getUserInfoParams");
        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        
        String mobile = (String) params.get("mobile");
        String aliLogonId = (String) params.get("alipay_logon_id");
        
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("appId", appId);
        paramsJson.addProperty("uid", uid);
        paramsJson.addProperty("mobile", mobile);
        paramsJson.addProperty("alipay_logon_id", aliLogonId);

        return paramsJson;
    }
    
    /**
     * <p>签约参数请求串sign验证
     * 
     * @param data
     * @param sign
     */
    boolean verifySign(String data, String sign) 
    {
        String dskyMd5Data;
        try 
        {
            String priKey = ConfigStore.getInstance().getString("appKey");
            DebugLog.debug(TAG, "orderCreateDataVerify success sign priKey: ***");
            if ( priKey == null || TextUtils.isEmpty(priKey)) 
            {
                return false;
            }
            
            String signData = data + priKey;
            DebugLog.debug(TAG, "orderCreateDataVerify data:" + data);

            // md5加密
            dskyMd5Data = Md5Utils.md5(signData.toString()).toUpperCase();
            DebugLog.debug(TAG, "orderCreateDataVerify data md5:" + dskyMd5Data);

            if (signData == null || TextUtils.isEmpty(signData) || dskyMd5Data == null
                    || TextUtils.isEmpty(dskyMd5Data)) {
                return false;
            }

            return sign.equals(dskyMd5Data);

        } catch (Exception e) {

            e.printStackTrace();
            DebugLog.debug(TAG, "orderCreateDataVerify signVerify exception:" + e.getMessage());
        }

        return false;
    }

    private void showPayDialog(Context context, String productName, float price, double customDiscount)
    {
        // Stored in the static field so dismissAlipayDialog can close it; the listener holds this
        // plugin.
        alipayDialog = PayDialogBuilder.getInstance().createPayDialog(context, productName, price, customDiscount,
                        new PluginPaymentListener(this));
        alipayDialog.show();
    }
    
    /**
     * Needs a current activity in ConfigStore and the params stored by queryOrder. The
     * non-cancelable progress dialog and the activity go to PayCallback with the request. A null
     * signed map from buildSignedRequest is passed on unchanged.
     */
    final void createOrder() {

        final Activity activity = ConfigStore.getInstance().getActivity();
        
        // 创建订单
        final ProgressDialog pd = new ProgressDialog(activity);
        String info = getString("wechat_createorder");
        pd.setMessage(info);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        HashMap<String, Object> requestMap = buildSignedRequest(TYPE_ORDER, params, activity);
        CreateOrderRequest.getInstance().createOrder(requestMap, new PayCallback(this, pd, activity));
        ActionReporter.reportAction(ActionReporter.codeJH01000407);
    }
    
    
    private boolean isAlipayFastUser()
    {
        boolean result = false;
        // Within this class, only onNewIntent writes this flag; it is true after a NORMAL status,
        // and the default is false.
        SharedPreferences sp = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
        result = sp.getBoolean("isAlipayFastUser", false);
        return result;
    }

    @Override
    protected void onInitialize2(Context context)
    {
        // Must run before getString, which reads strings through resourceLoader.
        resourceLoader = new ResourceProvider(context);
        resourceLoader.addResources("miriren/resouce", "string", new String[]{ "values.xml" });
        resourceLoader.addResourceDirs("miriren/resouce", new String[]{ "drawable" });
        resourceLoader.load();
    }
    
    public String getString(String name)
    {   
        // Returns null for a null or empty name without touching the loader.
        if (!TextUtils.isEmpty(name))
            return this.resourceLoader.getString(name);
        return null;
    }

    @Override
    public void unregisterListener(PluginCallback callback)
    {
    }

    @Override
    public void registerListener(final PluginCallback handler)
    {
        // The sign query carries only appId and uid from ConfigStore, so it does not depend on
        // queryOrder having stored params. The reply is parsed as MiriRenPayment and handled by
        // SignQueryCallback.
        HashMap<String, Object> signMap = buildSignedRequest(TYPE_SIGN, null, null);
        SignQueryRequest.getInstance();
        SignQueryCallback queryCallback = new SignQueryCallback(this, handler);
        DebugLog.debug("SignGameRequest signGame", "<---SignGameRequest params");
        for (String key : signMap.keySet()) {
            DebugLog.debug("SignGameRequest params", key + ":" + signMap.get(key) + "\n");
        }
        DebugLog.debug("SignGameRequest signGame", "GetUserInfo params--->");
        HttpRequester.request("POST", "alipay/signQuery", signMap, 1118464, MiriRenPayment.class, queryCallback);
    }

    @Override
    public void registerListenerForKeys(String mobileNo, String aliLogonId, PluginCallback handler)
    {
        final Activity activity = ConfigStore.getInstance().getActivity();
        
        // Uses a copy so that mobile and logon id never enter params, which later becomes the
        // order body. params must already be set by queryOrder.
        HashMap<String, Object> tmpParams = new HashMap<String, Object>();
        tmpParams.putAll(params);
        tmpParams.put("mobile", mobileNo);
        tmpParams.put("alipay_logon_id", aliLogonId);
        
        HashMap<String, Object> requestMap = buildSignedRequest(TYPE_BIND, tmpParams, activity);
        SignGameRequest.getInstance().signGame(requestMap, new SignGameCallback(this, activity));
    }

    
    @Override
    public void registerListenerForKey(String key, PluginCallback handler)
    {
        final Activity activity = ConfigStore.getInstance().getActivity();
        
        // apply_id must already be in params. When it is null or empty, the user sees the
        // send_phone_code_get_hint message and no request goes out.
        Object apply_id = params.get("apply_id");
        if ( apply_id == null || TextUtils.isEmpty((String)params.get("apply_id"))) {
            
            AgreementSignDialog.getInstance().showMessage(activity, getString("send_phone_code_get_hint"));
            return;
        } else {
            
            HashMap<String, Object> tmpParams = new HashMap<String, Object>();
            tmpParams.putAll(params);
            tmpParams.put("ack_no", key);
            
            HashMap<String, Object> requestMap = buildSignedRequest(TYPE_QUERY, tmpParams, null );
            SignGameVerifyRequest.getInstance().verifySignGame(requestMap, new SignVerifyCallback(this, activity));
        }
    }
    
    private void launchAlipay(Context context)
    {        
        // The url parameter is payBaseUrl + "alipay/sign/" followed directly by the encrypted
        // token, with no separator. The result of the Alipay app comes back through onNewIntent.
        String url = AppConfig.payBaseUrl + "alipay/sign/";
        
        String scheme = encryptScheme(context);
        
        String uri = "alipays://platformapi/startapp?appId=20000067&url=" + url + scheme;

        DebugLog.info(TAG, "uri = " + uri);
       
        // 需要跳转到支付宝的地址
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        context.startActivity(intent);
    }

    private String encryptScheme(Context context) {
        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        String appScheme = getAppScheme(context);
        
        return Encryptor.encrypt(String.format("%s|%s|%s", appId, uid, appScheme).getBytes());
    }

    private boolean isAlipayInstalled()
    {
    	return DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.eg.android.AlipayGphone");
    }
    
    void notifyResult(String orderId, String orderInfo, MiriRenData payData) 
    {
        // 游戏方通知结果
        if ("1".equals(ConfigStore.getInstance().getString("game_type")))
        {
            JsonObject tempParams = new JsonObject();
            tempParams.addProperty("extral_info", (String)params.get("extraInfo"));
            tempParams.addProperty("server_id", (String)params.get("serverId"));
            tempParams.addProperty("order_id", payData.orderNo);
            
            if (callback != null) 
                callback.onResult(new PluginResult(PluginResult.Status.CREATED_ORDER, tempParams));
        }
        
        if (callback != null) 
            callback.onResult(new PluginResult(PluginResult.Status.OK));
    }

    /** The agreement was signed in the sign dialog. */
    void notifyResult(String payMethodId, String orderId, PluginCallback cb) {
        if (cb != null) cb.onResult(new PluginResult(PluginResult.Status.OK, orderId));
    }

    /** The sign dialog failed. */
    void notifyResult(String error, PluginCallback cb) {
        if (cb != null) cb.onResult(new PluginResult(PluginResult.Status.ERROR, error));
    }

    void showPayConfirm(final Activity activity, final String orderId, final String orderInfo, final MiriRenData data) 
    {
        // The success dialog uses productName stored by queryOrder; SignTaskCallback carries the
        // order details for the next step.
        Dialog dialog = FastSuccessDialog.getInstance().createDialog(activity, productName, new SignTaskCallback(this, orderId, orderInfo, data));
        dialog.show();
    }

    void dismissDialogs(ProgressDialog loadingDialog) {
        // Each dismiss has its own try, so a failure while closing the loading dialog does not
        // stop signDialog from being closed.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (signDialog != null && signDialog.isShowing()) {
                signDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getAppScheme(Context context) 
    {
        return getPackageScheme(context) + "://";
    }
    
    private String getPackageScheme(Context context) {
        String ret = "";
        try {
            ret = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            // Dots are removed so the package name forms a single scheme token.
            ret = ret.replaceAll("\\.", "");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return ret;
    }
    
    private String getGameScheme(Context context) {
        String gameId = (String) ConfigStore.getInstance().get("game_id");
        
        // Falls back to the string config when the generic store has no game_id.
        if ( TextUtils.isEmpty(gameId) )
        {
            gameId = ConfigStore.getInstance().getString("game_id");
        }
        return "ixlavik" + gameId + "://";
    }
    
    public static void dismissAlipayDialog() 
    {
        // The reference is cleared only when the dialog is still showing; a dialog already closed
        // elsewhere stays referenced.
        if (alipayDialog != null && alipayDialog.isShowing()) {
            alipayDialog.dismiss();
            alipayDialog = null;
        }
    }
    
    @Override
    public void onNewIntent(Activity activity, Intent intent) 
    {
        super.onNewIntent(activity, intent);
        String scheme = intent.getScheme();

        String data = intent.getDataString();
        // parseQuery gets the whole data string, so the first key keeps the URI text that comes
        // before it.
        HashMap<String, String> mapRequest = parseQuery(data);
        Log.i(TAG, "scheme = " + scheme);
        Log.i(TAG, "data = " + data);
        Log.i(TAG, "mapRequest = " + mapRequest);

        String statusCode = mapRequest.get("status");
        // On NORMAL, the signed flag is saved before createOrder runs, so the next queryOrder
        // treats this user as signed. Any other status or a missing status reports CANCEL through
        // the static callback.
        if (statusCode != null && statusCode.equals("NORMAL")) {
            SharedPreferences.Editor sp = ConfigStore.getInstance().getContext().getSharedPreferences(
                    "ixlavik_p", Context.MODE_PRIVATE)
                    .edit();

            sp.putBoolean("isAlipayFastUser", true).commit();
            params.put( "wallet_sign_status", "success");
            signSuccess = true;
            createOrder();
            ActionReporter.reportAction(ActionReporter.codeJH01000408);
        } else {
            
            ActionReporter.reportAction(ActionReporter.codeJH01000409);
            callback.onResult(new PluginResult(PluginResult.Status.CANCEL, "user cancel"));
        }
    }
    
    
    private HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> kvs = new HashMap<String, String>();
        // Splits on '&' and then '='. A segment without '=' maps to "", empty segments are
        // skipped, a value keeps only the text up to the next '=' ("a=b=c" gives a→b), and for a
        // duplicate key the last one wins.
        String[] kvArray = query.split("[&]");
        for (String kv : kvArray) {
            String[] kvarray = kv.split("[=]");
            if (kvarray.length > 1) {
                kvs.put(kvarray[0], kvarray[1]);
            } else if (!"".equals(kvarray[0])) {
                kvs.put(kvarray[0], "");
            }
        }
        return kvs;
    }

    @Override
    public int getChannelCode(PaymentMethod method) {
        return 4;
    }
}
