/*
 * Wraps two executors per instance: a plain ExecutorService chosen by type for immediate work, and
 * a ScheduledExecutorService of poolSize core threads for delayed and periodic work. The execute,
 * submit and invoke methods go to the plain executor, and the schedule methods go to the scheduled
 * one. shutdown and shutdownNow act on both, while isShutdown, isTerminated and awaitTermination
 * report only on the plain executor. Instances come from the public constructor only.
 */
package com.norbenor.talvetro.weplay.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <pre>
 *     desc   : 线程池管理工具类
 * </pre>
 */
public final class ThreadPoolManager {

  /**
   * Lint checks that callers pass one of the three constants; SOURCE retention means nothing
   * checks it at run time.
   */
  @IntDef({POOL_FIXED, POOL_CACHED, POOL_SINGLE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface PoolType {
  }
  public static final int POOL_FIXED = 0;
  public static final int POOL_CACHED = 1;
  public static final int POOL_SINGLE = 2;
  private ExecutorService mExecutor;
  private ScheduledExecutorService mScheduledExecutor;

  /**
   * Throws if reached, for example through reflection.
   */
  private ThreadPoolManager() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * @param type     定义的类型
   * @param poolSize 定义线程池的大小
   */
  public ThreadPoolManager(@PoolType int type, int poolSize) {
    // The scheduled pool is created for every type and always sized by poolSize; a negative
    // poolSize throws IllegalArgumentException. A fixed pool also rejects zero, so poolSize 0
    // works with POOL_CACHED or POOL_SINGLE but throws with POOL_FIXED.
    this.mScheduledExecutor = Executors.newScheduledThreadPool(poolSize);
    switch (type) {
      case POOL_FIXED:
        mExecutor = Executors.newFixedThreadPool(poolSize);
        break;
      case POOL_CACHED:
        // poolSize is ignored; threads are created on demand and idle ones are reused.
        mExecutor = Executors.newCachedThreadPool();
        break;
      case POOL_SINGLE:
        // poolSize is ignored; tasks run one at a time in submission order.
        mExecutor = Executors.newSingleThreadExecutor();
        break;
      default:
        break;
    }
  }

  public void execute(Runnable runnable) {
    mExecutor.execute(runnable);
  }

  public void executeAll(List<Runnable> runnables) {
    // Each task is handed over separately, so if one is rejected partway through, the earlier ones
    // are already running.
    for (Runnable task : runnables) {
      mExecutor.execute(task);
    }
  }

  /**
   * Both the plain executor and the scheduled executor are shut down here.
   */
  public void shutdown() {
    // Queued tasks still run. On the scheduled executor, pending delayed tasks still fire by
    // default, while periodic ones stop.
    mExecutor.shutdown();
    mScheduledExecutor.shutdown();
  }

  /**
   * Returns the tasks that were queued on the plain executor but never started.
   */
  public List<Runnable> shutdownNow() {
    // Pending scheduled tasks are dropped and are not in the returned list; running tasks in both
    // pools are interrupted.
    mScheduledExecutor.shutdownNow();
    return mExecutor.shutdownNow();
  }

  public boolean isShutdown() {
    return mExecutor.isShutdown();
  }

  public boolean isTerminated() {
    return mExecutor.isTerminated();
  }

  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    // Waits only on the plain executor, so scheduled tasks may still be running when this returns
    // true.
    return mExecutor.awaitTermination(timeout, unit);
  }

  public <T> Future<T> submit(Callable<T> task) {
    return mExecutor.submit(task);
  }

  public <T> Future<T> submitWithResult(Runnable task, T result) {
    // The future's get returns the given result after the task finishes; for example,
    // submitWithResult(r, "done").get() gives "done".
    return mExecutor.submit(task, result);
  }

  public Future<?> submitRunnable(Runnable task) {
    // On success the future's get returns null.
    return mExecutor.submit(task);
  }

  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
    // Blocks until every task is done; the futures come back in the collection's iteration order.
    return mExecutor.invokeAll(tasks);
  }

  public <T> List<Future<T>> invokeAllWithTimeout(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
    // Tasks still unfinished when the timeout expires are cancelled.
    return mExecutor.invokeAll(tasks, timeout, unit);
  }

  public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
    // Returns the result of one task that completed without throwing and cancels the rest; it
    // throws ExecutionException if none succeeded.
    return mExecutor.invokeAny(tasks);
  }

  public <T> T invokeAnyWithTimeout(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return mExecutor.invokeAny(tasks, timeout, unit);
  }

  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    return mScheduledExecutor.schedule(command, delay, unit);
  }

  public <V> ScheduledFuture<V> scheduleCallable(Callable<V> callable, long delay, TimeUnit unit) {
    return mScheduledExecutor.schedule(callable, delay, unit);
  }

  public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
    // Runs start at initialDelay, initialDelay plus period, and so on; a long run delays the next
    // one instead of overlapping it, and a run that throws stops all later runs.
    return mScheduledExecutor.scheduleAtFixedRate(command, initialDelay, period, unit);
  }

  public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
    // The delay is measured from the end of one run to the start of the next.
    return mScheduledExecutor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
  }
}
