/*
 * Click handler that first dismisses the given CenterDialog, then passes the same click on to its
 * closeListener when one is set.
 */
package com.zalrivio.lib.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final CenterDialog dialog;

	DismissClickListener(CenterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		if (this.dialog.closeListener != null)
			this.dialog.closeListener.onClick(view);
	}

}
