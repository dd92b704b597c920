/*
 * Popup item handler that copies the clicked text view's text, prefixed with a space, into the
 * target view and then closes the popup.
 */
package com.miriren.android.frame.ui;

import android.view.View;
import android.widget.TextView;

final class MethodTextClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;
  final TextView targetView;

  MethodTextClickListener(ChargeCenterDialog paramChargeCenterDialog, TextView paramTextView)
  {
    this.owner = paramChargeCenterDialog;
    this.targetView = paramTextView;
  }

  public final void onClick(View paramView)
  {
    TextView localTextView = (TextView)paramView;
    this.targetView.setText(" " + localTextView.getText().toString());
    // The field is cleared after dismissing, so later code sees that no popup is open.
    if (this.owner.popupWindow != null)
    {
      this.owner.popupWindow.dismiss();
      this.owner.popupWindow = null;
    }
  }
}
