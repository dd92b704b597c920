/*
 * Holds the order details given when a success dialog is set up; on confirm it passes them to the
 * plugin's notifyResult, and cancel does nothing.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.bean.MiriRenData;

final class SignTaskCallback implements FastSuccessDialog.PayCallback {
    final AlipayFastPlugin plugin;
    final String orderId;
    final String orderInfo;
    final MiriRenData payData;

    SignTaskCallback(AlipayFastPlugin plugin, String orderId, String orderInfo, MiriRenData payData) {
        this.plugin = plugin;
        this.orderId = orderId;
        this.orderInfo = orderInfo;
        this.payData = payData;
    }

    @Override
    public final void onConfirm() {
        // orderId and orderInfo fill notifyResult's first two arguments in that order, followed by
        // the parsed payment data.
        plugin.notifyResult(orderId, orderInfo, payData);
    }

    @Override
    public final void onCancel() {
    }
}
