package com.miriren.android.frame;

import android.app.Activity;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/** Asks for redeeming a code for a role; this cashier has no redeem screen, so the answer is "not supported". */
final class RedeemWithRoleTask implements Runnable {

    final PaymentPlugin frame;
    final Activity activity;
    final String playerId;
    final String code;
    final PluginCallback callback;

    RedeemWithRoleTask(PaymentPlugin frame, Activity activity, String playerId, String code, PluginCallback callback) {
        this.frame = frame;
        this.activity = activity;
        this.playerId = playerId;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(new PluginResult(PluginResult.Status.ERROR, frame.getResourceString("method_not_supported")));
        }
    }
}
