package com.miriren.android.frame;

import android.app.Activity;

import com.zalrivio.lib.plugin.payment.ActivityStartHandler;
import com.zalrivio.lib.plugin.payment.PaymentBridge;

/** The game's activity is shown: a plugin that wants to know starts its work there. */
final class PluginActionTask implements Runnable {

    final PaymentPlugin frame;
    final PaymentBridge plugin;
    final Activity activity;

    PluginActionTask(PaymentPlugin frame, PaymentBridge plugin, Activity activity) {
        this.frame = frame;
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ActivityStartHandler) plugin).onStart(activity);
    }
}
