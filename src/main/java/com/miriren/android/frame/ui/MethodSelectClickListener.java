/*
 * Handles a click on one entry of the method popup. The ChargeMethod in the clicked view's tag
 * supplies the icon and name for the views given at construction, and the price view is cleared.
 * The method then becomes the dialog's selectedMethod, which ConfirmClickListener submits, and the
 * popup is closed.
 */
package com.miriren.android.frame.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.frame.bean.ChargeMethod;

final class MethodSelectClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;
  final ImageView icon;
  final TextView nameView;
  final TextView priceView;

  MethodSelectClickListener(ChargeCenterDialog paramChargeCenterDialog, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2)
  {
    this.owner = paramChargeCenterDialog;
    this.icon = paramImageView;
    this.nameView = paramTextView1;
    this.priceView = paramTextView2;
  }

  public final void onClick(View paramView)
  {
    // The tag must be a ChargeMethod, or the cast throws.
    ChargeMethod localChargeMethod = (ChargeMethod)paramView.getTag();
    // Uses the chosen method's pressed icon name for both states.
    this.icon.setImageDrawable(this.owner.createPressedDrawable((String)this.owner.methodIconNamesPressed.get(localChargeMethod.identifier), (String)this.owner.methodIconNamesPressed.get(localChargeMethod.identifier)));
    this.nameView.setText(localChargeMethod.name);
    this.priceView.setText("");
    this.owner.selectedMethod = localChargeMethod;
    if (this.owner.popupWindow != null)
    {
      this.owner.popupWindow.dismiss();
      this.owner.popupWindow = null;
    }
  }
}
