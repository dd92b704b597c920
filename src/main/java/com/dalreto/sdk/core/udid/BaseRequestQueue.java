/*
 * Requests take two routes. On the queue route, enqueue stores a PendingRequest and, when idle,
 * hands it to the subclass's execute. Results arrive through onResult from any thread and are
 * posted to a ResultHandler, which runs the caller's callback, clears busy and starts the next
 * request. On the direct route, fetchUuid2 runs a UuidFetchTask on a one-thread executor without
 * touching the pending list or the busy flag.
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;

import com.e.a.a.UuidCallback;
import com.e.a.a.UuidProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs at most one queued request at a time. enqueue starts one only when idle, and each result,
 * success or failure, starts the next.
 */
public abstract class BaseRequestQueue implements UuidProvider, ResultListener {
  protected final String TAG = BaseRequestQueue.class.getSimpleName();
  private List pendingRequests = null;
  private ExecutorService executor;
  /**
   * Set by startTask and cleared only by markIdle from the handler; enqueue starts a request only
   * while this is false.
   */
  private boolean busy;
  private ResultHandler handler;

  public BaseRequestQueue() {
    busy = false;
    pendingRequests = new ArrayList();
    // Built in the constructor, so the Handler binds to the Looper of the thread that creates the
    // queue, and callbacks run on that thread.
    handler = new ResultHandler(this);
    // One worker thread with room for 50 waiting tasks; once that queue is full, a further execute
    // is rejected by the pool's default policy.
    executor = new AutoShutdownExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue(50)));
  }

  @Override
  public void onResult(ResultMessage message) {
    handler.obtainMessage(0, message).sendToTarget();
  }

  protected void startTask(PendingRequest request) {
    if (request != null) {
      busy = true;
      execute(request.context, request.request, request.callback);
    }
  }


  protected PendingRequest pollTask() {
    if (!pendingRequests.isEmpty()) {
      return (PendingRequest) pendingRequests.remove(0);
    }
    return null;
  }

  protected void runNext() {
    PendingRequest request2Run = pollTask();
    // With an empty list, startTask gets null and busy stays false, so the next enqueue starts at
    // once.
    startTask(request2Run);
  }

  protected abstract void execute(Context context, PermissionRequest request, UuidCallback callback);

  protected void markIdle() {
    busy = false;
  }

  protected synchronized void fetchUuid2(Context context, PermissionRequest request, UuidCallback callback) {
    UuidFetchTask fetchTask = new UuidFetchTask(context.getApplicationContext(), request, callback, this);
    executor.execute(fetchTask);
  }

  protected synchronized void enqueue(Context context, PermissionRequest request, UuidCallback callback) {
    PendingRequest newRequest = new PendingRequest(context, request, callback);
    pendingRequests.add(newRequest);
    // When busy, the new request waits until a result calls runNext.
    if (!busy) {
      PendingRequest request2Run = pollTask();
      startTask(request2Run);
    }
  }

}
