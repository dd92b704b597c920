/*
 * Finishes the host activity when any button of the dialog is clicked, whichever button it is.
 */
package com.miriren.android.frame.ui;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener{
	
	final MiriRenFragment owner;

	FinishClickListener(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.getActivity().finish();
	}

}
