/*
 * Turns a payment plugin result into ChargeCodes callbacks on the owning ChargePagePayTask's
 * listener. A null result, or data that is a ServerError, is reported as a failure before the
 * status is looked at. Otherwise the status picks the callback: CREATED_ORDER calls
 * onOrderCreated, OK calls onChargePageSuccess, CANCEL calls onChargePageCancel, and every other
 * status calls onChargePageFailed with ERROR_SERVER. Each call is skipped when the listener is
 * null.
 */
package com.miriren.android;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.PluginResult.Status;
import com.zalrivio.lib.utils.DebugLog;

/*package*/ class ChargeResultHandler implements PluginCallback {

    final ChargePagePayTask parent;

    /*package*/ ChargeResultHandler(ChargePagePayTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final PluginResult pluginResult) {
        // A null result carries no status, so it is reported as ERROR_SERVER with the
        // "server_error" string from MiriRenImpl.
        if (pluginResult == null) {
            if (parent.listener != null) {
                parent.listener.onChargePageFailed(ChargeCodes.ERROR_SERVER,
                        MiriRenImpl.getString("server_error"));
            }
            return;
        }

        Object result = pluginResult.getData();
        // ServerError data takes priority over the status: its own err_code and err_detail are
        // passed through in place of a ChargeCodes constant.
        if (result != null && result instanceof ServerError) {
            if (parent.listener != null) {
                ServerError err = (ServerError) result;
                parent.listener.onChargePageFailed(err.err_code, err.err_detail);
            }
        } else {
            DebugLog.debug("MiriRen", "miriRenCallBack onHandlePluginResult result:" + pluginResult.getData());
            Status status = pluginResult.getStatus();
            if (status == Status.CREATED_ORDER) {
                DebugLog.debug("MiriRen", "miriRenCallBack status CREATED_ORDER");
                try {
                    JsonObject jsonObject = (JsonObject) pluginResult.getData();
                    // If the data is not a JsonObject or has no order_id, the catch below still
                    // reports the order, with an empty id.
                    String orderId = jsonObject.get("order_id").getAsString();
                    if (parent.listener != null) {
                        parent.listener.onOrderCreated(orderId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (parent.listener != null) {
                        parent.listener.onOrderCreated("");
                    }
                }
            } else if (status == Status.OK) {
                DebugLog.debug("MiriRen", "miriRenCallBack status OK");
                try {
                    JsonObject jsonObject = (JsonObject) pluginResult.getData();
                    // If order_id cannot be read, the catch falls back to the plugin message as
                    // the id, or to an empty string when the message is null or empty.
                    String orderId = jsonObject.get("order_id").getAsString();
                    if (parent.listener != null) {
                        parent.listener.onChargePageSuccess(orderId);
                    }
                } catch (Exception e) {
                    // The exception is only printed and logged; the listener still receives
                    // onChargePageSuccess, so success is never turned into a failure here.
                    e.printStackTrace();
                    DebugLog.debug("MiriRen", "miriRenCallBack Status.OK exception:" + e.getMessage());
                    String resultStr = pluginResult.getMessage();
                    DebugLog.debug("MiriRen", "miriRenCallBack result str:" + resultStr);
                    if (parent.listener != null) {
                        if (resultStr != null && !TextUtils.isEmpty(resultStr)) {
                            parent.listener.onChargePageSuccess(resultStr);
                        } else {
                            parent.listener.onChargePageSuccess("");
                        }
                    }
                }
            } else if (status == Status.CANCEL) {
                DebugLog.debug("MiriRen", "miriRenCallBack status CANCEL");
                if (parent.listener != null) {
                    parent.listener.onChargePageCancel();
                }
            } else {
                // Every status not handled above counts as a failure. For example, a message
                // "timeout" gives onChargePageFailed(-4, "timeout"), while a null or empty message
                // gives -4 with the "server_error" text.
                String error = pluginResult.getMessage();
                DebugLog.debug("MiriRen", "miriRenCallBack status Failed msg:" + error);
                if (parent.listener != null) {
                    if (error != null && !TextUtils.isEmpty(error)) {
                        parent.listener.onChargePageFailed(ChargeCodes.ERROR_SERVER, error);
                    } else {
                        parent.listener.onChargePageFailed(ChargeCodes.ERROR_SERVER,
                                MiriRenImpl.getString("server_error"));
                    }
                }
            }
        }
    }
}
