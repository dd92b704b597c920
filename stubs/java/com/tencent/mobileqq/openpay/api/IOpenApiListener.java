// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves:
// own code written from the app's calls, not the real library. The QQ app is not on this device,
// so the API reports pay as unsupported and a pay request is not started (the order stays unpaid).
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** Gets the QQ app's answer to a request. */
public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
