package com.miriren.android.frame;

import android.app.Activity;

import com.zalrivio.lib.plugin.payment.ActivityStopHandler;
import com.zalrivio.lib.plugin.payment.PaymentBridge;

/** The game's activity is gone: a plugin that wants to know stops its work. */
final class PluginLaunchTask implements Runnable {

    final PaymentPlugin frame;
    final PaymentBridge plugin;
    final Activity activity;

    PluginLaunchTask(PaymentPlugin frame, PaymentBridge plugin, Activity activity) {
        this.frame = frame;
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ActivityStopHandler) plugin).onStop(activity);
    }
}
