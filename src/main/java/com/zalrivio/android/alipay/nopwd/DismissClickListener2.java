package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class DismissClickListener2 implements android.view.View.OnClickListener {
	final AgreementDialog dialog;

	DismissClickListener2(AgreementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Closes the inner dialog held by AgreementDialog.
		this.dialog.dialog.dismiss();
	}
}
