/*
 * Thin permission helpers: requestPermissions forwards to the Activity's runtime prompt, and the
 * checks ask PackageManager whether this package holds a permission.
 */
package com.e.a.a.b;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
  private static final String TAG = "a";

  public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
    activity.requestPermissions(permissions, requestCode);
  }

  public static boolean hasStoragePermissions(Context context) {
    // Write and read must both be granted; if either is missing, the result is false.
    return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        && hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  public static boolean hasPermission(Context context, String permission) {
    return context.getPackageManager().checkPermission(
        permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
  }
}
