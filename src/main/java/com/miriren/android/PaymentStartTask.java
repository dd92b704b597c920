/*
 * Registers a PaymentResultHandler as a listener on the "payment" plugin. The task makes no
 * payment request itself, so the ChargeCallback hears only results the plugin later sends to that
 * listener.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/* package */ final class PaymentStartTask implements Runnable {

    final MiriRenImpl.ChargeCallback callback;

    /* package */ PaymentStartTask(MiriRenImpl.ChargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        PluginManager scheduler = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) scheduler.getPlugin("payment");
        gateway.registerListener(new PaymentResultHandler(this));
    }
}
