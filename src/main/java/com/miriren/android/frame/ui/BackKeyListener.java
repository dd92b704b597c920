package com.miriren.android.frame.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final MiriRenFragment owner;

  BackKeyListener(MiriRenFragment paramMiriRenFragment)
  {
    this.owner = paramMiriRenFragment;
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Progress is hidden on every key event, including events that are not consumed.
    this.owner.hideProgress();
    DebugLog.debug("IxlavikActivity", paramInt + ",isChangeOk:" + this.owner.isChangeOk);
    // While isChangeOk is set, every key falls through to the dialog's default handling.
    if (this.owner.isChangeOk)
      return false;
    // Only this release event is consumed, after closing whichever payment dialogs are showing.
    // Returning true keeps the dialog from handling it again.
    if ((paramInt == 4) && (paramKeyEvent.getAction() == 1))
    {
      ActionReporter.reportEventWithProduct("", ActionReporter.EVENT_BACK_PRESSED, "");
      if ((this.owner.chargeDialog != null) && (this.owner.chargeDialog.isShowing()))
        this.owner.chargeDialog.dismiss();
      if ((this.owner.selectDialog != null) && (this.owner.selectDialog.isShowing()))
        this.owner.selectDialog.dismiss();
      return true;
    }
    return false;
  }
}
