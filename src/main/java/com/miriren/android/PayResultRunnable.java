package com.miriren.android;

import com.zalrivio.lib.plugin.PluginResult;

/** Delivers a subscription result on the main thread: OK is success, else a failure coded by its status. */
final class PayResultRunnable implements Runnable {

    final SubscriptionHandler parent;
    final PluginResult.Status status;
    final String msg;

    PayResultRunnable(SubscriptionHandler parent, PluginResult.Status status, String msg) {
        this.parent = parent;
        this.status = status;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (status == PluginResult.Status.OK) {
            parent.parent.callback.onSuccess(msg);
        } else {
            parent.parent.callback.onFailure(String.valueOf(status), msg);
        }
    }
}
