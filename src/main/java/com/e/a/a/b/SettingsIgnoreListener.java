/*
 * Negative button of the settings dialog: skips settings and starts the UUID fetch through
 * UuidGetManager with the request and callback last stored by PermissionManager.setup.
 */
package com.e.a.a.b;

import android.content.Context;
import android.content.DialogInterface;

import com.e.a.a.UuidGetManager;
import com.dalreto.sdk.core.udid.DialogClickCallback;

final class SettingsIgnoreListener implements DialogClickCallback {

  private PermissionManager manager;

  private Context context;

  SettingsIgnoreListener(PermissionManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override

  public final void onClick(DialogInterface dialog) {
    UuidGetManager.getInstance().startUuid(context, manager.request, manager.callback);
  }
}
