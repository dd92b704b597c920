/*
 * Runnable that looks up the "payment" plugin from the PluginManager singleton and passes the
 * stored product id to its notifyPayResult.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/* package */ final class CancelPaymentTask implements Runnable {

    final String productId;

    /* package */ CancelPaymentTask(String productId) {
        this.productId = productId;
    }

    @Override
    public final void run() {
        PluginManager scheduler = PluginManager.getInstance((Context) null);
        // The cast throws ClassCastException if the plugin registered under "payment" is not a
        // PaymentGateway.
        PaymentGateway gateway = (PaymentGateway) scheduler.getPlugin("payment");
        gateway.notifyPayResult(productId);
    }

}
