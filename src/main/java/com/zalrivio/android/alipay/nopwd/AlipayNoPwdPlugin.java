/*
 * Runs a no-password payment flow. queryOrder stores the request map and callback and shows a
 * confirmation dialog, and the dialog's link click calls createOrder, which posts the order to the
 * server. When the server answers with code 10000, CreateOrderCallback calls openSignPage to open
 * the sign URL in a browser. The app comes back through onNewIntent or restoreState, where
 * handleSignResult reads the returned URI and, on success, calls createOrder again. The
 * signStarted and signCompleted flags, checked in onResume, turn a return without a result into a
 * cancel error. params, callback and payFrom are shared with the callback classes, so queryOrder
 * must run first.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.android.alipay.nopwd.bean.Payment;
import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.ui.PayConfirmationDialog;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

import java.util.HashMap;

public class AlipayNoPwdPlugin
extends AbstractPaymentPlugin {
    private static final String TAG = "AlipayNoPwdPlugin";
    /**
     * Every result goes here; notifyResult and CreateOrderCallback skip sending while it is null.
     */
    PluginCallback callback;
    /**
     * The request map from queryOrder. createOrder reads "context", "methodid", "price", "id" and
     * "type" from it, and showPayDialog adds dialog texts to it before the dialog is built.
     */
    HashMap<String, Object> params;
    /**
     * queryOrder overwrites this with the "pay_from" entry, which may be null; createOrder calls
     * equals on the constants, so a null value still works there.
     */
    String payFrom = "";
    PayConfirmationDialog payDialog;
    /**
     * Set by PayDialogCallback when the user confirms, and dismissed by CreateOrderCallback on
     * success.
     */
    Dialog payingDialog = null;
    private String methodId;
    private String productId;
    ResourceProvider resourceHelper;
    /**
     * True only after handleSignResult sees a successful return; openSignPage clears it before
     * launching the browser.
     */
    private boolean signCompleted = false;
    /**
     * Set by openSignPage after the launch and cleared by onResume; restoreState only handles a
     * sign result while it is set.
     */
    private boolean signStarted = false;

    /**
     * Reads the intent the activity currently holds. It returns silently when there is no intent,
     * no data URI or the scheme is not "ixlavik", so unrelated launches are ignored. A query
     * containing "is_success=T" marks signing as done, reports it and retries the order. Any other
     * query, including a missing one, reports a sign failure through notifyResult. Example: query
     * "a=1&is_success=T" calls createOrder, while "is_success=F" sends an ERROR result.
     */
    private void handleSignResult(Activity activity) {
        DebugLog.debug(TAG, "===>notifyPay");
        Intent intent = activity.getIntent();
        if (intent == null) return;
        String scheme = intent.getScheme();
        String dataString = intent.getDataString();
        if (scheme != null && dataString != null) {
            DebugLog.debug(TAG, "scheme:" + scheme + ",DataString:" + dataString);
        }
        Uri uri = intent.getData();
        if (uri == null) return;
        if (!"ixlavik".equals(scheme)) return;
        String query = uri.getQuery();
        DebugLog.debug(TAG, "\u7b7e\u7ea6\u6210\u529f\u4fe1\u606f:" + query);
        if (query != null && query.contains("is_success=T")) {
            this.signCompleted = true;
            ActionReporter.reportActionEvent(this.productId, ActionReporter.NOPWD_SIGN_SUCCESS, this.payFrom, this.methodId);
            this.createOrder();
            return;
        }
        this.notifyResult(PluginResult.Status.ERROR, this.resourceHelper.getString("alipay_agreenment_sign_fail"));
    }

    /**
     * Sends one result to the stored callback and sends nothing when queryOrder has not set one. A
     * null message becomes "", so PluginResult never gets null text.
     */
    void notifyResult(PluginResult.Status status, String message) {
        if (this.callback != null) {
            if (message == null) {
                message = "";
            }
            PluginResult pluginResult = new PluginResult(status, message);
            this.callback.onResult(pluginResult);
        }
    }

    /**
     * Called from CreateOrderCallback when the server needs an agreement first. It builds the sign
     * URL from the stored "user_id" and opens it with a VIEW intent in the browsable category.
     */
    final void openSignPage(Activity activity) {
        DebugLog.debug(TAG, "===>entry alipay Sign");
        String signUrl = AlipayAgreementApi.buildSignUrl((String)ConfigStore.getInstance().get("user_id"));
        Log.i(TAG, signUrl);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(signUrl));
        // Cleared before launch so that a success from an earlier attempt cannot hide a cancel in
        // onResume.
        this.signCompleted = false;
        activity.startActivity(intent);
        // Set only after startActivity returns; if startActivity throws, onResume will not report
        // a cancel.
        this.signStarted = true;
        ActionReporter.reportActionEvent(this.productId, ActionReporter.NOPWD_SIGN_START, this.payFrom, this.methodId);
    }

    /**
     * Adds the tip and title texts to params only when the resources have them, and otherwise
     * leaves those keys as they were. The dialog is 320 by 272 dp, converted to pixels for this
     * activity. Confirmation arrives through PayDialogCallback.onLinkClick and closing through
     * PayDialogCloseClickListener.
     */
    private void showPayDialog(Activity activity) {
        String title;
        DebugLog.debug(TAG, "showPayDialog start");
        String tip = this.resourceHelper.getString("alipay_nopwd_tip");
        if (!TextUtils.isEmpty(tip)) {
            this.params.put("notifyText", tip);
        }
        if (!TextUtils.isEmpty(title = this.resourceHelper.getString("pay_dialog_alipay_agreement_title"))) {
            this.params.put("pay_dialog_title", title);
        }
        this.payDialog = new PayConfirmationDialog(activity, this.resourceHelper, this.params, true, false, DensityUtils.dip2px(activity, 320.0f), DensityUtils.dip2px(activity, 272.0f), new PayDialogCallback(this, activity));
        this.payDialog.setCloseListener(new PayDialogCloseClickListener(this));
        this.payDialog.show();
    }

    /**
     * Posts a "payments/create" request built from params. The reply goes to CreateOrderCallback,
     * which dismisses the progress dialog shown here. This runs from the pay dialog and again
     * after a successful sign. "price" must be a Float and "type" an Integer in params, or the
     * casts throw.
     */
    final void createOrder() {
        Activity activity = (Activity)this.params.get("context");
        String payMethodId = (String)this.params.get("methodid");
        float price = ((Float)this.params.get("price")).floatValue();
        String itemId = (String)this.params.get("id");
        ProgressDialog progressDialog = new ProgressDialog(activity);
        String message = this.resourceHelper.getString("wechat_createorder");
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        HashMap<String, Object> orderParams = new HashMap<String, Object>();
        orderParams.put("product_id", itemId);
        orderParams.put("p_version", 1);
        // The type is 8 when params "type" is 3 or payFrom equals either extras constant, and 2
        // otherwise. Example: type 1 with another payFrom gives 2, and type 3 gives 8 whatever
        // payFrom is.
        int orderType = (Integer)this.params.get("type") != 3 && !ActionReporter.PAY_FROM_EXTRAS_PRIMARY.equals(this.payFrom) && !ActionReporter.PAY_FROM_EXTRAS_SECONDARY.equals(this.payFrom) ? 2 : 8;
        if (orderType == 8) {
            // Forward the launching intent's extras along with the order
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                // "price" is dropped from the extras, so a price key from the launching intent
                // never enters orderParams.
                bundle.remove("price");
                for (String key : bundle.keySet()) {
                    // Earlier keys win, so product_id and p_version are kept even if the extras
                    // hold the same keys.
                    if (!orderParams.containsKey(key)) {
                        orderParams.put(key, bundle.get(key));
                    }
                }
            }
        }
        PaymentRequests.getInstance();
        // methodid must be a decimal integer string, or parseInt throws before any request is
        // sent.
        int payMethod = Integer.parseInt(payMethodId);
        // itemId goes into the slot the callback names orderId, so its analytics event carries the
        // product id.
        CreateOrderCallback createOrderCallback = new CreateOrderCallback(this, progressDialog, itemId, payMethodId, activity);
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("type", String.valueOf(orderType));
        requestParams.put("recharge", String.valueOf(price));
        requestParams.put("quantity", 1);
        requestParams.put("channel_id", ConfigStore.getInstance().getChannelId());
        requestParams.put("paymethod", String.valueOf(payMethod));
        requestParams.put("price", String.valueOf(price));
        requestParams.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
        requestParams.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
        if (orderParams != null) {
            // The same first-wins merge: the fixed request fields override any same-named key from
            // orderParams, so an extra named "price" or "type" cannot replace them.
            for (String key : orderParams.keySet()) {
                if (!requestParams.containsKey(key)) {
                    requestParams.put(key, orderParams.get(key));
                }
            }
        }
        // The server reply is parsed as Payment and delivered to createOrderCallback.
        HttpRequester.request("POST", "payments/create", requestParams, 1052929, Payment.class, createOrderCallback);
    }

    @Override
    public boolean checkOrder(HashMap<String, Object> map) {
        // Without the Alipay app installed this payment method cannot be used
        if (!DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.eg.android.AlipayGphone")) {
            return true;
        }
        return super.checkOrder(map);
    }

    @Override
    public int getChannelCode(PaymentMethod paymentMethod) {
        // Always 4, whatever payment method is passed.
        return 4;
    }

    /**
     * Returns null for a null or empty key instead of querying the resources.
     */
    public String getLocalizedString(String key) {
        if (!TextUtils.isEmpty(key)) {
            return this.resourceHelper.getString(key);
        }
        return null;
    }

    @Override
    public boolean isAsync() {
        // Results come back later through the callback, not from queryOrder's return.
        return true;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        DebugLog.debug(TAG, "===>entry onNewIntent");
        // The new intent replaces the stored one because handleSignResult reads
        // activity.getIntent(); without this step it would still see the old launch intent.
        activity.setIntent(intent);
        this.handleSignResult(activity);
    }

    @Override
    protected void onInitialize2(Context context) {
        // Loads string values and drawables from the "ixlavik/payment" resource set. Every text
        // lookup uses resourceHelper, so this must run before queryOrder.
        this.resourceHelper = new ResourceProvider(context);
        this.resourceHelper.addResources("ixlavik/payment", "string", new String[]{"values.xml"});
        this.resourceHelper.addResourceDirs("ixlavik/payment", new String[]{"drawable"});
        this.resourceHelper.load();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Returning from the sign page without a result means the user cancelled signing
        if (this.signStarted && !this.signCompleted) {
            // Cleared first so a later resume does not report the cancel again. Android delivers
            // onNewIntent before onResume, so a successful return has already set signCompleted
            // when this check runs.
            this.signStarted = false;
            this.notifyResult(PluginResult.Status.ERROR, this.resourceHelper.getString("alipay_agreenment_cancel_sign"));
            DebugLog.debug(TAG, "\u53d6\u6d88\u7b7e\u7ea6");
        }
    }

    @Override
    public void queryOrder(HashMap<String, Object> hashMap, PluginCallback pluginCallback) {
        this.params = hashMap;
        this.callback = pluginCallback;
        this.payFrom = (String)hashMap.get("pay_from");
        this.productId = (String)hashMap.get("id");
        this.methodId = (String)hashMap.get("methodid");
        DebugLog.debug(TAG, "alipay pay_from = " + this.payFrom);
        ActionReporter.reportActionEvent(this.productId, ActionReporter.NOPWD_PAY_START, this.payFrom, this.methodId);
        DebugLog.debug(TAG, "===>entry alipay no password pay!!!");
        this.showPayDialog((Activity)hashMap.get("context"));
    }

    @Override
    public void restoreState(Activity activity, Bundle bundle) {
        Log.d(TAG, "onCreate");
        super.restoreState(activity, bundle);
        // The restored intent is checked for a sign result only when a sign was started.
        if (this.signStarted) {
            this.handleSignResult(activity);
        }
    }

    @Override
    public void setProgressVisible(Activity activity, boolean visible) {
    }
}
