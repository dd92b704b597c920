package com.zalrivio.android.alipay.nopwd;

import android.view.View;

/** Back button of the sign dialog: the signing is cancelled. */
final class CallbackClickListener implements View.OnClickListener {
    final AgreementSignDialog dialog;
    final AgreementSignDialog.AgreementSignCallback callback;

    CallbackClickListener(AgreementSignDialog dialog, AgreementSignDialog.AgreementSignCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel();
    }
}
