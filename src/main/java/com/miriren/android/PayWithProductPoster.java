/*
 * Runnable posted by PayWithProductHandler that passes one result to PayWithProductTask's
 * RedeemCallback. An OK status calls onSuccess with the message, and every other status calls
 * onFailure.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/*package*/class PayWithProductPoster implements Runnable {
    final PayWithProductHandler parent;

    final PluginResult result;

    /*package*/ PayWithProductPoster(PayWithProductHandler parent, PluginResult result) {
        this.parent = parent;
        this.result = result;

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
