/*
 * Reads the "limit" object from a server reply into four static fields of ThirdPartManager; server
 * errors are only logged and leave those fields as they were.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

import org.json.JSONObject;

final class GetLimitCallback implements RequestCallback2 {

	@Override
	public final void onSuccess(final Object content) {
		DebugLog.info(ThirdPartManager.TAG, "server get_limit =" + content.toString());
		try {
			// If the reply has no "limit" object, jo is null and the first optInt throws a
			// NullPointerException that the catch absorbs, so none of the four fields change.
			final JSONObject jo = new JSONObject(content.toString())
					.optJSONObject("limit");

			// optInt gives 0 and optBoolean false for absent keys, so a missing key resets its
			// field.
			ThirdPartManager.thirdPartLimit = jo.optInt("online_pay");
			ThirdPartManager.nativeMaxCount = jo.optInt("sms_pay");
			ThirdPartManager.nativeLimit = jo.optInt("sms_cancel");
			ThirdPartManager.autoMaturityEnabled = jo.optBoolean("alipay_detected");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(final ServerError error) {
		DebugLog.info(ThirdPartManager.TAG, "server get_limit error =" + error.toString());
	}
}
