/*
 * Handles the reply to the user-info request. It checks the Base64 data and sign, parses the
 * decoded JSON into UserInfo and has the plugin verify the sign. On success it stores the balance
 * in the plugin's shared params map, reports OK to the status callback and then hands the UserInfo
 * to the optional UserInfoCallback. Each failure reports ERROR with a localized message, except
 * onError, which passes on the server error's own text.
 */
package com.zalrivio.android.ewallet;

import android.text.TextUtils;

import com.zalrivio.android.ewallet.bean.UserInfo;
import com.zalrivio.android.ewallet.callback.UserInfoCallback;
import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;

class UserInfoResponseHandler implements RequestCallback2 {

    /**
     * Status callback, which may be null; in the queryOrder flow it is an EWalletResultHandler.
     */
    final PluginCallback callback;
    final UserInfoCallback userInfoCallback;
    final EWalletPlugin plugin;

    UserInfoResponseHandler(EWalletPlugin plugin, PluginCallback callback, UserInfoCallback userInfoCallback) {
        this.plugin = plugin;
        this.callback = callback;
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onSuccess(Object result) {

        if (result != null) {
            MiriRenPayment dskyPayment = (MiriRenPayment) result;
            String sign = dskyPayment.sign;
            String dataBase64 = dskyPayment.data;
            // Decoding happens only when data is present; the bytes become a String in the
            // platform default charset.
            String dataJson = dataBase64 == null ? null : new String(Base64Utils.decode(dataBase64));
            // Missing or empty data, sign or decoded JSON ends in server_error before any parsing.
            if (sign == null || TextUtils.isEmpty(sign) ||
                    dataBase64 == null || TextUtils.isEmpty(dataBase64) ||
                    dataJson == null || TextUtils.isEmpty(dataJson)) {
                if (callback != null) {
                    callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
                return;
            }

            DebugLog.debug("EWalletPlugin", "createOrder response dataBase64:" + dataBase64 + "\n dataJson:" + dataJson + "\n sign:" + sign);
            UserInfo info;
            try {
                info = new Gson().fromJson(dataJson, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
                return;
            }

            // Gson can return null, for example for the literal JSON null, so that case is
            // rejected before the sign is checked.
            if (info == null) {
                if (callback != null) {
                    callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_error")));
                }
                return;
            }

            // A failed sign check reports wechat_buy_fail rather than server_error.
            boolean verityResult = plugin.verifySign(dataBase64, sign);
            if (verityResult) {
                // balance goes into plugin.params before OK is sent, so it is already in the map
                // when the status callback runs.
                plugin.params.put("balance", info.balance);
                if (callback != null) {
                    callback.onResult(new PluginResult(PluginResult.Status.OK, ""));
                }
                // UserInfoCallback is told only after the status callback, and only on a verified
                // reply.
                if (userInfoCallback != null) {
                    userInfoCallback.onUserInfo(info);
                }
            } else {
                if (callback != null) {
                    callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("wechat_buy_fail")));
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, plugin.getLocalString("server_busy")));
            }
        }
    }

    @Override
    public void onError(ServerError error) {
        if (callback != null) {
            // Here the message is the ServerError's own text, not a localized string.
            callback.onResult(new PluginResult(PluginResult.Status.ERROR, error.toString()));
        }
    }
}
