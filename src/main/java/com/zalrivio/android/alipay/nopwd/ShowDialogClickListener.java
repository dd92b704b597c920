/*
 * On click, builds a fresh dialog from the AlipayFastUnsignDialog singleton with the stored
 * context and shows it at once; the builder reference is not read.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    final PayDialogBuilder owner;
    final Context context;

    ShowDialogClickListener(PayDialogBuilder owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        AlipayFastUnsignDialog.getInstance()
                .createDialog(context)
                .show();
    }
}
