/*
 * Init listener for a purchase with a chosen pay method. On success it sets
 * MiriRenImpl.sdkInitialized and opens the charge dialog in type 2 with the stored method id. On
 * failure it clears the flag and forwards the status and message to the charge callback, if there
 * is one.
 */
package com.miriren.android;

import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

final class PurchaseByMethodListener
    implements SdkInitListener
{

    PurchaseByMethodListener(int i, MiriRenBean bean, ChargeCodes listener)
    {
        super();
        methodId = i;
        this.bean = bean;
        callback = listener;
    }

    @Override
    public final void onSdkInitializeSuccess()
    {
        ActionReporter.reportAction(ActionReporter.codeJH01000101);
        DebugLog.debug("MiriRen", "purchaseProductByMethodId sdkinit success");
        MiriRenImpl.sdkInitialized = true;
        DebugLog.info("MiriRen", (new StringBuilder("purchaseProductByMethodId by this methodId = ")).append(methodId).toString());
        // Type 2 matches MiriRenLauncher.TYPE_PURCHASE_BY_METHOD, while ChargePageListener passes
        // type 1 and method id -1.
        MiriRenImpl.showChargeDialog(2, methodId, bean, callback);
    }

    @Override
    public final void onSdkInitializeFailed(int i, String s)
    {
        ActionReporter.reportAction(ActionReporter.codeJH01000102);
        DebugLog.debug("MiriRen", (new StringBuilder("purchaseProductByMethodId sdkinit failed status:")).append(i).append(",errMsg:").append(s).toString());
        MiriRenImpl.sdkInitialized = false;
        // With no callback, a failure is only logged and reported.
        if(callback != null)
            callback.onChargePageFailed(i, s);
    }

    final ChargeCodes callback;
    final MiriRenBean bean;
    final int methodId;
}
