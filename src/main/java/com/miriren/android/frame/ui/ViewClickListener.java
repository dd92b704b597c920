/*
 * Click handler that asks the dialog to show its amount popup for the text view given at
 * construction, not for the view that was clicked.
 */
package com.miriren.android.frame.ui;

import android.view.View;
import android.widget.TextView;

final class ViewClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;
  final TextView targetView;

  ViewClickListener(ChargeCenterDialog paramChargeCenterDialog, TextView paramTextView)
  {
    this.owner = paramChargeCenterDialog;
    this.targetView = paramTextView;
  }

  public final void onClick(View paramView)
  {
    this.owner.showAmountPopup(this.targetView);
  }
}
