package com.miriren.android;

import android.app.Activity;

/** Buys an item as a subscription (type 1, 2 or 3 picks the method). */
final class PayWithIdAltRunnable implements Runnable {

    final MiriRenImpl.SubscribeCallback callback;
    final String identifier;
    final Activity activity;
    final int type;

    PayWithIdAltRunnable(MiriRenImpl.SubscribeCallback callback, String identifier, Activity activity, int type) {
        this.callback = callback;
        this.identifier = identifier;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().resumeWithCount(activity, identifier, type, new ResultForwarder(callback));
    }
}
