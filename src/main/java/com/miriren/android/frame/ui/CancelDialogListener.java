/*
 * Reports a CANCEL result when the dialog is cancelled, unless the fragment's transaction has
 * already finished.
 */
package com.miriren.android.frame.ui;

import android.content.DialogInterface;

import com.zalrivio.lib.plugin.PluginResult;

final class CancelDialogListener implements DialogInterface.OnCancelListener{

	final MiriRenFragment owner;

	CancelDialogListener(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// No dismiss call is made here, because a cancelled dialog is already being dismissed when
		// onCancel runs.
		if (!owner.finished) {
		      PluginResult pluginResult = new PluginResult(PluginResult.Status.CANCEL);
		      owner.notifyTransaction(pluginResult);
        }
	}

}
