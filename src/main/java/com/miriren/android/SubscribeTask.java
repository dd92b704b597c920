/*
 * Runnable that starts a payment on the "payment" plugin for the given activity. The result passes
 * through SubscribeResultHandler and the main handler to SubscribeResultPoster, which calls this
 * task's RedeemCallback.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class SubscribeTask implements Runnable {
    /*package*/ final MiriRenImpl.RedeemCallback callback;
    /*package*/ final Activity activity;
    
    /*package*/ SubscribeTask(MiriRenImpl.RedeemCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // This local shadows the callback field, which the handler later reads through its parent.
        PluginCallback callback = new SubscribeResultHandler(this);
        PaymentGateway gateway = (PaymentGateway) PluginManager.getInstance((Context) null).getPlugin("payment");
        gateway.startPayment(activity, callback);
    }

}
