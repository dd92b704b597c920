/*
 * Key listener for the fragment's dialogs. It closes the loading dialog on every key event. When
 * the back key is released, it dismisses whichever of the payment list and selection center
 * dialogs is showing and consumes the event.
 */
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
    this.owner.closeLoadingDialog();
    DebugLog.debug("IxlavikActivity", paramInt + ",isChangeOk:" + this.owner.needReorder);
    // Once a charge went through (needReorder), every key falls through to the dialog's default handling.
    if (this.owner.needReorder)
      return false;
    // Only the release of the back key (code 4, action 1) is handled, so the press itself falls
    // through. Returning true keeps the dialog from doing its own back handling.
    if ((paramInt == 4) && (paramKeyEvent.getAction() == 1))
    {
      ActionReporter.reportEventWithProduct("", ActionReporter.EVENT_BACK_PRESSED, "");
      if ((this.owner.payListDialog != null) && (this.owner.payListDialog.isShowing()))
        this.owner.payListDialog.dismiss();
      if ((this.owner.selectCenterDialog != null) && (this.owner.selectCenterDialog.isShowing()))
        this.owner.selectCenterDialog.dismiss();
      return true;
    }
    return false;
  }
}
