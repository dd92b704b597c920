/*
 * Receives the status check result for PayQueryTask and posts a PayQueryPoster to
 * MiriRenImpl.mainHandler when the task has a callback. Otherwise the result is dropped.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

/*package*/ class PayQueryHandler implements PluginCallback {

        final PayQueryTask parent;

        /*package*/ PayQueryHandler(PayQueryTask parent) {
            this.parent = parent;
        }

        @Override
        public void onResult(PluginResult result) {
            if (parent.callback != null) {
                MiriRenImpl.mainHandler.post(new PayQueryPoster(this, result));
            }
        }
    }
