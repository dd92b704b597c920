/*
 * Handles the server's reply to a create-order request and, when every check passes, hands the
 * payment to WeChat through the plugin. On success it dismisses the progress dialog, decodes the
 * base64 data field to JSON, parses it, checks the payment info and the signature, and stops with
 * a server_error result at the first failed check. Only after all checks pass does it record the
 * order number on the plugin and call sendPayRequest, whose outcome later reaches
 * WxResponseHandler. On a server error it maps err_code 2 to an OK already_paid result.
 */
package com.zalrivio.android.wechat;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

class OrderCreateCallback implements RequestCallback2 {
    final WechatPayPlugin plugin;
    final ProgressDialog progressDialog;
    /**
     * The caller's unsigned parameter map, not the signed one that was posted; the order number is
     * written back into it, and extraInfo and serverId are read from it.
     */
    final HashMap requestParams;

   OrderCreateCallback(WechatPayPlugin weChatPayPlugin, ProgressDialog dialog, HashMap hashMap) {
        this.plugin = weChatPayPlugin;
        this.progressDialog = dialog;
        this.requestParams = hashMap;
    }

    @Override
    public void onSuccess(Object response) {
        MiriRenPayment payment;
        String base64Data;
        String sign;
        MiriRenData localMiriRenData = null;
        DebugLog.debug(this.plugin.TAG, this.plugin.TAG + "orderCreate onSuccess");
        try {
            // Dismissal failures are swallowed so that a dialog whose window is gone cannot stop
            // the result from being reported.
            this.progressDialog.dismiss();
        } catch (Exception e1) {
        }
        // Read only to log the raw response text.
        String responseString = (String) ConfigStore.getInstance().get("response_string");
        DebugLog.debug(this.plugin.TAG, "createOrder success response string:" + responseString);
        if (response != null) {
            if ((response instanceof MiriRenPayment)) {
                String dataJson;
                payment = (MiriRenPayment) response;
                sign = payment.sign;
                base64Data = payment.data;
                // An empty data field yields null here, so the check below rejects it without
                // decoding.
                dataJson = TextUtils.isEmpty(base64Data) ? null : new String(Base64Utils.decode(base64Data));
                if ((sign == null)
                        || (TextUtils.isEmpty(sign))
                        || (base64Data == null)
                        || (TextUtils.isEmpty(base64Data))
                        || (dataJson == null)
                        || (TextUtils.isEmpty(dataJson))) {
                    if (this.plugin.callback != null) {
                        this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, this.plugin.getStringResource("server_error")));
                    }
                    return;
                }
                DebugLog.debug(this.plugin.TAG, new StringBuilder().append("createOrder response dataBase64:").append(base64Data).append("\n dataJson:").append(dataJson).append("\n sign:").append(sign).toString());
                try {
                    localMiriRenData = new Gson().fromJson(dataJson, MiriRenData.class);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    if (this.plugin.callback != null) {
                        this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, this.plugin.getStringResource("server_error")));
                    }
                    return;
                }
                MiriRenData payData = localMiriRenData;
                if ((payData == null) || (payData.payInfo == null)) {
                    if (this.plugin.callback != null) {
                        this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, this.plugin.getStringResource("server_error")));
                    }
                    return;
                }
                // The signature is checked against the base64 text as received, not against the
                // decoded JSON, so the two must stay separate values.
                if (!this.plugin.verifySign(base64Data, sign)) {
                    if (this.plugin.callback != null) {
                        this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, this.plugin.getStringResource("server_error")));
                    }
                    return;
                }
                this.requestParams.put("order.id", payData.orderNo);
                // When game_type is "1", a CREATED_ORDER result carrying extral_info, server_id
                // and order_id goes to the callback before the WeChat request, ahead of the later
                // payment result.
                if ("1".equals(ConfigStore.getInstance().getString("game_type"))) {
                    this.plugin.resultData.addProperty("extral_info", (String) this.requestParams.get("extraInfo"));
                    this.plugin.resultData.addProperty("server_id", (String) this.requestParams.get("serverId"));
                    this.plugin.resultData.addProperty("order_id", payData.orderNo);
                    if (this.plugin.callback != null) {
                        this.plugin.callback.onResult(new PluginResult(PluginResult.Status.CREATED_ORDER, this.plugin.resultData));
                    }
                }
                // Must be set before sendPayRequest, because WxResponseHandler reports this number
                // when WeChat returns success.
                this.plugin.orderNo = payData.orderNo;
                this.plugin.sendPayRequest(payData);
            }
        } else if (this.plugin.callback != null) {
            this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, this.plugin.getStringResource("server_busy")));
        }
    }

    @Override
    public void onError(ServerError serverError) {
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
        // err_code 2 counts as success with the message already_paid; every other error reaches
        // the callback as ERROR with the error's text.
        if (serverError.err_code == 2) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "already_paid");
            if (this.plugin.callback != null) {
                this.plugin.callback.onResult(pluginResult);
            }
        } else if (this.plugin.callback != null) {
            this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR, serverError.toString()));
        }
    }
}
