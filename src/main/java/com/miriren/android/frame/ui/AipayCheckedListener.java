/*
 * Checkbox listener that copies the checked state into the dialog's alipayChecked flag, but only
 * for method id 31. Any other id leaves the flag unchanged and only logs it.
 */
package com.miriren.android.frame.ui;

import android.widget.CompoundButton;

import com.zalrivio.lib.utils.DebugLog;

final class AipayCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ChargeCenterDialog.MethodGridAdapter owner;
  final int methodId;

  AipayCheckedListener(ChargeCenterDialog.MethodGridAdapter paramMethodGridAdapter, int paramInt)
  {
    this.owner = paramMethodGridAdapter;
    this.methodId = paramInt;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // The id is fixed when the listener is built, so each grid cell needs its own instance.
    if (this.methodId == 31)
    {
      if (paramBoolean)
        this.owner.outer.alipayChecked = true;
      else
        this.owner.outer.alipayChecked = false;
    }
    DebugLog.info("IxlavikDialog", "onCheckedChanged = " + paramBoolean + "  isAipayFastPay  = " + this.owner.outer.alipayChecked);
  }
}
