/*
 * Runnable that asks the "payment" plugin to check the status for a type. The result passes
 * through PayQueryHandler and the main handler to PayQueryPoster, which calls this task's
 * PaymentCallback.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class PayQueryTask implements Runnable {

    /*package*/ final int type;

    /*package*/ final MiriRenImpl.PaymentCallback callback;

    /*package*/ PayQueryTask(MiriRenImpl.PaymentCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        // This local shadows the callback field, which the handler later reads through parent.
        PluginCallback callback = new PayQueryHandler(this);

        PluginManager scheduler = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) scheduler.getPlugin("payment");
        gateway.checkStatus(type, callback);
    }
}
