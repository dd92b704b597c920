// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves:
// own code written from the app's calls, not the real library. The QQ app is not on this device,
// so the API reports pay as unsupported and a pay request is not started (the order stays unpaid).
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/** The QQ app's API: whether it supports an API, starting a request, reading its answer intent. */
public interface IOpenApi {
    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
