/*
 * Receives the payment result for SubscribeTask and posts a SubscribeResultPoster to
 * MiriRenImpl.mainHandler, but only when the task has a RedeemCallback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class SubscribeResultHandler implements PluginCallback {

    final SubscribeTask parent;

    /*package*/ SubscribeResultHandler(SubscribeTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult pluginResult) {
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new SubscribeResultPoster(this, pluginResult));
        }
    }
}
