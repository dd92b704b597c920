/*
 * After the charge-method list loads, decides whether the chosen payment method goes straight to
 * the last-payment dialog or falls back to the payment list. A list entry counts when its flag is
 * in the supported mask and overlaps the chosen method's flag; the first such entry becomes
 * owner.chargeMethod. The price to show is kept in owner.lastPrice. The server notice is scheduled
 * once per new title and content hash. Failure shows a network-error toast and reports ERROR.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.PayPreferences;
import com.miriren.android.frame.bean.ChargeMethod;
import com.miriren.android.frame.bean.ChargeWrapper;
import com.miriren.android.frame.payment.ThirdPartManager;

import java.util.ArrayList;

final class ChargeMethodCallback implements ChargeWrapper.ChargeLoadCallback {
	
	final MiriRenFragment owner;
	final PaymentMethod method;
	final float price;
	
	ChargeMethodCallback(MiriRenFragment owner,PaymentMethod method,float price) {
		this.owner = owner;
		this.method = method;
		this.price = price;
	}

	@Override
	public final void onSuccess(ChargeWrapper wrapper) {
		boolean needCharge = false;
		owner.closeLoadingDialog();
		ArrayList<ChargeMethod> list = wrapper.result;
		// The config entry must exist as a Long, since it is unboxed here.
		long supportedList = (Long) ConfigStore.getInstance().get("supported_p_list");
		for (int i = 0; i < list.size(); i++) {
			ChargeMethod chargeMethod = list.get(i);
			// Both bit tests must pass. For example, an entry flag of 4 with a mask of 6 and a
			// method flag of 4 matches, while a method flag of 1 does not.
			if ((chargeMethod.getFlag() & supportedList) != 0) {
				if ((method.flag & chargeMethod.getFlag()) != 0) {
					needCharge = true;
					owner.chargeMethod = chargeMethod;
					break;
				}
			}
		}
		// For method 157 and a fast user, the loop's result is replaced by whether the method's
		// own flag is in the supported mask.
		if (method.methodId == 157 && ThirdPartManager.isAlipayFastUser()) {
			needCharge = (method.flag & supportedList) != 0;
		}
		// 获取上次支付的金额
		owner.lastPrice = price;
		// A price of -1 is replaced by the price saved under last_payment_price.
		if (price == -1) {
			owner.lastPrice = PayPreferences.getFloat("last_payment_price");
		}
		if (needCharge) {
			owner.showLastPaymentDialog(owner.lastPrice);
		} else {
			owner.showPaymentList(owner.lastPrice);
		}
		if (TextUtils.isEmpty(wrapper.noticeTitle) || TextUtils.isEmpty(wrapper.noticeContent)) {
			return;
		}
		int noticeFlag = PayPreferences.getInt("payment.notice.flag");
		String noticeContent = PayPreferences.getString("payment.notice.content");
		String md5Content = Md5Utils.md5(wrapper.noticeTitle + wrapper.noticeContent);
		// The notice is scheduled when no flag is stored (-1) or the saved hash differs, so the
		// same title and content are scheduled only once.
		if (noticeFlag == -1 || !md5Content.equals(noticeContent)) {
			owner.scheduleNotice(2000);
			PayPreferences.putInt2("payment.notice.flag", 1);
			PayPreferences.putString2("payment.notice.content", Md5Utils.md5(wrapper.noticeTitle + wrapper.noticeContent));
		}
	}
	
	@Override
	public final void onFailure() {
		Toast.makeText(owner.getActivity(), owner.resourceProvider.getString("NETWORK_ERROR"), Toast.LENGTH_SHORT).show();
		PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, owner.resourceProvider.getString("NETWORK_ERROR"));
		owner.notifyTransaction(pluginResult);
	}
}
