/*
 * Connects the payment dialog's buttons to the plugin. Confirm clears signSuccess and creates an
 * order; cancel closes the shared dialog and reports CANCEL.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;

final class PluginPaymentListener implements PayDialogBuilder.PaymentCallback {
    final AlipayFastPlugin plugin;

    PluginPaymentListener(AlipayFastPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onConfirm() {
        // Cleared first so that PayCallback takes the notifyResult branch instead of showing
        // another confirmation.
        plugin.signSuccess = false;
        plugin.createOrder();
    }

    @Override
    public final void onCancel() {
        DebugLog.info("AlipayFastPlugin", "onPaymentCancel");
        if (AlipayFastPlugin.alipayDialog != null && AlipayFastPlugin.alipayDialog.isShowing()) {
            AlipayFastPlugin.alipayDialog.dismiss();
        }
        AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.CANCEL, "user cancel"));
    }
}
