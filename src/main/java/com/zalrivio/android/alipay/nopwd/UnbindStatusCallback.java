/*
 * Reports an unbind request to the caller. Any successful reply clears the saved isAlipayFastUser
 * flag and sends OK with the reply's string form, and a server error sends ERROR with the error
 * text. Each outcome is also reported as an unsign action.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;

final class UnbindStatusCallback
implements RequestCallback2 {
    final PluginCallback callback;

    UnbindStatusCallback(PluginCallback pluginCallback) {
        this.callback = pluginCallback;
    }

    @Override
    public final void onError(ServerError serverError) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, serverError.toString());
        this.callback.onResult(pluginResult);
        ActionReporter.reportAction(ActionReporter.AGREEMENT_UNSIGN_FAIL);
    }

    @Override
    public final void onSuccess(Object object) {
        String response = object.toString();
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, response);
        // Cleared before the callback runs, so its handler already sees the user as unsigned.
        AgreementManager.saveBoolean("isAlipayFastUser", false);
        this.callback.onResult(pluginResult);
        ActionReporter.reportAction(ActionReporter.AGREEMENT_UNSIGN_SUCCESS);
    }
}
