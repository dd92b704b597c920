// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves:
// own code written from the app's calls, not the real library. The QQ app is not on this device,
// so the API reports pay as unsupported and a pay request is not started (the order stays unpaid).
package com.tencent.mobileqq.openpay.data.base;

/** An answer of the QQ app: retCode 0 is success. */
public class BaseResponse {
    public int retCode = -1;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
