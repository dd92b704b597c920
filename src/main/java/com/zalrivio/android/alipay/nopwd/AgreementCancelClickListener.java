package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class AgreementCancelClickListener implements android.view.View.OnClickListener {
	final AgreementDialog dialog;

	AgreementCancelClickListener(AgreementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Closes the inner dialog held by AgreementDialog.
		this.dialog.dialog.dismiss();
	}
}
