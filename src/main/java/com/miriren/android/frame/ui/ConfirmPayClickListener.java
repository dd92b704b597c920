package com.miriren.android.frame.ui;

import android.app.Dialog;
import android.view.View;

import com.zalrivio.lib.statistics.ActionReporter;

final class ConfirmPayClickListener implements View.OnClickListener {
	
	final MiriRenFragment owner;
	final Dialog dialog;
	
	ConfirmPayClickListener(MiriRenFragment owner,Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// payBean must be non-null here, because both the notification and the report read
		// it.
		dialog.cancel();
		owner.payWithBean(1009, owner.payBean);
		ActionReporter.reportEventWithProduct(owner.payBean.productId, ActionReporter.EVENT_CONFIRM_CLICK, String.valueOf(owner.methodId));
	}

}
