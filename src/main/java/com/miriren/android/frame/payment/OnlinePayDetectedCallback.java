package com.miriren.android.frame.payment;

import android.text.TextUtils;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

/**
 * Stores the detected online payment method and may also record it as the last successful method.
 */
final class OnlinePayDetectedCallback implements RequestCallback2 {

	@Override
	public final void onSuccess(final Object content) {
		DebugLog.info(ThirdPartManager.TAG, "server online_pay_detected =" + content.toString());
		final int methodId = ThirdPartManager.handlePayResponse(content
				.toString());
		// The parsed id and the time of the answer are saved before requestOnlinePayDetected is
		// called, so that it asks again only a day later.
		ThirdPartManager.saveServerMethod(methodId);
		ThirdPartManager.saveOnlinePayDetectedTime();
		ThirdPartManager.requestOnlinePayDetected();
		// 保存最后成功支付 方式
		if (TextUtils.isEmpty(ThirdPartManager.getLastSuccessMethod())) {
			if (methodId != -1) {
				ThirdPartManager.saveLastSuccessMethod(String.valueOf(methodId));
			}
		}
	}

	@Override
	public final void onError(final ServerError error) {
		DebugLog.info(ThirdPartManager.TAG, "server online_pay_detected error =" + error.toString());

	}
}
