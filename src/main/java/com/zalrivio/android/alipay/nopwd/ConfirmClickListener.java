/*
 * Handles a tap on the success dialog's "done" label: it dismisses whatever dialog the owner holds
 * at click time, then calls the callback's onConfirm, so the callback runs after the dialog is
 * closed.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final FastSuccessDialog owner;
    final FastSuccessDialog.PayCallback callback;

    ConfirmClickListener(FastSuccessDialog fastSuccessDialog, FastSuccessDialog.PayCallback paycallback) {
        owner = fastSuccessDialog;
        callback = paycallback;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
        callback.onConfirm();
    }
}
