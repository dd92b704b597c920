/*
 * Turns a server reply into success or failure on an AgreementCallback by matching markers in the
 * reply's XML text; server errors always count as failures.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;

final class PayResultCallback2 implements RequestCallback2 {
	final AlipayAgreementApi.AgreementCallback callback;

	PayResultCallback2(AlipayAgreementApi.AgreementCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object result) {
		String resultstr = result.toString();
		// A paid order is reported as a success, any other answer as a failure.
		if (resultstr != null && resultstr.contains("<is_success>T</is_success>")
				&& resultstr.contains("<result_code>ORDER_SUCCESS_PAY_SUCCESS</result_code>") && callback != null) {
			callback.onSuccess();
			return;
		}
		// Reached when either marker is missing or the callback is null; a reply with is_success T
		// but any other result_code still fails.
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public final void onError(ServerError error) {
		error.toString();
		if (callback != null) {
			callback.onFailure();
		}
	}
}
