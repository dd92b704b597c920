/*
 * Button handler that moves from the unsign prompt to the agreement dialog: it reports an action,
 * then builds and shows the shared AgreementDialog on the stored context, then dismisses the
 * prompt.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.view.View;

import com.zalrivio.lib.statistics.ActionReporter;

final class ShowAgreementDialogClickListener implements android.view.View.OnClickListener {
	final AlipayFastUnsignDialog dialog;
	final Context context;

	ShowAgreementDialogClickListener(AlipayFastUnsignDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		ActionReporter.reportAction(ActionReporter.codeA000026);
		AgreementDialog.getInstance().createDialog(context).show();
		dialog.dialog.dismiss();
	}
}
