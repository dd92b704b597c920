/*
 * Routes the outcomes of the agreement-signing dialog to the plugin. Cancel closes the sign dialog
 * and reports CANCEL; a result or an error is passed to the matching notifyResult overload
 * together with the shared static callback.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;

final class PluginSignListener implements AgreementSignDialog.AgreementSignCallback {
    final AlipayFastPlugin plugin;

    PluginSignListener(AlipayFastPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onCancel() {
        DebugLog.info("AlipayFastPlugin", "onSignCancel 签约取消");
        if (plugin.signDialog != null && plugin.signDialog.isShowing()) {
            plugin.signDialog.dismiss();
        }

        AlipayFastPlugin.callback.onResult(new PluginResult(PluginResult.Status.CANCEL, "user cancel"));
    }

    @Override
    public final void onResult(String payMethodId, String orderId) {
        // Uses the ids supplied by the sign dialog, not the plugin's stored payMethodId and
        // orderId.
        plugin.notifyResult(payMethodId, orderId, AlipayFastPlugin.callback);
    }

    @Override
    public final void onError(String error) {
        plugin.notifyResult(error, AlipayFastPlugin.callback);
    }
}
