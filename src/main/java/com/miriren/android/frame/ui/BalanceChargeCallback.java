/*
 * Handles the charge-method list loaded for a price. It closes the loading dialog and picks method
 * 132 when the reported balance covers the price and that method is enabled in the supported mask.
 * It then shows either the last payment or the full payment list. After that it schedules the
 * server notice once per distinct title and content, tracked by an MD5 in PayPreferences. On
 * failure it shows a network-error toast and ends the transaction with an ERROR result.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.PayPreferences;
import com.miriren.android.frame.bean.ChargeMethod;
import com.miriren.android.frame.bean.ChargeWrapper;

final class BalanceChargeCallback implements ChargeWrapper.ChargeLoadCallback {
	
	final MiriRenFragment owner;
	final float price;

	BalanceChargeCallback(MiriRenFragment owner,float price) {
		this.owner = owner;
		this.price = price;
	}

	@Override
	public final void onSuccess(ChargeWrapper wrapper) {
		owner.closeLoadingDialog();
		// The config entry must be present and hold a Long, because the cast result is unboxed
		// into a long.
		long supportlist = (Long) ConfigStore.getInstance().get("supported_p_list");
        String balance = wrapper.balance;
        DebugLog.debug("IxlavikActivity", "getLdbBalanceFromServer price=" + price);
        // A balance of "-1" skips the check. Otherwise the string is parsed as a float, so a
        // balance of "10.0" against a price of 6.0 lets method 132 be chosen.
        if (!"-1".equals(balance) && Float.valueOf(balance) >= price) {
            for (int i = 0; i < wrapper.result.size(); i++) {
                ChargeMethod method = (ChargeMethod) wrapper.result.get(i);
                // A method qualifies only if its identifier is 132 and its flag shares at least
                // one bit with the supported mask; the loop stops at the first match.
                if (method.identifier == 132 && (method.getFlag() & supportlist) != 0) {
                    DebugLog.debug("IxlavikActivity", "showLastPayment ldb balance >= price");
                    owner.methodId = 132;
                    break;
                }
            }
        }
        // The last-used method is shown directly unless none is recorded (-1) or it is 45 or 41,
        // which fall back to the full list.
        if (owner.lastMethodId != -1 
        		&& owner.lastMethodId != 45
        		&& owner.lastMethodId != 41) {
        	owner.showLastPayment(owner.lastMethodId, price);
        } else {
        	owner.showPaymentList(price);
        }
        // A notice needs both a title and content; if either is empty, nothing more is done.
        if (TextUtils.isEmpty(wrapper.noticeTitle) || TextUtils.isEmpty(wrapper.noticeContent)) {
			return;
		}
		int noticeFlag = PayPreferences.getInt("payment.notice.flag");
		String noticeContent = PayPreferences.getString("payment.notice.content");
		String md5Content = Md5Utils.md5(wrapper.noticeTitle + wrapper.noticeContent);
		// The notice is scheduled when no flag is stored (-1) or the stored hash differs from the
		// current one. An unchanged notice is therefore scheduled only once, and the new flag and
		// hash are saved straight after.
		if (noticeFlag == -1 || !md5Content.equals(noticeContent)) {
			owner.scheduleNotice(2000);
			PayPreferences.putInt2("payment.notice.flag", 1);
			PayPreferences.putString2("payment.notice.content", Md5Utils.md5(wrapper.noticeTitle + wrapper.noticeContent));
		}
		
	}

	@Override
	public final void onFailure() {
		 // The same NETWORK_ERROR text is both shown to the user and sent as the ERROR result.
		 Toast.makeText(owner.getActivity(), owner.resourceProvider.getString("NETWORK_ERROR"), Toast.LENGTH_SHORT).show();
	     owner.notifyTransaction(new PluginResult(PluginResult.Status.ERROR, owner.resourceProvider.getString("NETWORK_ERROR")));
	}

}
