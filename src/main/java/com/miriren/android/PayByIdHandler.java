/*
 * Receives the token status check result for PayByIdTask and posts a PayByIdPoster to
 * MiriRenImpl.mainHandler, but only when the task has a callback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class PayByIdHandler implements PluginCallback {

    final PayByIdTask parent;

    /*package*/ PayByIdHandler(PayByIdTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult result) {
        // The callback field is final, so this one check also covers the poster, which calls it
        // without checking.
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new PayByIdPoster(this, result));
        }
    }

}
