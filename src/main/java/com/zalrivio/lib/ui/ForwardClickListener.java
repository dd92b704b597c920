/*
 * Click handler that passes the click on to the given CenterDialog's backListener when one is set,
 * without dismissing the dialog.
 */
package com.zalrivio.lib.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final CenterDialog dialog;

    ForwardClickListener(CenterDialog centerdialog) {
        this.dialog = centerdialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.backListener != null)
            this.dialog.backListener.onClick(view);
    }
}
