/*
 * Dismiss listener that FastSuccessDialog attaches to every dialog it wraps; it keeps a reference
 * to that owning instance.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final FastSuccessDialog owner;

    DismissListener(FastSuccessDialog fastSuccessDialog) {
        owner = fastSuccessDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
    }
}
