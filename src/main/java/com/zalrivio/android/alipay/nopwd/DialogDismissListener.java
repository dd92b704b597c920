/*
 * Dismiss listener bound to an AlipayFastUnsignDialog; its onDismiss body is empty, so dismissing
 * triggers nothing here.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
	final AlipayFastUnsignDialog dialog;

	DialogDismissListener(AlipayFastUnsignDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface) {
	}
}
