/*
 * Click handler for the method selection dialog. It reports a close to the SelectListener given at
 * construction, which decides what closing does.
 */
package com.miriren.android.frame.ui;

import android.view.View;

final class MethodDialogClickListener
  implements View.OnClickListener
{
  final PayMethodSelectDialog owner;
  final PayMethodSelectDialog.SelectListener listener;

  MethodDialogClickListener(PayMethodSelectDialog paramPayMethodSelectDialog, PayMethodSelectDialog.SelectListener paramSelectListener)
  {
    this.owner = paramPayMethodSelectDialog;
    this.listener = paramSelectListener;
  }

  public final void onClick(View paramView)
  {
    this.listener.onClose();
  }
}
