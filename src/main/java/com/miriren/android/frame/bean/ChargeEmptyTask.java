/*
 * Main-thread task that calls onFailure when the parsed payment profile has no charge methods.
 */
package com.miriren.android.frame.bean;

final class ChargeEmptyTask implements Runnable {

	final ChargeLoadTask loadTask;
	
	ChargeEmptyTask(ChargeLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {
		if (loadTask.callback != null) {
			loadTask.callback.onFailure();
		}
	}
}
