/*
 * Runnable that asks the "payment" plugin to check the status for a type and product id through
 * checkStatusByToken. The result goes to PayByIdHandler, then through the main handler to
 * PayByIdPoster, which calls this task's PaymentCallback.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class PayByIdTask implements Runnable {

    /*package*/ final int type;

    /*package*/ final String productId;

    /*package*/ final MiriRenImpl.PaymentCallback callback;

    /*package*/ PayByIdTask(MiriRenImpl.PaymentCallback callback, int type, String productId) {
        this.callback = callback;
        this.type = type;
        this.productId = productId;
    }

    @Override
    public final void run() {
        // This local shadows the callback field; the handler reaches the field later through its
        // parent reference.
        PluginCallback callback = new PayByIdHandler(this);

        PluginManager scheduler = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) scheduler.getPlugin("payment");
        gateway.checkStatusByToken(type, productId, callback);
    }

}
