/*
 * Passes the raw text of a successful reply to the owning OnlinePayConfig for parsing; errors are
 * only logged under that class's tag and leave its product map unchanged.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

class NeedOnlinePayShowCallback implements RequestCallback2 {

	/**
	 * Set once in the constructor; each parsed reply lands in its productMap.
	 */
	final OnlinePayConfig owner;

	NeedOnlinePayShowCallback(final OnlinePayConfig owner) {
		this.owner = owner;
	}


	@Override
	public void onSuccess(final Object content) {
		DebugLog.info(OnlinePayConfig.TAG, "need_onlinepay_show =" + content.toString());
		owner.parseProductMap(content.toString());
	}


	@Override
	public void onError(final ServerError error) {
		DebugLog.info(OnlinePayConfig.TAG, "need_onlinepay_show =" + error.toString());
	}
}
