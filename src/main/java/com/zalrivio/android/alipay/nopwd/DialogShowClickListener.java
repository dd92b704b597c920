package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.view.View;

/** The agreement link: shows what the no-password payment agreement is. */
final class DialogShowClickListener implements View.OnClickListener {
    final AgreementSignDialog dialog;
    final Context context;

    DialogShowClickListener(AgreementSignDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AgreementSignDialog.showToast(context, AgreementSignDialog.resourceHelper.getString("alipay_agreenment_quickly_pay_define"));
    }
}
