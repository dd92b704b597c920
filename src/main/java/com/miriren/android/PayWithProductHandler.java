/*
 * Receives the token payment result for PayWithProductTask and posts a PayWithProductPoster to
 * MiriRenImpl.mainHandler when the task has a callback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class PayWithProductHandler implements PluginCallback {

    final PayWithProductTask parent;

    /*package*/ PayWithProductHandler(PayWithProductTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult pluginResult) {
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new PayWithProductPoster(this, pluginResult));
        }
    }

}
