package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.payment.AbstractPaymentLoader;

/** Registers a payment method that the game brings, with the loader class of its plugin. */
final class PaymentAddRunnable implements Runnable {

    final Context context;
    final Class<? extends AbstractPaymentLoader> loader;
    final PaymentMethod method;

    PaymentAddRunnable(Context context, Class<? extends AbstractPaymentLoader> loader, PaymentMethod method) {
        this.context = context;
        this.loader = loader;
        this.method = method;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().initPaymentWithMethod(context, loader, method);
    }
}
