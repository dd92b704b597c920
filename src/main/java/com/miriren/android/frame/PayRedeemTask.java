package com.miriren.android.frame;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/** Asks for the redeem view; this cashier has no redeem screen, so the answer is "not supported". */
final class PayRedeemTask implements Runnable {

    final PaymentPlugin frame;
    final Activity activity;
    final PluginCallback callback;

    PayRedeemTask(PaymentPlugin frame, Activity activity, PluginCallback callback) {
        this.frame = frame;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(new PluginResult(PluginResult.Status.ERROR, frame.getResourceString("method_not_supported")));
        }
    }
}
