package com.miriren.android.frame.ui;

import android.view.View;

final class ProductLabelHelpClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;

  ProductLabelHelpClickListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onClick(View paramView)
  {
    // Builds a new help dialog on each click.
    ChargeCenterDialog.showHelpDialog(this.owner.activity).show();
  }
}
