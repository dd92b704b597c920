/*
 * Handles the confirmation dialog's events. Only the link click acts: it shows a paying progress
 * dialog, starts order creation and closes the confirmation dialog.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zalrivio.lib.ui.PayConfirmationDialog;
import com.zalrivio.lib.utils.DebugLog;

class PayDialogCallback
implements PayConfirmationDialog.PayDialogCallback {
    final Activity activity;
    final AlipayNoPwdPlugin plugin;

    PayDialogCallback(AlipayNoPwdPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onLinkClick(String link) {
        DebugLog.debug("AlipayNoPwdPlugin", "showPayDialog ok button onClick");
        // Stored on the plugin so CreateOrderCallback.onSuccess can dismiss it once the order
        // exists.
        this.plugin.payingDialog = ProgressDialog.show(this.activity, null, this.plugin.resourceHelper.getString("alipay_agreenment_paying"));
        this.plugin.payingDialog.show();
        // Runs before payDialog is dismissed; createOrder reads params, not the dialog.
        this.plugin.createOrder();
        this.plugin.payDialog.dismiss();
    }
}
