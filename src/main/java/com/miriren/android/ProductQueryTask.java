/*
 * Registers a ProductQueryHandler on the "payment" plugin under the product id as key. Results
 * reach ProductQueryPoster on the main handler, which turns an OK result into a
 * MiriRenImpl.Product for onProduct and anything else into onError.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class ProductQueryTask implements Runnable {
    /*package*/ final String productId;
    /*package*/ final MiriRenImpl.ProductCallback callback;

    /*package*/ ProductQueryTask(MiriRenImpl.ProductCallback callback, String productId) {
        this.callback = callback;
        this.productId= productId;
    }

    @Override
    public final void run() {
        PluginCallback handler = new ProductQueryHandler(this);
        PluginManager frame = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) frame.getPlugin("payment");
        gateway.registerListenerForKey(productId, handler);
    }
}
