/*
 * Registers an UnsignHandler with the "payment" plugin's setTimeoutListener for the given type.
 * Each result the plugin delivers is posted through the main handler to UnsignPoster and then to
 * this task's PaymentCallback.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/*package*/ final class UnsignTask implements Runnable {

    /*package*/ final MiriRenImpl.PaymentCallback callback;

    /*package*/ final int type;

    /*package*/ UnsignTask(MiriRenImpl.PaymentCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        PluginCallback handler = new UnsignHandler(this);
        PluginManager frame = PluginManager.getInstance((Context) null);
        PaymentGateway gateway = (PaymentGateway) frame.getPlugin("payment");
        gateway.setTimeoutListener(type, handler);
    }
}
