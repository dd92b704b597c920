/*
 * Receives a dialog button click with only the dialog, not the button index.
 */
package com.dalreto.sdk.core.udid;

import android.content.DialogInterface;

public interface DialogClickCallback {
  void onClick(DialogInterface dialog);
}
