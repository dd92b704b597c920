/*
 * Wraps the caller's listener for the user-info step started by queryOrder. An OK result opens the
 * wallet screen through EWalletPresenter from the stored activity and reports an event with the
 * plugin's paymentId and methodId. Any other status is passed unchanged to the wrapped callback,
 * which must be non-null for that path.
 */
package com.zalrivio.android.ewallet;

import android.app.Activity;

import com.zalrivio.android.ewallet.ui.EWalletPresenter;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

class EWalletResultHandler implements PluginCallback {

    final PluginCallback callback;
    final Activity activity;
    final EWalletPlugin plugin;

    EWalletResultHandler(EWalletPlugin plugin, Activity activity, PluginCallback callback) {
        this.plugin = plugin;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(PluginResult result) {
        if (result.getStatus() == PluginResult.Status.OK) {
            EWalletPresenter.launch(activity);

            ActionReporter.reportEventWithProduct(plugin.paymentId,
                    ActionReporter.codeJH01000801,
                    plugin.methodId);
        } else {
            callback.onResult(result);
        }
    }
}
