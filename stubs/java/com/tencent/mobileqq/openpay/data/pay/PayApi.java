// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves:
// own code written from the app's calls, not the real library. The QQ app is not on this device,
// so the API reports pay as unsupported and a pay request is not started (the order stays unpaid).
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/** A pay request: the merchant's order and its signature. */
public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** Whether every field that the QQ app needs is set. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce)
                && timeStamp > 0 && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sig)
                && !TextUtils.isEmpty(sigType) && !TextUtils.isEmpty(callbackScheme);
    }
}
