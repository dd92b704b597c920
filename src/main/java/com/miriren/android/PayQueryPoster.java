/*
 * Runnable posted by PayQueryHandler that hands one plugin result to PayQueryTask's
 * PaymentCallback. An OK status calls onSuccess with the message, and any other status calls
 * onFailure with the message.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class PayQueryPoster implements Runnable {

        final PayQueryHandler parent;

        final PluginResult result;

        /*package*/ PayQueryPoster(PayQueryHandler parent, PluginResult result) {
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
