/*
 * Click handler for the exit dialog's confirm button; any click calls onConfirm on the dialog
 * listener, ignoring the clicked view.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.view.View;

import com.miriren.android.frame.ui.ConfirmDialogListener;

final class ConfirmClickListener implements View.OnClickListener {

	final PluginResultBuilder owner;
	final ConfirmDialogListener listener;

	ConfirmClickListener(PluginResultBuilder builder, ConfirmDialogListener dialogListener) {
		owner = builder;
		listener = dialogListener;
	}

	@Override
	public final void onClick(View v) {
		listener.onConfirm();
	}
}
