/*
 * Logs which of the two callback outcomes arrived under ThirdPartManager's tag; the result text is
 * ignored and nothing is stored.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.MiriRenImpl;

final class WechatFastListener implements MiriRenImpl.PaymentCallback {
	@Override
	public final void onFailure(final String result) {
		DebugLog.info(ThirdPartManager.TAG, "queryWechatFast false");
	}

	@Override
	public final void onSuccess(final String result) {
		DebugLog.info(ThirdPartManager.TAG, "queryWechatFast true");
	}
}
