/*
 * Runs one charge request against the plugin registered as "payment", on whatever thread executes
 * it. Action 1 starts a payment from the bean alone. Action 2 first checks methodId against the
 * supported list, then starts a payment with that option. Any other action does nothing. Payment
 * results go to a ChargeResultHandler built around this task.
 */
package com.miriren.android;

import android.content.Context;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.PaymentGateway;
import com.miriren.android.frame.bean.ChargeMethod;

final class ChargePagePayTask implements Runnable {
    final ChargeCodes listener;
    final int action;
    final MiriRenBean bean;
    /**
     * Read only when action is 2.
     */
    final int methodId;

    ChargePagePayTask(ChargeCodes listener, int action, MiriRenBean bean, int methodId) {
        this.listener = listener;
        this.action = action;
        this.bean = bean;
        this.methodId = methodId;
    }

    @Override
    public final void run() {
        ChargeResultHandler d = new ChargeResultHandler(ChargePagePayTask.this);
        PaymentGateway gateway = (PaymentGateway) PluginManager.getInstance((Context) null).getPlugin("payment");
        if (action == 1) {
            gateway.startPaymentWithData(ConfigStore.getInstance().getActivity(), bean,
                    d);
        } else if (action == 2) {
            // 支付方式过滤判定
            boolean isSupportMethod = false;
            // Only ids listed in MiriRenImpl.supportedPayMethods reach startPaymentWithOption. Any
            // other id is reported as failure code -3.
            for (ChargeMethod chargeMethod : MiriRenImpl.supportedPayMethods) {
                if (methodId == chargeMethod.identifier) {
                    isSupportMethod = true;

                    break;
                }
            }
            // 如果在支持列表中
            if (isSupportMethod) {
                gateway.startPaymentWithOption(ConfigStore.getInstance().getActivity(),
                        methodId, bean, d);
            }
            // 不支持
            else {
                // The listener may be null, and then an unsupported method fails silently.
                if (listener != null) {
                    listener.onChargePageFailed(-3,
                            MiriRenImpl.getString("this_payment_not_support"));
                }
            }
        }
    }
}
