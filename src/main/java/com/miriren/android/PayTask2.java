/*
 * Runnable that asks the "payment" plugin for checkStatusWithExtra with a type, product id and
 * detail string. The result passes through PayHandler and the main handler to PayPoster, which
 * calls this task's PaymentCallback.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class PayTask2 implements Runnable {
    /*package*/ final MiriRenImpl.PaymentCallback callback;
    /*package*/ final int type;
    /*package*/ final String productId;
    /*package*/ final String detail;

    /*package*/ PayTask2(MiriRenImpl.PaymentCallback callback, int type, String productId,
            String detail) {
        this.callback = callback;
        this.type  =type;
        this.productId=productId;
        this.detail=detail;
    }

    
    @Override
    public final void run() {
        // This local shadows the callback field; PayHandler reads the field through its parent,
        // not this object.
        PluginCallback callback = new PayHandler(this);
        
        PluginManager frame = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) frame.getPlugin("payment");
        gateway.checkStatusWithExtra(type, productId, detail, callback);
    }

}
