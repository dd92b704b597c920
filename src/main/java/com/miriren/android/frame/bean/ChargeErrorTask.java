/*
 * Main-thread task that calls onFailure when the payment profile request returned null or a
 * ServerError.
 */
package com.miriren.android.frame.bean;

final class ChargeErrorTask implements Runnable {

	final ChargeLoadTask loadTask;
	
	ChargeErrorTask(ChargeLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {
		if (loadTask.callback != null) {
			loadTask.callback.onFailure();
		}
	}

}
