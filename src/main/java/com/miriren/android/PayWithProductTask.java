/*
 * Runnable that starts a token payment on the "payment" plugin with an activity, product id and
 * extra info string. The result passes through PayWithProductHandler and the main handler to
 * PayWithProductPoster, which calls this task's RedeemCallback.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class PayWithProductTask implements Runnable {
    /*package*/ final MiriRenImpl.RedeemCallback callback;
    /*package*/ final Activity activity;
    /*package*/ final String productId;
    /*package*/ final String extraInfo;

    /*package*/ PayWithProductTask(MiriRenImpl.RedeemCallback callback, Activity activity, String productId,
                              String extraInfo) {
        this.callback = callback;
        this.activity = activity;
        this.productId = productId;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        // This local shadows the callback field; the handler reads the field later through its
        // parent.
        PluginCallback callback = new PayWithProductHandler(this);
        PaymentGateway gateway = (PaymentGateway) PluginManager.getInstance((Context) null).getPlugin("payment");
        gateway.startPaymentWithToken(activity, productId, extraInfo, callback);
    }

}
