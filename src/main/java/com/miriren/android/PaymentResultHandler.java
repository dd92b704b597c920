/*
 * Listener registered by PaymentStartTask. It calls the ChargeCallback directly on the thread that
 * delivers the result: OK calls onSuccess and every other status calls onFailure, both with the
 * message and both skipped when the callback is null.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class PaymentResultHandler implements PluginCallback {

    final PaymentStartTask parent;

    PaymentResultHandler(PaymentStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final PluginResult pluginResult) {
        String info = pluginResult.getMessage();
        if (pluginResult.getStatus() == PluginResult.Status.OK) {
            if (parent.callback != null) {
                parent.callback.onSuccess(info);
            }
        } else {
            if (parent.callback != null) {
                parent.callback.onFailure(info);
            }
        }
    }

}
