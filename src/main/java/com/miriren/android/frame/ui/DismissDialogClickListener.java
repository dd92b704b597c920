/*
 * Close handler that dismisses the owner's dialog and then nulls the field, so the owner no longer
 * holds the dismissed dialog.
 */
package com.miriren.android.frame.ui;

import android.view.View;

final class DismissDialogClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;

  DismissDialogClickListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onClick(View paramView)
  {
    this.owner.dialog.dismiss();
    this.owner.dialog = null;
  }
}
