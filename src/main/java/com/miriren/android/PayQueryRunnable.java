package com.miriren.android;

import android.app.Activity;

import java.util.HashMap;

/** Queries the user's subscription or deduction record (params "type": 1 Alipay, else WeChat). */
final class PayQueryRunnable implements Runnable {

    final MiriRenImpl.SubscribeCallback callback;
    final Activity activity;
    final HashMap<String, Object> params;

    PayQueryRunnable(MiriRenImpl.SubscribeCallback callback, Activity activity, HashMap<String, Object> params) {
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().checkStatusWithParams(activity, params, new ResultForwarder(callback));
    }
}
