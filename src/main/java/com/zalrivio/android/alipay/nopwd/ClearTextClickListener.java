package com.zalrivio.android.alipay.nopwd;

import android.view.View;

/** Clear button of the account field. */
final class ClearTextClickListener implements View.OnClickListener {
    final AgreementSignDialog dialog;

    ClearTextClickListener(AgreementSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.accountInput.setText("");
    }
}
