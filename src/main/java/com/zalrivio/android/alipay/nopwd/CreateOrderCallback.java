/*
 * Receives the reply to the order request sent by createOrder, with the plugin, its progress
 * dialog, the product id, the method id and the activity captured at send time. An error dismisses
 * the progress dialog and then either starts agreement signing (code 10000) or reports ERROR.
 * Success dismisses both dialogs and reports OK, first sending a CREATED_ORDER result with order
 * details when the stored game_type is "1".
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zalrivio.android.alipay.nopwd.bean.Payment;
import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

class CreateOrderCallback
implements RequestCallback2 {
    final Activity activity;
    final String methodId;
    /**
     * Holds the product id that createOrder passes, and only the analytics event uses it.
     */
    final String orderId;
    final AlipayNoPwdPlugin plugin;
    final ProgressDialog progressDialog;

    CreateOrderCallback(AlipayNoPwdPlugin plugin, ProgressDialog progressDialog, String orderId, String methodId, Activity activity) {
        this.plugin = plugin;
        this.progressDialog = progressDialog;
        this.orderId = orderId;
        this.methodId = methodId;
        this.activity = activity;
    }

    @Override
    public void onError(ServerError serverError) {
        try {
            // Any exception from dismiss is swallowed so that the handling below still runs.
            this.progressDialog.dismiss();
        }
        catch (Exception exception) {
        }
        // The user has no agreement yet, so open the sign page first
        if (serverError.err_code == 10000) {
            // No ERROR result is sent here; the outcome comes later from the sign flow, through
            // handleSignResult or onResume.
            this.plugin.openSignPage(this.activity);
            return;
        }
        if (this.plugin.callback != null) {
            PluginCallback pluginCallback = this.plugin.callback;
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, serverError.toString());
            pluginCallback.onResult(pluginResult);
        }
    }

    @Override
    public void onSuccess(Object object) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // Null-checked because only PayDialogCallback sets it.
            if (this.plugin.payingDialog != null) {
                this.plugin.payingDialog.dismiss();
            }
        }
        catch (Throwable throwable) {
        }
        Payment payment = (Payment)object;
        // With game_type "1" the callback receives two results: CREATED_ORDER with extral_info,
        // server_id and order_id, then OK.
        if ("1".equals(ConfigStore.getInstance().getString("game_type"))) {
            JsonObject orderInfo = new JsonObject();
            orderInfo.addProperty("extral_info", (String)this.plugin.params.get("extraInfo"));
            orderInfo.addProperty("server_id", (String)this.plugin.params.get("serverId"));
            // payment.id becomes the order id. params "extraInfo" and "serverId" must be strings,
            // or the casts above throw.
            String paymentId = payment.id;
            orderInfo.addProperty("order_id", paymentId);
            if (this.plugin.callback != null) {
                PluginCallback pluginCallback = this.plugin.callback;
                PluginResult pluginResult = new PluginResult(PluginResult.Status.CREATED_ORDER, orderInfo);
                pluginCallback.onResult(pluginResult);
            }
        }
        ActionReporter.reportActionEvent(this.orderId, ActionReporter.NOPWD_ORDER_CREATED, this.plugin.payFrom, this.methodId);
        if (this.plugin.callback != null) {
            PluginCallback pluginCallback = this.plugin.callback;
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
            pluginCallback.onResult(pluginResult);
        }
    }
}
