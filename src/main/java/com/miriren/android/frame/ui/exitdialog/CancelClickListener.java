/*
 * Click handler shared by the exit dialog's close icon and cancel button; any click, whatever the
 * view, calls onDismiss on the dialog listener.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.view.View;

import com.miriren.android.frame.ui.ConfirmDialogListener;

final class CancelClickListener implements View.OnClickListener {

	final PluginResultBuilder owner;
	final ConfirmDialogListener listener;

	CancelClickListener(PluginResultBuilder builder, ConfirmDialogListener dialogListener) {
		this.owner = builder;
		this.listener = dialogListener;
	}

	@Override
	public final void onClick(View v) {
		listener.onDismiss();
	}
}
