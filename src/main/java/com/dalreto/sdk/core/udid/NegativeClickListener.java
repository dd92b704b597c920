/*
 * Adapts the negative AlertDialog button to the builder's negativeListener, dropping the button
 * index and doing nothing when no listener is set.
 */
package com.dalreto.sdk.core.udid;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
  private ConfirmDialogBuilder builder;

  NegativeClickListener(ConfirmDialogBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (this.builder.negativeListener != null) {
      this.builder.negativeListener.onClick(dialog);
    }
  }
}
