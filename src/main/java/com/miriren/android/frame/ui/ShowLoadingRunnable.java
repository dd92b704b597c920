/*
 * Shows a progress dialog that cannot be cancelled, with the given message. The dialog is created
 * on first use and reused while the fragment still holds it.
 */
package com.miriren.android.frame.ui;

import android.app.ProgressDialog;

import com.zalrivio.lib.utils.DebugLog;

final class ShowLoadingRunnable implements Runnable {
	
	final MiriRenFragment owner;
	final String message;

	ShowLoadingRunnable(MiriRenFragment owner,String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		if (owner.loadingDialog == null) {
			owner.loadingDialog = new ProgressDialog(owner.getActivity());
			owner.loadingDialog.setMessage(message);
			owner.loadingDialog.setCancelable(false);
			// A failed show is only logged; the dialog stays in the field and is shown again on
			// the next call.
			try {
				owner.loadingDialog.show();
			} catch (Exception e) {
				DebugLog.debug("IxlavikActivity", "mLoadingDialog exception:" + e.getMessage());
			}
		} else{
			try {
				owner.loadingDialog.show();
			} catch (Exception e) {
				DebugLog.debug("IxlavikActivity", "mLoadingDialog exception:" + e.getMessage());
			}
		}
	}
}
