/*
 * PluginCallback that calls its PaymentCallback directly on the thread delivering the result,
 * without posting to the main handler. OK calls onSuccess with the message, and every other
 * status, ERROR included, calls onFailure.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/*package*/ final class PayResultHandler implements PluginCallback {

    /*package*/ final MiriRenImpl.PaymentCallback callback;

    /*package*/ PayResultHandler(MiriRenImpl.PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(PluginResult pluginResult) {
        if (pluginResult.getStatus() == PluginResult.Status.OK) {
            callback.onSuccess(pluginResult.getMessage());
        } else {
            if (pluginResult.getStatus() == PluginResult.Status.ERROR) {

            }
            callback.onFailure(pluginResult.getMessage());
        }
    }
}
