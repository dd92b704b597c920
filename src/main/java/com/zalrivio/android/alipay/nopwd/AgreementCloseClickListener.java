/*
 * Click handler that closes the dialog held by the given AgreementDialog and does nothing else.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class AgreementCloseClickListener implements android.view.View.OnClickListener {
	final AgreementDialog dialog;

	AgreementCloseClickListener(AgreementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dialog.dismiss();
	}
}
