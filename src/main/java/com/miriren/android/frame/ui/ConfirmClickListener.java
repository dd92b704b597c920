/*
 * Confirm handler that, if a callback is set, sends the selected method's identifier and the
 * amount parseAmount derives from that method's default value and the dialog's price text.
 */
package com.miriren.android.frame.ui;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;

  ConfirmClickListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onClick(View paramView)
  {
    if (this.owner.callback != null)
      this.owner.callback.onPaymentSelected(this.owner.selectedMethod.identifier, ChargeCenterDialog.parseAmount(this.owner.selectedMethod.default_value, this.owner.priceText));
  }
}
