package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.view.View;

/** "Confirm": the typed SMS code is checked by the server, which then signs the agreement. */
final class SignClickListener implements View.OnClickListener {
    final AgreementSignDialog dialog;
    final AgreementSignDialog.AgreementSignCallback callback;
    final Context context;

    SignClickListener(AgreementSignDialog dialog, AgreementSignDialog.AgreementSignCallback callback, Context context) {
        this.dialog = dialog;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.readInputs();
        if (callback instanceof PluginSignListener) {
            ((PluginSignListener) callback).plugin.registerListenerForKey(dialog.accountPin, AlipayFastPlugin.callback);
        }
    }
}
