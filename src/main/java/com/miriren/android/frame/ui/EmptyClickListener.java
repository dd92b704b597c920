/*
 * Click listener with no action. Attaching it makes a view take clicks that then do nothing.
 */
package com.miriren.android.frame.ui;

import android.view.View;

final class EmptyClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;

  EmptyClickListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onClick(View paramView)
  {
  }
}
