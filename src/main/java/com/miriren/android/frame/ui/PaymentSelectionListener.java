/*
 * Reacts to the user's choice in the payment method list opened for a MiriRenBean. A selection
 * shows a wait dialog and then either pays with the bean directly or, for method 1009 while the
 * host has no confirm dialog, first queries activities with a ChargeCallback and returns without
 * paying. Cancelling closes the loading dialog and reports a CANCEL result to the host.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.MiriRenBean;

final class PaymentSelectionListener implements ChargeCenterCallback {

    final MiriRenFragment host;
    final MiriRenBean payBean;

    PaymentSelectionListener(MiriRenFragment instance, MiriRenBean bean) {
        host = instance;
        payBean = bean;
    }

    @Override
    public final void onPaymentSelected(int p, float price) {
        Log.d("IxlavikActivity", "methodId=" + p + ",price=" + price);
        host.showWaitDialog(host.resourceProvider.getString("wait_for_server_response"));
        DebugLog.info("IxlavikActivity", "onPaymentSelected methodId:" + p + ",price:" + price);
        // Only 1009 with a null confirmDialog takes the query path; once a confirm dialog exists,
        // 1009 pays directly like any other method.
        if (p == 1009 && host.confirmDialog == null) {
            host.queryActivities(new ChargeCallback(this, p));
            return;
        }
        host.payWithBean(p, payBean);
    }

    private static void pickPriceText(float price) {
        String text = "";
        if (price == 10.0f) {
            text = ActionReporter.code10B;
        } else if (price == 30.0f) {
            text = ActionReporter.code30;
        } else if (price == 50.0f) {
            text = ActionReporter.code50;
        } else if (price == 100.0f) {
            text = ActionReporter.code100;
        } else if (price == 200.0f) {
            text = ActionReporter.code200;
        } else if (price == 500.0f) {
            text = ActionReporter.code500;
        }
        TextUtils.isEmpty(text);
    }

    @Override
    public final void onCancel() {
        host.closeLoadingDialog();
        DebugLog.debug("IxlavikActivity", "displayDskyPaymentList onPaymentCancel");
        PluginResult r = new PluginResult(PluginResult.Status.CANCEL);
        host.notifyTransaction(r);
    }
}
