/*
 * Closes the help popup when its back icon is clicked: it dismisses HelpDialog's current dialog
 * and then clears that reference.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final HelpDialog helpDialog;

    CloseClickListener(HelpDialog paramHelpDialog) {
        helpDialog = paramHelpDialog;
    }

    public final void onClick(View paramView) {
        helpDialog.dialog.dismiss();
        helpDialog.dialog = null;
    }
}
