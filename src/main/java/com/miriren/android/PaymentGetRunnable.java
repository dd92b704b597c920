package com.miriren.android;

import android.text.TextUtils;

/** The method the default item would be paid with, as JSON {"method_id","name"}. */
final class PaymentGetRunnable implements Runnable {

    final MiriRenImpl.PaymentCallback callback;

    PaymentGetRunnable(MiriRenImpl.PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String label = ResultForwarder.gateway().getPayName();
        if (callback == null) return;
        if (!TextUtils.isEmpty(label)) callback.onSuccess(label);
        else callback.onFailure("{\"error_code\":\"404\",\"error_msg\":\"payment not found\"}");
    }
}
