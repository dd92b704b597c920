/*
 * Handles the server's reply to the app/orderQuery request that WechatH5PayPlugin.queryOrderStatus
 * sends after the user comes back from the payment app, and delivers the final pay result to the
 * plugin's callback. The reply is unpacked in the same way as the order-creation reply: the Base64
 * data is decoded to JSON and parsed into WxPayResult, and the result is accepted only if
 * verifySign matches the sign field. A status of 1 is reported as OK carrying the plugin's
 * orderId, and any other status as wechat_buy_fail. The statistics events for success and failure
 * differ depending on whether the payment started from the e-wallet path (plugin.fromEwallet).
 * Both onSuccess and onError dismiss the query progress dialog first.
 */
package com.zalrivio.android.wechath5;

import android.text.TextUtils;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.android.wechath5.bean.WxPayResult;
import com.google.gson.Gson;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;

class OrderQueryCallback implements RequestCallback2 {

    final WechatH5PayPlugin plugin;

    OrderQueryCallback(WechatH5PayPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSuccess(Object o) {
        // The dialog is dismissed before any branching, so it closes whatever the outcome.
        plugin.dismissQueryDialog();
        DebugLog.debug(
                "WechatPayPluginH5",
                "orderQuery success response string:"
                        + (String) ConfigStore.getInstance().get(
                        "response_string"));
        if (o != null) {
            if (o instanceof MiriRenPayment) {
                MiriRenPayment payResult = (MiriRenPayment) o;
                String sign = payResult.sign;
                String dataBase64 = payResult.data;
                // new String(byte[]) uses the platform default charset for the decoded JSON.
                String dataJsonString = dataBase64 == null ? null : new String(Base64Utils.decode(dataBase64));
                // Every failure on this path reports wechat_buy_fail, whereas the order-creation
                // callback reports server_error for the same checks.
                if (sign == null || TextUtils.isEmpty(sign)
                        || dataBase64 == null || TextUtils.isEmpty(dataBase64)
                        || dataJsonString == null
                        || TextUtils.isEmpty(dataJsonString)) {
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("wechat_buy_fail")));
                    }
                    return;
                }
                DebugLog.debug(
                        "WechatPayPluginH5",
                        "orderQuery response dataBase64:" + dataBase64
                                + "\n dataJson:" + dataJsonString + "\n sign:"
                                + sign);
                WxPayResult data;
                try {
                    Gson gson = new Gson();
                    data = gson.fromJson(dataJsonString, WxPayResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("wechat_buy_fail")));
                    }
                    return;
                }
                // Gson can return null without throwing, for example for the JSON text "null".
                if (data == null) {
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("wechat_buy_fail")));
                    }
                    return;
                }
                DebugLog.debug("WechatPayPluginH5", "orderQuery payResult:" + data.toString());
                // Parsing happens before signature checking, so a reply that is both badly signed
                // and unparseable is reported by the parse branch; the caller sees the same
                // message either way.
                boolean signResult =
                        plugin.verifySign(dataBase64, sign);
                DebugLog.debug("WechatPayPluginH5", "orderQuery signVerify:" + signResult);
                if (!signResult) {
                    // sign验证失败
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("wechat_buy_fail")));
                    }
                    return;
                }
                // The OK payload is plugin.orderId, which CreateOrderCallback or handleDeepLink
                // set earlier.
                if (1 == data.status) {
                    plugin.callback.onResult(new PluginResult(
                            PluginResult.Status.OK, plugin.orderId));
                    // The success event code depends on fromEwallet, and the failure branch below
                    // uses its own matching pair of codes.
                    if (plugin.fromEwallet) {
                        ActionReporter.reportEventWithProduct(
                                plugin.payId,
                                ActionReporter.codeJH01000804,
                                plugin.methodId);
                    } else {
                        ActionReporter.reportEventWithProduct(
                                plugin.payId,
                                ActionReporter.codeJH01000303,
                                plugin.methodId);
                    }
                } else {
                    plugin.callback.onResult(new PluginResult(
                            PluginResult.Status.ERROR, plugin.getStringResource("wechat_buy_fail")));
                    if (plugin.fromEwallet) {
                        ActionReporter.reportEventWithProduct(
                                plugin.payId,
                                ActionReporter.codeJH01000805,
                                plugin.methodId);
                    } else {
                        ActionReporter.reportEventWithProduct(
                                plugin.payId,
                                ActionReporter.codeJH01000304,
                                plugin.methodId);
                    }
                }
            }
        } else {
            // A null reply is treated as a failed purchase.
            if (plugin.callback != null) {
                plugin.callback.onResult(new PluginResult(
                        PluginResult.Status.ERROR, plugin.getStringResource("wechat_buy_fail")));
            }
        }
    }

    @Override
    public void onError(ServerError errorText) {
        DebugLog.info("WechatPayPluginH5", errorText.toString());
        plugin.dismissQueryDialog();
        // Unlike onSuccess, this passes the ServerError object itself as the result payload rather
        // than a resource string.
        plugin.callback.onResult(new PluginResult(
                PluginResult.Status.ERROR, errorText));
        // A transport or server error counts as a failed payment for statistics, using the same
        // event codes as a non-1 status.
        if (plugin.fromEwallet) {
            ActionReporter.reportEventWithProduct(plugin.payId,
                    ActionReporter.codeJH01000805, plugin.methodId);
        } else {
            ActionReporter.reportEventWithProduct(plugin.payId,
                    ActionReporter.codeJH01000304, plugin.methodId);
        }

    }

}
