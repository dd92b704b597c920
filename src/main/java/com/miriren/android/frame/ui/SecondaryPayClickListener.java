/*
 * Cancels the dialog on the secondary button and reports the click with the product id and current
 * method id. No payment is started here.
 */
package com.miriren.android.frame.ui;

import android.app.Dialog;
import android.view.View;

import com.zalrivio.lib.statistics.ActionReporter;

final class SecondaryPayClickListener implements View.OnClickListener {
	
	final MiriRenFragment owner;
	final Dialog dialog;
	
	SecondaryPayClickListener(MiriRenFragment owner,Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		// payBean must be set, since its productId is read for the report.
		ActionReporter.reportEventWithProduct(owner.payBean.productId, ActionReporter.EVENT_SECONDARY_CLICK, String.valueOf(owner.methodId));
	}

}
