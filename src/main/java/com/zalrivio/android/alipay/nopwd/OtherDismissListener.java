/*
 * Dismiss listener tied to the AgreementDialog it receives at construction, which it keeps in
 * host.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.DialogInterface;

final class OtherDismissListener implements DialogInterface.OnDismissListener {
    final AgreementDialog host;

    OtherDismissListener(AgreementDialog agreementDialog) {
        this.host = agreementDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
    }
}
