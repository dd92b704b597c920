/*
 * Click handler that keeps the layout, the icon, name and price views, and the amount given at
 * construction. On click it hands all of them to the dialog's showMethodPopup.
 */
package com.miriren.android.frame.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ExpandAnimationClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;
  final RelativeLayout layout;
  final ImageView icon;
  final TextView nameView;
  final TextView priceView;
  /**
   * The amount is fixed at construction, so a different amount needs a new listener.
   */
  final float amount;

  ExpandAnimationClickListener(ChargeCenterDialog paramChargeCenterDialog, RelativeLayout paramRelativeLayout, ImageView paramImageView, TextView paramTextView1, TextView paramTextView2, float paramFloat)
  {
    this.owner = paramChargeCenterDialog;
    this.layout = paramRelativeLayout;
    this.icon = paramImageView;
    this.nameView = paramTextView1;
    this.priceView = paramTextView2;
    this.amount = paramFloat;
  }

  public final void onClick(View paramView)
  {
    this.owner.showMethodPopup(this.layout, this.icon, this.nameView, this.priceView, this.amount);
  }
}
