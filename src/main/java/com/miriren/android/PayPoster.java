/*
 * Runnable posted by PayHandler that passes one result to PayTask2's PaymentCallback on the main
 * handler's thread. OK calls onSuccess with the message, and every other status calls onFailure.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/*package*/class PayPoster implements Runnable {
    final PayHandler parent;

    final PluginResult result;

    /*package*/ PayPoster(PayHandler parent, PluginResult result) {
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
