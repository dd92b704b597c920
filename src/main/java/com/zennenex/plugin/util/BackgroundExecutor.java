package com.zennenex.plugin.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The plugin SDK's one background thread: registrations, reports, list loads and push images run on
 * it in the order they were queued.
 */
public final class BackgroundExecutor implements Executor {

	private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

	private final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "zennenex-background");
			t.setDaemon(true);
			return t;
		}
	});

	private BackgroundExecutor() {
	}

	public static BackgroundExecutor getInstance() {
		return INSTANCE;
	}

	@Override
	public void execute(Runnable task) {
		thread.execute(task);
	}
}
