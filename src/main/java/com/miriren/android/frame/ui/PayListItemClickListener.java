/*
 * Payment list handler that takes the clicked row's ChargeMethod from the static chargeMethods
 * list and reports it to the dialog's callback.
 */
package com.miriren.android.frame.ui;

import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.frame.bean.ChargeMethod;

final class PayListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChargeCenterDialog owner;

  PayListItemClickListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if ((this.owner.callback != null) && (ChargeCenterDialog.chargeMethods != null))
    {
      ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value = ChargeCenterDialog.parseAmount(((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value, this.owner.priceText);
      // With the fast-pay flag set, identifier 31 is reported as 157. Every other row sends its
      // own identifier.
      if ((this.owner.alipayChecked) && (((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).identifier == 31))
      {
        this.owner.callback.onPaymentSelected(157, ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value);
        return;
      }
      this.owner.callback.onPaymentSelected(((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).identifier, ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value);
    }
  }
}
