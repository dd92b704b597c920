/*
 * Finishes the host activity when the dialog is cancelled; no result is reported here.
 */
package com.miriren.android.frame.ui;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
	
	final MiriRenFragment owner;

	FinishCancelListener(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.getActivity().finish();
	}

}
