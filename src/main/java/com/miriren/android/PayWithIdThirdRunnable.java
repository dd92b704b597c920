package com.miriren.android;

import android.app.Activity;

/** Closes the subscription of an item (type 1 Alipay deduction, else WeChat). */
final class PayWithIdThirdRunnable implements Runnable {

    final MiriRenImpl.SubscribeCallback callback;
    final String identifier;
    final Activity activity;
    final int type;

    PayWithIdThirdRunnable(MiriRenImpl.SubscribeCallback callback, String identifier, Activity activity, int type) {
        this.callback = callback;
        this.identifier = identifier;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().startPaymentWithCount(activity, identifier, type, new ResultForwarder(callback));
    }
}
