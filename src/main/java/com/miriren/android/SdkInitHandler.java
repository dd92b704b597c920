/*
 * SDK init listener that records the outcome in the static MiriRenImpl.sdkInitialized flag, true
 * on success and false on failure. It also logs the status and message when init fails.
 */
package com.miriren.android;

import com.zalrivio.lib.utils.DebugLog;

/* package */ final class SdkInitHandler implements SdkInitListener {

    @Override
    public final void onSdkInitializeSuccess() {
        DebugLog.debug("MiriRen", "showChargePage sdkinit success");
        MiriRenImpl.sdkInitialized = true;
    }

    @Override
    public final void onSdkInitializeFailed(int status, String errMsg) {
        DebugLog.debug("MiriRen", "showChargePage sdkinit failed"
                + " status:" + status + ",errMsg:" + errMsg);
        MiriRenImpl.sdkInitialized = false;
    }
}
