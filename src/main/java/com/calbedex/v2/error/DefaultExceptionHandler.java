package com.calbedex.v2.error;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception under the SDK's tag and hands it on to the handler that was set
 * before. The logout prepared at login stays kept (LogoutDataHandler), so it goes out at the next
 * start.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	private DefaultExceptionHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public static void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof DefaultExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(current));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("Dsv2Trackstat", "uncaught exception in " + thread.getName(), throwable);
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
