/*
 * Dismisses the dialog on a button click and, unless the fragment has already finished, ends the
 * transaction with a CANCEL result.
 */
package com.miriren.android.frame.ui;

import android.content.DialogInterface;

import com.zalrivio.lib.plugin.PluginResult;

final class DismissCancelClickListener implements DialogInterface.OnClickListener{
	
	final MiriRenFragment owner;

	DismissCancelClickListener(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// This check keeps a transaction that already has its outcome from reporting an extra
		// cancel.
		if (!owner.finished) {
		      PluginResult pluginResult = new PluginResult(PluginResult.Status.CANCEL);
		      owner.notifyTransaction(pluginResult);
      }
	}

}
