package com.miriren.android.frame.ui.exitdialog;

import android.view.View;

import com.miriren.android.frame.ui.ConfirmDialogListener;

/**
 * Click handler for the close icon. It reports a dismiss, the same as the cancel button, never a
 * confirm.
 */
final class CloseClickListener implements View.OnClickListener {

	final PluginResultBuilder owner;
	final ConfirmDialogListener listener;

	CloseClickListener(PluginResultBuilder builder, ConfirmDialogListener dialogListener) {
		owner = builder;
		listener = dialogListener;
	}

	@Override
	public final void onClick(View v) {
		listener.onDismiss();
	}
}
