/*
 * Runnable that starts a tagged payment on the "payment" plugin for the given activity and product
 * id. The result passes through PayWithCodeHandler and the main handler to PayWithCodePoster,
 * which calls this task's RedeemCallback.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class PayWithCodeTask implements Runnable {
    /*package*/ final MiriRenImpl.RedeemCallback callback;
    /*package*/ final Activity activity;
    /*package*/ final String productId;

    /*package*/ PayWithCodeTask(MiriRenImpl.RedeemCallback callback, Activity activity, String productId) {
        this.callback = callback;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public final void run() {
        // This local shadows the callback field, which the handler later reads through its parent
        // reference.
        PluginCallback callback = new PayWithCodeHandler(this);

        PluginManager scheduler = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) scheduler.getPlugin("payment");
        // Unlike most gateway calls here, this one takes the callback before the product id.
        gateway.startPaymentWithTag(activity, callback, productId);
    }
}
