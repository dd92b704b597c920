/*
 * Cancel button handler for the unsign dialog: it reports an action first, then dismisses the
 * dialog held by the AlipayFastUnsignDialog.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

import com.zalrivio.lib.statistics.ActionReporter;

final class CancelStatClickListener implements android.view.View.OnClickListener {
	final AlipayFastUnsignDialog dialog;
	
	CancelStatClickListener(AlipayFastUnsignDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		ActionReporter.reportAction(ActionReporter.codeA000025);
		this.dialog.dialog.dismiss();
	}
}
