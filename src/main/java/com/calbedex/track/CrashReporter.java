/*
 * Catches uncaught exceptions app-wide, sends a shortened stack trace as error event 9010, then
 * passes the exception on to whichever handler was the default before install ran.
 */
package com.calbedex.track;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler{
	private static Thread.UncaughtExceptionHandler defaultHandler;
	
	@Override
	public void uncaughtException(Thread thread, final Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		
		// Off the main thread the report is sent inline; on the main thread it runs on a new
		// thread, and the crashing thread waits one second to let it go out.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			reportError(paramThrowable);
		} else {
			new Thread() {
				public void run() {
					reportError(paramThrowable);
				}
			}.start();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
		
		// Delegating afterwards keeps the platform's normal crash handling.
		defaultHandler.uncaughtException(thread, paramThrowable);
	}
	
	private void reportError(final Throwable paramThrowable) {
		StringBuffer localStringBuffer = new StringBuffer();
		// A null message appends the text null; each stack frame follows after a semicolon.
		localStringBuffer.append(paramThrowable.getMessage());
		StackTraceElement[] stackTraces = paramThrowable.getStackTrace();
		for (int i = 0; i < stackTraces.length; i++) {
			localStringBuffer.append(";");
			localStringBuffer.append(stackTraces[i].toString());
		}
		String errorDetail = localStringBuffer.toString();
		// Cut to the first 500 characters.
		if(errorDetail.length() >500){
			errorDetail = errorDetail.substring(0, 500);
		}
			
		Map<String, Object> map  = new HashMap<String, Object>();
		map.put("error_detail", errorDetail);
		CalbeDexAPI.onErrorReportEvent(9010,map);
	}
	
	private static boolean installed;
	
	/**
	 * Only the first call does anything, so a second call does not wrap the handler around itself.
	 */
	public static void install(final Context context){
		if(installed)
			return;
		installed = true;
		
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
	}
}
