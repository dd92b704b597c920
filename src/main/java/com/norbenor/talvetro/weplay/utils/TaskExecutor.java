/*
 * Shares one lazily created thread pool across the app for running Runnables in the background.
 */
package com.norbenor.talvetro.weplay.utils;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    /** 单例*/
    private static volatile TaskExecutor instance;

    private final int poolSize;
    private final int keepAlive = 1;
    private final TimeUnit timeUnit = TimeUnit.SECONDS;
    private final BlockingQueue<Runnable> workQueue;
    private final ExecutorService executor;

    /**
     * Core size equals the processor count and the maximum is twice that; tasks that find every
     * core thread busy wait in the unbounded LinkedBlockingQueue, and idle threads above core size
     * end after 1 second.
     */
    private TaskExecutor(){
        poolSize = Runtime.getRuntime().availableProcessors();
        workQueue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(
                poolSize,
                poolSize * 2,
                1,
                timeUnit,
                workQueue);
    }

    /**
     * Being synchronized, concurrent first calls create only one instance.
     */
    public static synchronized TaskExecutor getInstance(){
        if (instance == null){
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Returns at once; the task runs later on a pool thread, waiting in the queue when core
     * threads are busy.
     */
    public void execute(@NonNull Runnable runnable){
        executor.execute(runnable);
    }
}
