package com.miriren.android.frame;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/** Asks for the result of a redeemed code; this cashier has no redeem screen, so the answer is "not supported". */
final class RedeemCodeTask implements Runnable {

    final PaymentPlugin frame;
    final Activity activity;
    final String key;
    final PluginCallback callback;

    RedeemCodeTask(PaymentPlugin frame, Activity activity, String key, PluginCallback callback) {
        this.frame = frame;
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(new PluginResult(PluginResult.Status.ERROR, frame.getResourceString("method_not_supported")));
        }
    }
}
