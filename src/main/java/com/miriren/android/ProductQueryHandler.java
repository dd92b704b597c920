/*
 * Receives the keyed result for ProductQueryTask and posts a ProductQueryPoster to
 * MiriRenImpl.mainHandler, but only when the task has a callback.
 */
package com.miriren.android;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;

class ProductQueryHandler implements PluginCallback {
    final ProductQueryTask parent;

    ProductQueryHandler(ProductQueryTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(PluginResult result) {
        if (parent.callback != null) {
            MiriRenImpl.mainHandler.post(new ProductQueryPoster(this, result));
        }
    }
}
