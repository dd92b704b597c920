/*
 * Handles the server reply to a recharge order created by createRechargeOrder. After dismissing
 * the dialog, it runs the same data and sign checks and the same Gson parse as the balance
 * handler, then has the plugin verify the sign. A verified reply fills the plugin's shared
 * resultParams with product, price, order id, the chosen pay method, the decoded JSON and the deep
 * link. It then reports CREATED_ORDER to the listener and records an event whose code depends on
 * the pay method. All other paths report ERROR with a localized message.
 */
package com.zalrivio.android.ewallet;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenData;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;

class ThirdPartyOrderHandler implements RequestCallback2 {

    final ProgressDialog dialog;
    /**
     * This is the int pay method passed to createRechargeOrder, unlike the plugin's String
     * methodId, which is used for event reporting.
     */
    final int methodId;
    final EWalletPlugin plugin;

    ThirdPartyOrderHandler(EWalletPlugin plugin, ProgressDialog dialog, int methodId) {
        this.plugin = plugin;
        this.dialog = dialog;
        this.methodId = methodId;
    }


    @Override
    public void onSuccess(Object result) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

        if (result != null) {
            MiriRenPayment dskyPayment = (MiriRenPayment) result;
            String sign = dskyPayment.sign;
            String dataBase64 = dskyPayment.data;
            // Decoding happens only when data is present; the bytes become a String in the
            // platform default charset.
            String dataJson = dataBase64 == null ? null : new String(Base64Utils.decode(dataBase64));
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
            // Verification uses the Base64 text as received, not the decoded JSON.
            boolean verityResult = plugin.verifySign(dataBase64, sign);
            if (verityResult) {
                // Only when game_type is exactly "1" are the caller's extraInfo and serverId
                // copied in; each is cast to String.
                String gametype = ConfigStore.getInstance().getString("game_type");
                if ("1".equals(gametype)) {
                    plugin.resultParams.addProperty("extral_info", (String) plugin.params.get("extraInfo"));
                    plugin.resultParams.addProperty("server_id", (String) plugin.params.get("serverId"));
                }
                plugin.resultParams.addProperty("product_id", dataObj.productId);
                plugin.resultParams.addProperty("product_name", dataObj.productName);
                plugin.resultParams.addProperty("price", dataObj.totalPrice);
                plugin.resultParams.addProperty("order_id", dataObj.orderNo);

                plugin.resultParams.addProperty("method_id", methodId);

                // dataJsonStr carries the whole decoded reply, so the listener can read fields
                // that are not copied out above.
                plugin.resultParams.addProperty("dataJsonStr", dataJson);
                // The decoded reply is expected to carry payInfo, whose deepLink is passed on as
                // is.
                plugin.resultParams.addProperty("deepLink", dataObj.payInfo.deepLink);
                if (plugin.listener != null) {
                    plugin.listener.onResult(new PluginResult(PluginResult.Status.CREATED_ORDER, plugin.resultParams));
                }
                // Pay method 1001 reports codeJH01000803, and every other pay method reports
                // codeJH01000806; the event is recorded after the listener is told.
                if (methodId == 1001) {
                    ActionReporter.reportEventWithProduct(plugin.paymentId,
                            ActionReporter.codeJH01000803,
                            plugin.methodId);
                } else {
                    ActionReporter.reportEventWithProduct(plugin.paymentId,
                            ActionReporter.codeJH01000806,
                            plugin.methodId);
                }
            } else {
                if (plugin.listener != null) {
                    plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
            }
        } else {
            // A null result is reported as server_busy, while other failures report server_error.
            if (plugin.listener != null) {
                plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_busy")));
            }
        }
    }

    @Override
    public void onError(ServerError error) {
        try {
            // The dialog is closed on error too, so the non-cancelable dialog does not stay on
            // screen.
            dialog.dismiss();
        } catch (Exception e) {
        }
        if (plugin.listener != null) {
            plugin.listener.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
        }
    }
}
