/*
 * Positive button of the settings dialog: stores the again_get_uuid flag in preferences, opens
 * this app's system settings page, then closes the dialog.
 */
package com.e.a.a.b;

import android.content.Context;
import android.content.DialogInterface;

import com.e.a.a.a.PrefsHelper;
import com.dalreto.sdk.core.udid.DialogClickCallback;

final class GoSettingsListener implements DialogClickCallback {

  private PermissionManager manager;
  private Context context;

  GoSettingsListener(PermissionManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog) {
    PrefsHelper.putBoolean(context, "again_get_uuid", true);
    manager.openAppSettings(context);
    dialog.dismiss();
  }
}
