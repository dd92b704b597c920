/*
 * Permission flow in call order: setup stores the request and callback, request asks the system,
 * and onRequestPermissionsResult handles the answer.
 */
package com.e.a.a.b;

import android.content.Context;

import com.e.a.a.UuidCallback;
import com.dalreto.sdk.core.udid.PermissionRequest;

public interface PermissionCallback {
  PermissionCallback setup(Context context, PermissionRequest request, UuidCallback callback);

  void request(Context context);

  void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
