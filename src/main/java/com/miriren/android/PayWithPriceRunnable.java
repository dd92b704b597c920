package com.miriren.android;

import android.app.Activity;

/** Buys an item through the pay channel configured for it, at its catalogue price. */
final class PayWithPriceRunnable implements Runnable {

    final MiriRenImpl.SubscribeCallback callback;
    final String identifier;
    final Activity activity;

    PayWithPriceRunnable(MiriRenImpl.SubscribeCallback callback, String identifier, Activity activity) {
        this.callback = callback;
        this.identifier = identifier;
        this.activity = activity;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().resumeWithInfo(activity, identifier, -1f, null, null, null, -1,
                new ResultForwarder(callback));
    }
}
