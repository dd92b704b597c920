/*
 * Runnable posted by UnsignHandler that passes one result to UnsignTask's PaymentCallback. An OK
 * status calls onSuccess with the message, and every other status calls onFailure.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;

/*package*/class UnsignPoster implements Runnable {

    final UnsignHandler parent;

    final PluginResult result;

    /*package*/ UnsignPoster(UnsignHandler parent, PluginResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getStatus() == PluginResult.Status.OK) {
            // The log lines before and after each callback show whether it returned, because an
            // exception thrown inside the callback skips the second line.
            DebugLog.info("MiriRen", "unsign---onSuccess-----1");
            parent.parent.callback.onSuccess(result.getMessage());
            DebugLog.info("MiriRen", "unsign----onSuccess----2");
        } else {
            DebugLog.info("MiriRen", "unsign----onFail----1");
            parent.parent.callback.onFailure(result.getMessage());
            DebugLog.info("MiriRen", "unsign----onFail----2");
        }
    }
}
