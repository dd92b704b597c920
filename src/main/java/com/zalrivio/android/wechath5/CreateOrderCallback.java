/*
 * Handles the server's reply to the order-creation request that WechatH5PayPlugin.createPreOrder
 * sends, and either sends an error result to the plugin's callback or opens the returned deep
 * link. The reply is a MiriRenPayment whose data field is Base64-encoded JSON and whose sign field
 * must pass the plugin's verifySign over that Base64 text. The order number is recorded and the
 * VIEW intent is fired only after the decoded MiriRenData carries a non-empty payInfo.deepLink and
 * the signature matches. Setting WechatH5PayPlugin.payState to STATE_LAUNCHED at the end is what
 * makes the plugin's onResume start an order query when the user returns. Both onSuccess and
 * onError first dismiss the progress dialog that createPreOrder showed.
 */
package com.zalrivio.android.wechath5;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.zalrivio.lib.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * One instance is made per order-creation request, and it carries the plugin, the dialog and the
 * params map that are needed once the reply arrives.
 */
class CreateOrderCallback implements RequestCallback2 {

    final WechatH5PayPlugin plugin;
    final ProgressDialog dialog;
    /**
     * This is the same map object that queryOrder stored in the plugin's payParams, so the
     * order.id written into it below is visible there too.
     */
    final HashMap params;

    CreateOrderCallback(WechatH5PayPlugin plugin, ProgressDialog dialog, HashMap params) {
        this.plugin = plugin;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public void onSuccess(Object o) {
        DebugLog.debug("WechatPayPluginH5", "WechatPayPluginH5orderCreate onSuccess");
        try {
            // Dismissing can throw when the dialog's window is already gone, so any exception is
            // swallowed and handling of the reply goes on.
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        // The raw response text is read from ConfigStore under response_string and is used only
        // for this debug line.
        DebugLog.debug(
                "WechatPayPluginH5",
                "createOrder success response string:"
                        + (String) ConfigStore.getInstance().get(
                        "response_string"));
        if (o != null) {
            if (o instanceof MiriRenPayment) {
                MiriRenPayment payment = (MiriRenPayment) o;
                String sign = payment.sign;
                String dataBase64 = payment.data;
                // new String(byte[]) decodes the bytes with the platform default charset.
                String dataJsonString = dataBase64 == null ? null
                        : new String(Base64Utils.decode(dataBase64));
                // If the sign, the Base64 data or the decoded JSON is missing or empty, the reply
                // is rejected as server_error before any parsing happens.
                if (sign == null || TextUtils.isEmpty(sign)
                        || dataBase64 == null || TextUtils.isEmpty(dataBase64)
                        || dataJsonString == null
                        || TextUtils.isEmpty(dataJsonString)) {
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("server_error")));
                    }

                    return;
                }
                DebugLog.debug("WechatPayPluginH5", "createOrder response dataBase64:" + dataBase64
                        + "\n dataJson:" + dataJsonString + "\n sign:" + sign);
                MiriRenData dataBean;
                try {
                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw, and the catch below turns that into
                    // server_error.
                    dataBean = gson.fromJson(dataJsonString, MiriRenData.class);

                } catch (Exception e) {
                    e.printStackTrace();

                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("server_error")));
                    }
                    return;
                }
                // Without a non-empty deep link there is nothing to open, so the order is treated
                // as a server error even though it parsed.
                if (dataBean == null
                        || dataBean.payInfo == null
                        || dataBean.payInfo.deepLink == null
                        || TextUtils
                        .isEmpty(dataBean.payInfo.deepLink)) {
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("server_error")));
                    }
                    return;
                }

                // The signature is checked against the Base64 text exactly as it was received, not
                // against the decoded JSON.
                if (plugin.verifySign(dataBase64, sign)) {
                    ActionReporter.reportEventWithProduct(plugin.payId,
                            ActionReporter.codeJH01000302, plugin.methodId);
                    // order.id is the same key that handleDeepLink reads from params on the
                    // e-wallet path.
                    params.put("order.id", dataBean.orderNo);
                    // Only when game_type is "1" does the caller get an early CREATED_ORDER result
                    // with extral_info, server_id and order_id, before the final result from the
                    // order query; resultData is a plugin field, so these keys overwrite those of
                    // any earlier order.
                    if ("1".equals(ConfigStore.getInstance().getString(
                            "game_type"))) {
                        plugin.resultData.addProperty("extral_info",
                                (String) params.get("extraInfo"));
                        plugin.resultData.addProperty("server_id",
                                (String) params.get("serverId"));
                        plugin.resultData.addProperty("order_id",
                                dataBean.orderNo);

                        if (plugin.callback != null) {
                            plugin.callback
                                    .onResult(new PluginResult(
                                            PluginResult.Status.CREATED_ORDER,
                                            plugin.resultData));
                        }
                    }
                    // initQueryParams sends this value as orderNo when the user returns from the
                    // payment app.
                    plugin.orderId = dataBean.orderNo;
                    String deepLink;

                    deepLink = dataBean.payInfo.deepLink;
                    DebugLog.info("WechatPayPluginH5", "deepLink = " + deepLink);
                    // decode deepLink
                    try {
                        // The server's deep link arrives URL-encoded; for example "a%3Db" decodes
                        // to "a=b", and any '+' becomes a space.
                        deepLink = URLDecoder.decode(deepLink, "UTF-8");
                        DebugLog.debug("WechatPayPluginH5", "decodeDeepLink:" + deepLink);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        if (plugin.callback != null) {
                            plugin.callback.onResult(new PluginResult(
                                    PluginResult.Status.ERROR, e.getMessage()));
                        }
                        return;
                    }
                    if (deepLink == null) {
                        if (plugin.callback != null) {
                            plugin.callback.onResult(new PluginResult(
                                    PluginResult.Status.ERROR, "deepLink is empty"));
                        }
                        return;
                    }
                    // If no activity can handle the URI, startActivity throws
                    // ActivityNotFoundException and payState keeps its previous value.
                    plugin.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(deepLink)));
                    // Setting the state after the launch means the next onResume of the plugin
                    // runs the order query.
                    WechatH5PayPlugin.payState = WechatH5PayPlugin.STATE_LAUNCHED;
                } else {
                    // sign验证失败，中断下单。
                    if (plugin.callback != null) {
                        plugin.callback.onResult(new PluginResult(
                                PluginResult.Status.ERROR, plugin.getStringResource("server_error")));
                    }
                }

            }
        } else {
            // A null reply is reported as server_busy rather than server_error.
            if (plugin.callback != null) {
                plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR,
                        plugin.getStringResource("server_busy")));

            }
        }


    }

    @Override
    public void onError(ServerError error) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        // An err_code of 2 is passed back as an OK result with the text "already_paid"; every
        // other code becomes an ERROR carrying error.toString().
        if (error.err_code == 2) {
            PluginResult cb = new PluginResult(PluginResult.Status.OK, "already_paid");
            if (plugin.callback != null) {
                plugin.callback.onResult(cb);
            }
        } else {
            if (plugin.callback != null) {
                plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR,
                        error.toString()));
            }
        }
    }
}
