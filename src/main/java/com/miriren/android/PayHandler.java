/*
 * Receives the extra-detail status check result for PayTask2 and posts a PayPoster to
 * MiriRenImpl.mainHandler, but only when the task has a callback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class PayHandler implements PluginCallback {
    final PayTask2 parent;

    PayHandler(PayTask2 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult result) {
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new PayPoster(this, result));
        }
    }
}
