/*
 * Keeps the charge dialog's alipayChecked flag equal to the fast-pay checkbox state. It reports an
 * analytics action each time the box is cleared, and checking the box sends no report.
 */
package com.miriren.android.frame.ui;

import android.widget.CompoundButton;

import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

final class AlipayFastCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ChargeCenterDialog.PaymentListAdapter owner;

  AlipayFastCheckedListener(ChargeCenterDialog.PaymentListAdapter paramPaymentListAdapter)
  {
    this.owner = paramPaymentListAdapter;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.owner.outer.alipayChecked = true;
    }
    else
    {
      // The report is sent before the flag is cleared, and only when unchecking.
      ActionReporter.reportAction(ActionReporter.EVENT_ALIPAY_FAST_UNCHECKED);
      this.owner.outer.alipayChecked = false;
    }
    DebugLog.debug("IxlavikDialog", "===>alipayfast checkbox isChecked:" + paramBoolean + ",isAipayFastPay:" + this.owner.outer.alipayChecked);
  }
}
