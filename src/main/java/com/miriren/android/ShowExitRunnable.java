package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentSession;

/** Shows the "standard" plugin's exit screen over the activity; nothing when there is no such plugin. */
final class ShowExitRunnable implements Runnable {

    final Activity activity;

    ShowExitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfigStore.getInstance().setActivity(activity);
        PaymentSession session = (PaymentSession) PluginManager.getInstance((Context) null).getPlugin("standard");
        if (session != null) session.show();
    }
}
