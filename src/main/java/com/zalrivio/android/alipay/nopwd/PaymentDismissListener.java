/*
 * Dismiss listener whose onDismiss does nothing, so closing the payment dialog by itself sends no
 * callback or result.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.DialogInterface;

final class PaymentDismissListener implements DialogInterface.OnDismissListener {
    final PayDialogBuilder owner;

    PaymentDismissListener(PayDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
