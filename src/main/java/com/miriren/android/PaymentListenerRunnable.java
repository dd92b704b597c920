package com.miriren.android;

import android.content.Context;

/** Whether a payment method's plugin is ready: {"method_id","is_enable"}. */
final class PaymentListenerRunnable implements Runnable {

    final Context context;
    final int methodId;
    final MiriRenImpl.PaymentCallback callback;

    PaymentListenerRunnable(Context context, int methodId, MiriRenImpl.PaymentCallback callback) {
        this.context = context;
        this.methodId = methodId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().initPayment(context, methodId, new ResultForwarder(callback));
    }
}
