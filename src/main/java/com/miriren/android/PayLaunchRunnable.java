package com.miriren.android;

import android.app.Activity;

import java.util.HashMap;

/** Buys the charge item as a subscription (params: type picks the method, price, wxplan_id, ...). */
final class PayLaunchRunnable implements Runnable {

    final MiriRenImpl.SubscribeCallback callback;
    final Activity activity;
    final HashMap<String, Object> params;

    PayLaunchRunnable(MiriRenImpl.SubscribeCallback callback, Activity activity, HashMap<String, Object> params) {
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().startPaymentWithParams(activity, params, new ResultForwarder(callback));
    }
}
