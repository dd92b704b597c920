/*
 * An AlertDialog.Builder for the given context that also keeps the fragment that asked for the
 * dialog.
 */
package com.miriren.android.frame.ui;

import android.app.AlertDialog;
import android.content.Context;

final class AlertDialogBuilder extends AlertDialog.Builder {
	
	final MiriRenFragment owner;

	AlertDialogBuilder(MiriRenFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
