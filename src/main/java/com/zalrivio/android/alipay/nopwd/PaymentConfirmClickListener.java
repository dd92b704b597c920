/*
 * Forwards a button click to the payment callback's onConfirm, which in PluginPaymentListener
 * starts order creation; the builder is only stored.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class PaymentConfirmClickListener implements View.OnClickListener {
    final PayDialogBuilder owner;
    final PayDialogBuilder.PaymentCallback callback;

    PaymentConfirmClickListener(PayDialogBuilder owner, PayDialogBuilder.PaymentCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.onConfirm();
    }
}
