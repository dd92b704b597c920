/*
 * Handles the server reply to a balance-payment order created by createPreOrder. It first
 * dismisses the progress dialog, then checks that the reply carries a Base64 data string and a
 * sign. It parses the decoded JSON and has the plugin verify the sign. A verified reply adds the
 * order number to the plugin's shared resultParams, sends OK to the plugin's listener and tells
 * the EWalletActivity that the purchase succeeded. Every other path sends ERROR with a localized
 * message. The activity passed in must be an EWalletActivity, because the success path casts it.
 */
package com.zalrivio.android.ewallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.zalrivio.android.ewallet.ui.EWalletActivity;
import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;

class BalancePayResponseHandler implements RequestCallback2 {

    /**
     * Progress dialog shown by createPreOrder; this handler is the one that closes it once the
     * server answers or fails.
     */
    final ProgressDialog dialog;
    final Activity activity;
    final EWalletPlugin plugin;

    BalancePayResponseHandler(EWalletPlugin plugin, ProgressDialog dialog, Activity activity) {
        this.plugin = plugin;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Any exception from dismiss is swallowed so that it cannot stop the result from being
        // reported below.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

        if (result != null) {
            MiriRenPayment dskyPayment = (MiriRenPayment) result;
            String sign = dskyPayment.sign;
            String dataBase64 = dskyPayment.data;
            // Decoding happens only when data is present; the decoded bytes become a String in the
            // platform default charset.
            String dataJson = dataBase64 == null ? null : new String(Base64Utils.decode(dataBase64));
            // TextUtils.isEmpty also covers null, so any missing or empty piece ends in
            // server_error, including Base64 that decodes to an empty string.
            if (sign == null || TextUtils.isEmpty(sign) ||
                    dataBase64 == null || TextUtils.isEmpty(dataBase64) ||
                    dataJson == null || TextUtils.isEmpty(dataJson)) {

                if (plugin.listener != null) {
                    plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
                return;
            }
            MiriRenData dataObj;
            try {
                dataObj = new Gson().fromJson(dataJson, MiriRenData.class);
            } catch (Exception e) {
                e.printStackTrace();
                if (plugin.listener != null) {
                    plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
                return;
            }

            // The sign is checked against the still-encoded Base64 text, not the decoded JSON, in
            // the same way buildSignedRequest signs outgoing data.
            boolean verityResult = plugin.verifySign(dataBase64, sign);

            if (verityResult) {
                // The order id goes into resultParams before the listener receives that object, so
                // the listener sees it.
                plugin.resultParams.addProperty("order_id", dataObj.orderNo);
                plugin.listener.onResult(new PluginResult(PluginResult.Status.OK, plugin.resultParams));
                ((EWalletActivity) activity).balancePaySuccess(plugin.getLocalString("tips_purchase_ok"));
            } else {
                if (plugin.listener != null) {
                    plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
            }
        } else {
            // A null result is reported as server_busy, while every other failure here reports
            // server_error.
            if (plugin.listener != null) {
                plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_busy")));
            }
        }
    }

    @Override
    public void onError(ServerError error) {
        // Network or server failures also close the dialog before the error is reported.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        if (plugin.listener != null) {
            plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
        }
    }
}
