/*
 * Implements ExecutorService by forwarding every call, unchanged, to a wrapped executor, so a
 * subclass can add behaviour around an existing pool. Results, futures and exceptions all come
 * from the delegate, and the class keeps no state besides that reference. Since submit, invokeAll
 * and invokeAny are overridden as well, none of AbstractExecutorService's own task wrapping runs
 * here.
 */
package com.dalreto.sdk.core.udid;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DelegatingExecutorService extends AbstractExecutorService {
  private final ExecutorService delegate;

  /**
   * Package-private: only code in this package can build one, as AutoShutdownExecutorService does.
   */
  DelegatingExecutorService(ExecutorService delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public List invokeAll(Collection tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override
  public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  /**
   * Shuts down the delegate itself, since no tasks ever run in the wrapper.
   */
  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public Future submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override
  public Future submit(Runnable task, Object result) {
    return delegate.submit(task, result);
  }

  @Override
  public Future submit(Callable task) {
    return delegate.submit(task);
  }
}
