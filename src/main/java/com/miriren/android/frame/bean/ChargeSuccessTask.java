/*
 * Main-thread task that passes the shared ChargeWrapper.instance, as filled in by ChargeLoadTask,
 * to the callback's onSuccess.
 */
package com.miriren.android.frame.bean;

final class ChargeSuccessTask implements Runnable {

	final ChargeLoadTask loadTask;
	
	ChargeSuccessTask(ChargeLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {
		if (loadTask.callback != null) {
			loadTask.callback.onSuccess(ChargeWrapper.instance);
		}
	}

}
