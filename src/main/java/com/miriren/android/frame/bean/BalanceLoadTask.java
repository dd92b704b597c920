/*
 * Background job that fetches the payment profile and parses it into a fresh ChargeWrapper. It
 * copies only the balance into the shared ChargeWrapper.instance. It then posts a main-thread
 * task: BalanceEmptyTask when the list of charge methods is missing or empty, otherwise
 * BalanceSuccessTask carrying the fresh wrapper.
 */
package com.miriren.android.frame.bean;

import com.google.gson.Gson;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

final class BalanceLoadTask implements Runnable {
	
	final ChargeWrapper.ChargeLoadCallback callback;
	
	BalanceLoadTask(ChargeWrapper.ChargeLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Object result = ChargeWrapper.requestPaymentProfile();
    	if (result != null && !(result instanceof ServerError)) {
    		String json = (String) result;
    		DebugLog.debug("ChargeWrapper", json);
    		Gson gson = new Gson();
    		try {
    			ChargeWrapper wrapper = gson.fromJson(json, ChargeWrapper.class);
				if (wrapper == null || wrapper.result == null || wrapper.result.size() == 0) {
	    			ChargeWrapper.mainHandler.post(new BalanceEmptyTask(this));
	    			return;
	    		}
				// Only the balance is written into the shared instance, so the charge methods,
				// notice and discounts from an earlier ChargeLoadTask are kept.
				ChargeWrapper.instance.balance = wrapper.balance;
				ChargeWrapper.mainHandler.post(new BalanceSuccessTask(this, wrapper));

			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}
}
