/*
 * Runnable posted by PayWithCodeHandler that delivers one result to PayWithCodeTask's
 * RedeemCallback. An OK status calls onSuccess with the message, and all others call onFailure.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/*package*/class PayWithCodePoster implements Runnable {

    final PayWithCodeHandler parent;

    final PluginResult result;

    /*package*/ PayWithCodePoster(PayWithCodeHandler parent, PluginResult result) {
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
