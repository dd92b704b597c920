/*
 * Turns a signed query reply into a plugin result for AlipayFastPlugin's caller. It decodes the
 * Base64 data into JSON, parses it as SignQuery, checks the signature over the Base64 text and
 * then reads the status. A malformed or unsigned reply gives ERROR with the "server_error" text,
 * and a null reply gives "server_busy". A verified reply gives OK only for status "NORMAL".
 */
package com.zalrivio.android.alipay.nopwd;

import android.text.TextUtils;

import com.zalrivio.android.alipay.nopwd.bean.SignQuery;
import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;

class SignQueryCallback
implements RequestCallback2 {
    final PluginCallback callback;
    final AlipayFastPlugin manager;

    SignQueryCallback(AlipayFastPlugin plugin, PluginCallback pluginCallback) {
        this.manager = plugin;
        this.callback = pluginCallback;
    }

    @Override
    public void onError(ServerError serverError) {
        // A server error passes its text through as ERROR.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, serverError.toString());
        this.callback.onResult(pluginResult);
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            PluginResult pluginResult;
            MiriRenPayment miriRenPayment = (MiriRenPayment)object;
            String sign = miriRenPayment.sign;
            String data = miriRenPayment.data;
            String json = data == null ? null : new String(Base64Utils.decode(data));
            // Any missing piece counts as a server error.
            if (sign == null || TextUtils.isEmpty(sign) || data == null || TextUtils.isEmpty(data) || json == null || TextUtils.isEmpty(json)) {
                if (this.callback != null) {
                    pluginResult = new PluginResult(PluginResult.Status.ERROR, this.manager.getString("server_error"));
                    this.callback.onResult(pluginResult);
                }
                return;
            }
            SignQuery signQuery;
            try {
                Gson gson = new Gson();
                // Parsing comes first, so a reply that fails to parse is rejected before its
                // signature is checked.
                signQuery = gson.fromJson(json, SignQuery.class);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                if (this.callback != null) {
                    pluginResult = new PluginResult(PluginResult.Status.ERROR, this.manager.getString("server_error"));
                    this.callback.onResult(pluginResult);
                }
                return;
            }
            if (!this.manager.verifySign(data, sign)) {
                if (this.callback != null) {
                    pluginResult = new PluginResult(PluginResult.Status.ERROR, this.manager.getString("server_error"));
                    this.callback.onResult(pluginResult);
                }
                return;
            }
            // Example: a decoded {"status":"NORMAL"} with a valid signature sends OK carrying the
            // whole reply object, while {"status":"UNSIGN"} sends ERROR carrying the decoded JSON
            // text.
            if (signQuery.status.equals("NORMAL")) {
                pluginResult = new PluginResult(PluginResult.Status.OK, object);
                this.callback.onResult(pluginResult);
            } else {
                pluginResult = new PluginResult(PluginResult.Status.ERROR, json);
                this.callback.onResult(pluginResult);
            }
        } else if (this.callback != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, this.manager.getString("server_busy"));
            this.callback.onResult(pluginResult);
        }
    }
}
