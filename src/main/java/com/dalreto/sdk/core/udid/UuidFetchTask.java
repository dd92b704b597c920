/*
 * Runnable queued by BaseRequestQueue.fetchUuid2. On the executor's worker thread, it passes the
 * request's title and message, the callback and the result listener to UdidConfigUtil.getUdid.
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;
import android.util.Log;

import com.e.a.a.UuidCallback;

public class UuidFetchTask implements Runnable {
  private final String TAG = UuidFetchTask.class.getSimpleName();

  private Context context;
  private PermissionRequest request;
  private UuidCallback callback;
  private ResultListener listener;

  public UuidFetchTask(Context context, PermissionRequest request, UuidCallback callback,
                       ResultListener resultListener) {
    this.context = context;
    this.request = request;
    this.callback = callback;
    this.listener = resultListener;
  }

  @Override
  public void run() {
    Log.i(TAG, "UuidGetTask_run");
    // Requires a non-null request; title and message carry the key and token set through
    // PermissionRequest.
    UdidConfigUtil.getUdid(context, request.title, request.message, callback, listener);
  }
}
