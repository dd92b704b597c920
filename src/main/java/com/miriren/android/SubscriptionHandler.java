/*
 * Reads the status and message from a plugin result on the thread that delivers it. When
 * SubscriptionTask has a callback, it posts a PayResultRunnable holding them to
 * MiriRenImpl.mainHandler.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.PluginResult.Status;

/*package*/ class SubscriptionHandler implements PluginCallback {

    final SubscriptionTask parent;

    /*package*/ SubscriptionHandler(SubscriptionTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult pluginResult) {
        // Status and message are taken out here, so the posted runnable holds them rather than the
        // PluginResult.
        Status status = pluginResult.getStatus();
        String msg = pluginResult.getMessage();
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new PayResultRunnable(this, status, msg));
        }
    }
}
