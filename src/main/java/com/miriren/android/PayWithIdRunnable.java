package com.miriren.android;

import android.app.Activity;

/** Queries the subscription of an item (type 1 Alipay deduction, else WeChat). */
final class PayWithIdRunnable implements Runnable {

    final MiriRenImpl.SubscribeCallback callback;
    final String identifier;
    final Activity activity;
    final int type;

    PayWithIdRunnable(MiriRenImpl.SubscribeCallback callback, String identifier, Activity activity, int type) {
        this.callback = callback;
        this.identifier = identifier;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().checkStatusWithCount(activity, identifier, type, new ResultForwarder(callback));
    }
}
