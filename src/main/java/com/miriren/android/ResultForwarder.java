package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin.payment.PaymentGateway;

/**
 * Hands the payment plugin's result to a facade callback on the main thread: OK is success, any
 * other status a failure (a SubscribeCallback gets the status as its error code). A null callback
 * drops the result.
 */
final class ResultForwarder implements PluginCallback {

    final MiriRenImpl.PaymentCallback payment;
    final MiriRenImpl.SubscribeCallback subscribe;

    ResultForwarder(MiriRenImpl.PaymentCallback payment) {
        this.payment = payment;
        this.subscribe = null;
    }

    ResultForwarder(MiriRenImpl.SubscribeCallback subscribe) {
        this.payment = null;
        this.subscribe = subscribe;
    }

    @Override
    public void onResult(final PluginResult result) {
        MiriRenImpl.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean ok = result.getStatus() == PluginResult.Status.OK;
                if (payment != null) {
                    if (ok) payment.onSuccess(result.getMessage());
                    else payment.onFailure(result.getMessage());
                } else if (subscribe != null) {
                    if (ok) subscribe.onSuccess(result.getMessage());
                    else subscribe.onFailure(String.valueOf(result.getStatus()), result.getMessage());
                }
            }
        });
    }

    static PaymentGateway gateway() {
        return (PaymentGateway) PluginManager.getInstance((Context) null).getPlugin("payment");
    }
}
