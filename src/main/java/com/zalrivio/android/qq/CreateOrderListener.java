/*
 * Handles the server's reply to an order-creation request: it closes the waiting dialog, decodes
 * the signed Base64 JSON payload, checks it, and passes the payment details to the plugin so it
 * can launch QQ payment. Each failure reports an ERROR result through the plugin's callback and
 * stops. The listener reads and writes the plugin's callback, extras and orderNo fields, and
 * writes the server order number into the caller's params map.
 */
package com.zalrivio.android.qq;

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

/**
 * One listener is made per createOrder call; it keeps that call's progress dialog and the caller's
 * original params until the server replies.
 */
class CreateOrderListener implements RequestCallback2 {
    final ProgressDialog progressDialog;
    /**
     * The params map that queryOrder received, not the signed request map; onSuccess reads
     * extraInfo and serverId from it and writes order.id into it.
     */
    final HashMap params;
    final QQPayPlugin plugin;


    CreateOrderListener(QQPayPlugin plugin ,ProgressDialog progressDialog ,HashMap hashMap) {
        this.plugin = plugin;
        this.progressDialog=progressDialog;
        this.params=hashMap;
    }

    @Override
    public void onSuccess(Object response) {
        DebugLog.debug(plugin.tag, plugin.tag + "orderCreate onSuccess");
        try{
            // Dismissing can throw, for example when the dialog's window is no longer attached;
            // the exception is ignored so that the result is still reported.
            progressDialog.dismiss();
        }catch(Exception e){

        }

        //获取服务返回的字符串
        String response_string = (String) ConfigStore.getInstance().get("response_string");

        // The raw response string from ConfigStore is used here only for logging.
        DebugLog.debug(plugin.tag, "createOrder success response string:" + response_string);

        // A null response reports server_busy. A non-null response of any type other than
        // MiriRenPayment produces no callback result.
        if(response != null) {
            if(response instanceof MiriRenPayment) {
                MiriRenPayment respObj = (MiriRenPayment)response;

                String signatureValue = respObj.sign;
                String dataJsonBase64 = respObj.data;
                // Decoding happens only when data is present, so the single check below covers a
                // missing field, an empty field and an empty decoded text.
                String dataJson = dataJsonBase64 == null ? null : new String(Base64Utils.decode(dataJsonBase64));

                // The sign, the Base64 data and the decoded JSON must all be non-empty; otherwise
                // server_error is reported.
                if(signatureValue == null || TextUtils.isEmpty(signatureValue) ||
                        dataJsonBase64 == null || TextUtils.isEmpty(dataJsonBase64) ||
                        dataJson == null || TextUtils.isEmpty(dataJson)) {

                    if (plugin.callback != null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error"));
                        plugin.callback.onResult(pluginResult);
                    }
                    return;
                }

                DebugLog.debug(plugin.tag, "createOrder response dataBase64:" + dataJsonBase64 + "\n dataJson:" + dataJson + "\n sign:" + signatureValue);
                Gson gson = new Gson();
                MiriRenData miriRenData = null;
                try {
                    // Malformed JSON throws here and is reported as server_error.
                    miriRenData = gson.fromJson(dataJson,MiriRenData.class);
                }catch(Exception e){
                    e.printStackTrace();

                    if (plugin.callback != null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error"));
                        plugin.callback.onResult(pluginResult);
                    }
                    return;
                }

                // payInfo is required because callPayApi reads every field of it.
                if(miriRenData==null || miriRenData.payInfo==null){

                    if (plugin.callback != null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error"));
                        plugin.callback.onResult(pluginResult);
                    }
                    return;
                }

                // The signature covers the Base64 text as received, not the decoded JSON. For
                // example, it must equal the upper-case MD5 of dataJsonBase64 followed by appKey.
                if(!plugin.verifySign(dataJsonBase64, signatureValue)){

                    if (plugin.callback != null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_error"));
                        plugin.callback.onResult(pluginResult);
                    }
                    return;
                }

                params.put("order.id", miriRenData.orderNo);
                String game_type = ConfigStore.getInstance().getString("game_type");
                // When game_type is "1", a CREATED_ORDER result carrying extraInfo, serverId and
                // the order number goes out before payment starts. The callback then receives two
                // results: CREATED_ORDER first, then the final outcome.
                if("1".equals(game_type)){
                    plugin.extras.addProperty("extral_info", (String) params.get("extraInfo"));
                    plugin.extras.addProperty("server_id", (String) params.get("serverId"));
                    plugin.extras.addProperty("order_id", miriRenData.orderNo);
                    if (plugin.callback != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.CREATED_ORDER, plugin.extras);
                        plugin.callback.onResult(result);
                    }
                }
                // The order number is stored on the plugin so that handleResponse can return it
                // when QQ reports success.
                plugin.orderNo=miriRenData.orderNo;
                plugin.callPayApi(miriRenData);
            }
        }
        else  {
            if ( plugin.callback != null ) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, plugin.getString("server_busy"));
                plugin.callback.onResult(pluginResult);
            }
        }

    }

    @Override
    public void onError(ServerError error) {
        try{
            progressDialog.dismiss();
        }catch(Exception e){

        }

        // Error code 2 is reported as OK with the text "already_paid". Any other code is reported
        // as ERROR carrying the error's toString text.
        if ( error.err_code == 2 ) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, "already_paid");
            if ( plugin.callback != null ) {
                plugin.callback.onResult(result);
            }
        } else {
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, error.toString());
            if ( plugin.callback != null ) {
                plugin.callback.onResult(result);
            }
        }
    }

}
