/*
 * Dismisses the loading dialog if one exists and drops the reference even if dismiss throws, so
 * the next show builds a new dialog.
 */
package com.miriren.android.frame.ui;

final class DismissLoadingRunnable implements Runnable {
	
	final MiriRenFragment owner;

	DismissLoadingRunnable(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.loadingDialog != null) {
			try {
				owner.loadingDialog.dismiss();
			} catch (Exception e) {
				owner.loadingDialog = null;
			}
			owner.loadingDialog = null;
		}
	}

}
