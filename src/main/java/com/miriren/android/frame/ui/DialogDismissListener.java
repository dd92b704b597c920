/*
 * Turns any dismissal of the charge dialog, whatever its cause, into a cancel on the dialog's
 * callback, if one is set.
 */
package com.miriren.android.frame.ui;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final ChargeCenterDialog owner;

  DialogDismissListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    if (this.owner.callback != null)
      this.owner.callback.onCancel();
  }
}
