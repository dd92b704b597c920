/*
 * Runnable posted by SubscribeResultHandler that delivers one result to SubscribeTask's
 * RedeemCallback. An OK status calls onSuccess with the message, and every other status calls
 * onFailure.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class SubscribeResultPoster implements Runnable {
    final SubscribeResultHandler parent;

    final PluginResult result;

    /*package*/ SubscribeResultPoster (SubscribeResultHandler parent,PluginResult result) {
        this.parent = parent;
        this.result  =result;
    }

    @Override
    public void run() {
        if (result.getStatus() == PluginResult.Status.OK) {
            parent.parent.callback.onSuccess(result.getMessage());
        } else {
            parent.parent.callback.onFailure(result.getMessage());
        }
    }

}
