/*
 * Handles the server reply to the plugin's payment request. On success it closes the plugin's
 * dialogs and checks that the returned payment has a non-empty sign and data. It parses the
 * decoded data as MiriRenData with Gson and verifies the signature through the plugin. Only then
 * does it either show a confirmation or report the result directly, depending on
 * plugin.signSuccess. Each failure sends an ERROR PluginResult through the shared static callback,
 * but only if that callback is set. On error it also clears a stored signed-user flag for one
 * specific error code.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;

class PayCallback implements RequestCallback2 {
    final AlipayFastPlugin plugin;
    final ProgressDialog progressDialog;
    final Activity activity;

    PayCallback(AlipayFastPlugin plugin, ProgressDialog progressDialog, Activity activity) {
        this.plugin = plugin;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }


    /**
     * 成功回调
     */
    @Override
    public void onSuccess(Object payload) {
        // Closes the progress dialog through the plugin, then closes the shared static dialog if
        // it is showing, before any result is reported.
        plugin.dismissDialogs(progressDialog);
        if(AlipayFastPlugin.alipayDialog != null && AlipayFastPlugin.alipayDialog.isShowing())
            AlipayFastPlugin.alipayDialog.dismiss();
        // Any exception from this extra direct dismiss is swallowed, so result handling still
        // continues.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {

        }
        boolean flag;
        if (payload != null) {
            // The cast expects the request to deliver a MiriRenPayment; any other non-null payload
            // type throws ClassCastException here.
            MiriRenPayment miriRenPayment = (MiriRenPayment) payload;
            String sign = miriRenPayment.sign;
            String data = miriRenPayment.data;
            // data is Base64 holding MiriRenData JSON. The decoded text is parsed, but the
            // signature is checked over the encoded data.
            final String contentToSign = data == null ? null : new String(Base64Utils.decode(data));
            // Any missing or empty sign, data or decoded text ends with server_error and skips
            // both parsing and verification; contentToSign can only be null when data is null.
            if (sign == null || TextUtils.isEmpty(sign) || data == null || TextUtils.isEmpty(data) || contentToSign == null || TextUtils.isEmpty(contentToSign)) {
                if (AlipayFastPlugin.callback != null) {
                    AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error")));
                }
            } else {
                MiriRenData payData = null;
                try {
                    // Parsing runs before verification, so malformed JSON returns early with
                    // server_error; the parsed object is kept for the later confirm or notify
                    // step.
                    payData = new Gson().fromJson(contentToSign, MiriRenData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (AlipayFastPlugin.callback != null) {
                        AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error")));
                    }
                    return;
                }

                // The raw encoded data string, not the decoded JSON, is checked against sign.
                flag = plugin.verifySign(data, sign);
                if (!flag) {
                    if (AlipayFastPlugin.callback != null) {
                        AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error")));
                    }
                } else {
                    // This statistics code is reported only after a response passes verification.
                    ActionReporter.reportAction(ActionReporter.codeJH01000412);
                    // If signSuccess is true, a confirmation dialog opens with the parsed data. If
                    // it is false, the data goes straight to notifyResult with the plugin's stored
                    // payMethodId and orderId. PluginPaymentListener.onConfirm sets it to false
                    // before creating the order, so that path notifies directly.
                    if (plugin.signSuccess) {
                        plugin.showPayConfirm(activity, plugin.payMethodId, plugin.orderId, payData);
                    } else {
                        plugin.notifyResult(plugin.payMethodId, plugin.orderId, payData);
                    }
                }
            }
        } else {
            // A null payload reports server_busy rather than server_error.
            if (AlipayFastPlugin.callback != null) {
                AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_busy")));
            }
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void onError(ServerError serverError) {
        // The error statistics code is reported for every error, before any branching.
        ActionReporter.reportAction(ActionReporter.codeJH01000413);
        plugin.dismissDialogs(progressDialog);
        // For this code the shared dialog is also closed and a short toast is shown. The
        // preference write uses commit, which writes synchronously, and a result is still sent
        // afterwards.
        if (serverError.err_code == 4000706) {//未签约的用户
            if(AlipayFastPlugin.alipayDialog != null && AlipayFastPlugin.alipayDialog.isShowing())
                AlipayFastPlugin.alipayDialog.dismiss();
            Toast.makeText(activity, plugin.getString("alipay_fail_un_sign"), Toast.LENGTH_SHORT).show();
            SharedPreferences sp = activity.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
            sp.edit().putBoolean("isAlipayFastUser",false).commit();//删掉签约标记
        }
        // For any code, the reported text is serverError.toString(), and it is sent only when the
        // static callback is set.
        if (serverError.err_code == 10000 && AlipayFastPlugin.callback != null) {
            AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, serverError.toString()));
        } else if (AlipayFastPlugin.callback != null) {
            AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, serverError.toString()));
        }
    }
}
