/*
 * Main-thread task that reports a balance load with no charge methods by calling the callback's
 * onFailure.
 */
package com.miriren.android.frame.bean;

final class BalanceEmptyTask implements Runnable {

	final BalanceLoadTask loadTask;
	
	BalanceEmptyTask(BalanceLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {
		if (loadTask.callback != null) {
			loadTask.callback.onFailure();
		}
	}
}
