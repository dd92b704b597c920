package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** "Get code": starts the button's countdown and asks the server to send the SMS code. */
final class SendCodeClickListener implements View.OnClickListener {
    final AgreementSignDialog dialog;
    final Button button;
    final Context context;
    final AgreementSignDialog.AgreementSignCallback callback;

    SendCodeClickListener(AgreementSignDialog dialog, Button button, Context context,
            AgreementSignDialog.AgreementSignCallback callback) {
        this.dialog = dialog;
        this.button = button;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.readInputs();
        dialog.pinTimer = dialog.new PinCountdownTimer(60000, 1000, button);
        dialog.pinTimer.start();
        if (callback instanceof PluginSignListener) {
            ((PluginSignListener) callback).plugin.registerListenerForKeys(dialog.phoneNum, dialog.account, AlipayFastPlugin.callback);
        }
    }
}
