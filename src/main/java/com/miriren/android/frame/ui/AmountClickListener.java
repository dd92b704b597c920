/*
 * Click handler for a fixed amount button. It passes the amount to the dialog's callback with -1
 * in place of a method id.
 */
package com.miriren.android.frame.ui;

import android.view.View;

final class AmountClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;
  final float amount;

  AmountClickListener(ChargeCenterDialog paramChargeCenterDialog, float paramFloat)
  {
    this.owner = paramChargeCenterDialog;
    this.amount = paramFloat;
  }

  public final void onClick(View paramView)
  {
    this.owner.callback.onPaymentSelected(-1, this.amount);
  }
}
