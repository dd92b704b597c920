/*
 * Singleton that asks for storage write permission and, once the answer arrives, either starts the
 * UUID fetch or shows a follow-up dialog. setup must run first, because startUuid and the dialog
 * listeners read the request and callback it stores. Each later setup replaces those values for
 * any dialog still open. A denial while a rationale is allowed shows the rationale dialog at most
 * once per instance; after that, denials lead to the dialog that sends the user to app settings.
 */
package com.e.a.a.b;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.e.a.a.UuidCallback;
import com.e.a.a.UuidGetManager;
import com.e.a.a.a.PrefsHelper;
import com.dalreto.sdk.core.udid.ConfirmDialogBuilder;
import com.dalreto.sdk.core.udid.PermissionRequest;

public class PermissionManager implements PermissionCallback {
  public static final int REQUEST_CODE = 10001;
  private static PermissionManager instance;
  private final String TAG = PermissionManager.class.getSimpleName();
  PermissionRequest request;
  UuidCallback callback;
  /**
   * Cleared after the first rationale dialog and never set back, so on the singleton that dialog
   * appears once.
   */
  private boolean rationaleShown = true;

  public static PermissionCallback getInstance() {
    synchronized (PermissionManager.class) {
      if (instance == null) {
        instance = new PermissionManager();
      }
      return instance;
    }
  }

  private void showPermissionDialog(Context context) {
    new ConfirmDialogBuilder(context)
        .setTitle("开启存储空间权限")
        .setMessage2("允许应用存储数据有助于找回因卸载应用丢失的游戏进度。")
        .setPositiveButton2("立即授权", new GrantClickListener(this, context))
        .setNegativeButton2("忽略", new IgnoreClickListener(this, context))
        .create2(false)
        .show();
  }

  private void showSettingsDialog(Context context) {
    new ConfirmDialogBuilder(context)
        .setTitle("开启存储空间权限")
        .setMessage2("允许应用存储数据有助于找回因卸载应用丢失的游戏进度。请在应用信息中找到权限选项并开启存储权限。")
        .setPositiveButton2("去设置", new GoSettingsListener(this, context))
        .setNegativeButton2("忽略", new SettingsIgnoreListener(this, context))
        .create2(false)
        .show();
  }

  private boolean isFirstRun(Context context) {
    // Returns true only on the first call for this preference store, because it writes false right
    // after reading the default of true.
    boolean isFirstRun = PrefsHelper.getBoolean(context, "app_first_runing", true);
    PrefsHelper.putBoolean(context, "app_first_runing", false);
    return isFirstRun;
  }

  final void openAppSettings(Context context) {
    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // A package: URI built from this app's name targets its own details page; context must be an
    // Activity for the cast below.
    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
    settingsIntent.setData(uri);
    ((Activity) context).startActivityForResult(settingsIntent, 1);
  }

  @Override
  public PermissionCallback setup(Context context, PermissionRequest request, UuidCallback callback) {
    this.request = request;
    this.callback = callback;
    return this;
  }

  @Override
  public void request(Context context) {
    PermissionUtils.requestPermissions(((Activity) context), REQUEST_CODE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @Override
  public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    // Results with any other request code are ignored.
    switch (requestCode) {
      case REQUEST_CODE:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          UuidGetManager.getInstance().startUuid(context, request, callback);
        } else {
          if (grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // True when the user denied without choosing not to be asked again, so an in-app
            // explanation can still lead to a new prompt.
            boolean accepted = ((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Example: a first denial with rationale shows the grant dialog and clears
            // rationaleShown; a second denial then skips to the settings dialog.
            if (accepted && rationaleShown) {
              rationaleShown = false;
              showPermissionDialog(context);
              return;
            }
          }
          // Reached for an empty result array, for a denial without rationale, or for a repeat
          // denial.
          showSettingsDialog(context);
        }
        break;
    }
  }
}
