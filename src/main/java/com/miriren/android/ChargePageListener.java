/*
 * Connects SDK initialization to the charge page. On success it sets the shared
 * MiriRenImpl.sdkInitialized flag and opens the charge dialog with the stored bean and callback.
 * On failure it clears the flag and passes the status and message to the callback, if there is
 * one.
 */
package com.miriren.android;

import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

final class ChargePageListener
    implements SdkInitListener
{

    ChargePageListener(MiriRenBean bean, ChargeCodes listener)
    {
        super();
        this.bean = bean;
        callback = listener;
    }

    @Override
    public final void onSdkInitializeSuccess()
    {
        ActionReporter.reportAction(ActionReporter.codeJH01000101);
        DebugLog.debug("MiriRen", "showDskyChargePage sdkinit success");
        MiriRenImpl.sdkInitialized = true;
        // Type 1 matches MiriRenLauncher.TYPE_CHARGE_PAGE. The -1 fills the method-id slot, which
        // PurchaseByMethodListener fills with a real id.
        MiriRenImpl.showChargeDialog(1, -1, bean, callback);
    }

    @Override
    public final void onSdkInitializeFailed(int i, String s)
    {
        ActionReporter.reportAction(ActionReporter.codeJH01000102);
        DebugLog.debug("MiriRen", (new StringBuilder("showDskyChargePage sdkinit failed status:")).append(i).append(",errMsg:").append(s).toString());
        MiriRenImpl.sdkInitialized = false;
        if(callback != null)
            callback.onChargePageFailed(i, s);
    }

    final ChargeCodes callback;
    final MiriRenBean bean;
}
