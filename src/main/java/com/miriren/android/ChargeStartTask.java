/*
 * Runnable that starts a payment through the "payment" plugin for one fixed product id. It uses
 * the activity held in ConfigStore and the caller's extra info, and sends the result to a
 * ChargeOrderHandler, which reports to the stored AccountCallback.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/* package */ final class ChargeStartTask implements Runnable {

    /* package */ final String extraInfo;

    /* package */ final MiriRenImpl.AccountCallback callback;

    /* package */ ChargeStartTask(MiriRenImpl.AccountCallback callback, String extraInfo) {
        this.callback = callback;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        // This local shadows the callback field; the handler reads the field later through its
        // parent reference.
        PluginCallback callback = new ChargeOrderHandler(this);
        PaymentGateway gateway = (PaymentGateway) PluginManager.getInstance((Context) null)
                .getPlugin("payment");
        // The activity is whatever ConfigStore holds now, such as one set earlier by
        // ActivityInitTask or ShowChargePageTask.
        gateway.startPaymentWithAmount(ConfigStore.getInstance().getActivity(), "com.talvetro.online.charge.product.1409536810446", -1f,
                null, extraInfo, null, -1, callback);
    }

}
