/*
 * Popup dismiss listener with an empty body, so dismissing the popup triggers no extra work in the
 * dialog.
 */
package com.miriren.android.frame.ui;

import android.widget.PopupWindow;

final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final ChargeCenterDialog owner;

  PopupDismissListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onDismiss()
  {
  }
}
