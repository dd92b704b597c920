/*
 * Receives the result of PayWithCodeTask's payment and posts a PayWithCodePoster to
 * MiriRenImpl.mainHandler, but only when the task has a callback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class PayWithCodeHandler implements PluginCallback {

    final PayWithCodeTask parent;

    PayWithCodeHandler(PayWithCodeTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult pluginResult) {
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new PayWithCodePoster(this, pluginResult));
        }
    }

}
