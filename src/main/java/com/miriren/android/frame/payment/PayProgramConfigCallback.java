/*
 * Saves the payment plan settings from a server reply: the "plan" string and the
 * "alipay_agreement" number go into ConfigStore, and the plan is also handed to
 * ThirdPartManager.saveThirdPayConfig.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

import org.json.JSONObject;

final class PayProgramConfigCallback implements RequestCallback2 {

	@Override
	public final void onSuccess(final Object content) {
		DebugLog.info(ThirdPartManager.TAG, "server PayProgramConfig =" + content.toString());
		try {
			// A reply that is not a JSON object throws here and is caught below, so nothing is
			// stored; missing keys instead store optString's default and 0.
			final JSONObject jo = new JSONObject(content.toString());
			final String config = jo.optString("plan");
			ConfigStore.getInstance().put("third_pay_program_config", config);

			final int agreementPro = jo.optInt("alipay_agreement");
			ConfigStore.getInstance().put("alipay_agreement", agreementPro);

			ThirdPartManager.saveThirdPayConfig(config);
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onError(final ServerError error) {
		DebugLog.info(ThirdPartManager.TAG, "server PayProgramConfig error =" + error.toString());
	}
}
