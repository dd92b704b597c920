/*
 * Runnable that stores the activity in ConfigStore, then asks the "payment" plugin to
 * releasePayment for it.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/* package */ final class ShowChargePageTask implements Runnable {

    final Activity activity;

    /* package */ ShowChargePageTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConfigStore.getInstance().setActivity(activity);
        // Any exception from the plugin lookup, the cast or releasePayment is swallowed, so the
        // activity stays stored even when that step fails.
        try {
            PluginManager scheduler = PluginManager.getInstance((Context) null);
            PaymentGateway gateway = (PaymentGateway) scheduler.getPlugin("payment");
            gateway.releasePayment(activity);
        } catch (Exception ignored) {
        }
    }
}
