/*
 * Handles the payment-method choice from the select dialog. Without a connection it only shows a
 * toast. Otherwise method 31 may be switched to 157 in two cases. The item payment is then
 * prepared, the pay source and wallet flag are put into payParams, and the plugin starts. Closing
 * the dialog marks it dismissed, clears the method and reports CANCEL.
 */
package com.miriren.android.frame.ui;

import android.widget.Toast;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.miriren.android.frame.payment.ThirdPartManager;

final class PaymentSelectCallback implements PayMethodSelectDialog.SelectListener{
	
	final MiriRenFragment owner;

	PaymentSelectCallback(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelect(int methodId, double discount) {
		if (! (ThirdPartManager.isNetworkConnected() || ThirdPartManager.isMobileNetwork())) {
			Toast.makeText(owner.getActivity(), owner.resourceProvider.getString("NETWORK_ERROR"), Toast.LENGTH_LONG).show();
			return;
		}
		owner.customDiscount = discount;
		// A user who is not a fast user but has an agreement moves from 31 to 157 only if 157 is
		// available.
		if (!ThirdPartManager.isAlipayFastUser() && 
				methodId == 31 && 
				ThirdPartManager.hasAlipayAgreement()) {
			if (owner.isMethodAvailable(157)) {
				methodId = 157;
			}
		}
		// If fast pay is eligible for this price and discount, 157 is forced and its product rate
		// replaces the discount passed in.
		if (31 == methodId && 
				ThirdPartManager.isAlipayFastEligible(owner.item.product.price, discount)) {
			owner.customDiscount = ThirdPartManager.getProductRate(157, owner.item.product.id);
			methodId = 157;
		}
		owner.prepareItemPayment(methodId, owner.item.product.price);
		owner.payParams.put("pay_from", ActionReporter.PAY_FROM_SELECT);
		// The flag is stored as the text "true" or "false".
		owner.payParams.put("usewallet", String.valueOf(ThirdPartManager.isAlipayAgreementDefault()));
		owner.startPaymentPlugin();
	}

	@Override
	public final void onClose() {
		owner.selectDismissed = true;
		owner.paymentMethod = null;
		PluginResult pluginResult = new PluginResult(PluginResult.Status.CANCEL);
		owner.notifyTransaction(pluginResult);
	}
}
