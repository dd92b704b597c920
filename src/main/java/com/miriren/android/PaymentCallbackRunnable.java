package com.miriren.android;

import android.content.Context;

/** The data the payment plugin holds for the game (DataHolder). */
final class PaymentCallbackRunnable implements Runnable {

    final Context context;
    final MiriRenImpl.PaymentCallback callback;

    PaymentCallbackRunnable(Context context, MiriRenImpl.PaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().initPaymentDefault(context, new ResultForwarder(callback));
    }
}
