/*
 * Throttled payment list handler. It stores parseAmount's value back into the clicked static
 * ChargeMethod, as PayListItemClickListener does, but here identifier 1000 becomes 1008 when
 * alipayChecked is set.
 */
package com.miriren.android.frame.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.frame.bean.ChargeMethod;

final class PayListItemListener
  implements AdapterView.OnItemClickListener
{
  final ChargeCenterDialog owner;

  PayListItemListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Clicks that isRapidClick flags with a 1500 ms window are dropped before anything else runs.
    if (ChargeCenterDialog.isRapidClick(1500L))
      return;
    // No callback, or a null or empty list, makes the click do nothing.
    if ((this.owner.callback != null) && (ChargeCenterDialog.chargeMethods != null) && (ChargeCenterDialog.chargeMethods.size() > 0))
    {
      Log.d("paytest", "position=" + paramInt + ",payList.get(position).identifier=" + ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).identifier + ",payList.get(position).default_value=" + ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value);
      try
      {
        ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value = ChargeCenterDialog.parseAmount(((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value, this.owner.priceText);
        // Example: with alipayChecked true and identifier 1000 this branch is skipped and 1008 is
        // sent. Any other identifier, or an unchecked box, sends the row's own identifier.
        if ((!this.owner.alipayChecked) || (((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).identifier != 1000))
        {
          this.owner.callback.onPaymentSelected(((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).identifier, ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value);
          return;
        }
        this.owner.callback.onPaymentSelected(1008, ((ChargeMethod)ChargeCenterDialog.chargeMethods.get(paramInt)).default_value);
      }
      catch (Exception localException)
      {
        // A failure while parsing or in the callback is printed and then swallowed.
        localException.printStackTrace();
      }
    }
  }
}
