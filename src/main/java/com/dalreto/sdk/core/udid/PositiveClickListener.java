/*
 * Adapts the positive AlertDialog button to the builder's positiveListener, read at click time,
 * and ignores the click when no listener is set.
 */
package com.dalreto.sdk.core.udid;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
  private ConfirmDialogBuilder builder;

  PositiveClickListener(ConfirmDialogBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (this.builder.positiveListener != null) {
      this.builder.positiveListener.onClick(dialog);
    }
  }
}
