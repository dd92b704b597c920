/*
 * Holds one queued request's context, parameters and callback until BaseRequestQueue polls it and
 * passes the three to execute.
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;

import com.e.a.a.UuidCallback;

public final class PendingRequest {
  public PermissionRequest request;
  public Context context;
  public UuidCallback callback;

  public PendingRequest(Context context, PermissionRequest request, UuidCallback callback) {
    this.context = context;
    this.request = request;
    this.callback = callback;
  }
}
