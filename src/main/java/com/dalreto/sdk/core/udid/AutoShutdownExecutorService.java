/*
 * Wraps an executor so that when this wrapper is garbage-collected, its finalizer shuts the
 * wrapped executor down.
 */
package com.dalreto.sdk.core.udid;

import java.util.concurrent.ExecutorService;

public final class AutoShutdownExecutorService extends DelegatingExecutorService {
  public AutoShutdownExecutorService(ExecutorService delegate) {
    super(delegate);
  }

  @Override
  protected final void finalize() {
    super.shutdown();
  }
}
