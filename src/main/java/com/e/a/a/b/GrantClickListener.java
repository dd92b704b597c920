/*
 * Positive button of the rationale dialog: asks the system again for storage write permission
 * through the manager, whose onRequestPermissionsResult gets the answer, then closes the dialog.
 */
package com.e.a.a.b;

import android.content.Context;
import android.content.DialogInterface;

import com.dalreto.sdk.core.udid.DialogClickCallback;

final class GrantClickListener implements DialogClickCallback {

  private PermissionManager manager;
  private Context context;

  GrantClickListener(PermissionManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override

  public final void onClick(DialogInterface dialog) {
    manager.request(context);
    dialog.dismiss();
  }
}
