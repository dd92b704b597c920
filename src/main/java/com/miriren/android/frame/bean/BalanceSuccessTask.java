/*
 * Main-thread task that gives the callback's onSuccess the freshly parsed wrapper from
 * BalanceLoadTask, not the shared ChargeWrapper.instance.
 */
package com.miriren.android.frame.bean;

final class BalanceSuccessTask implements Runnable {

	final BalanceLoadTask loadTask;
	
	final ChargeWrapper wrapper;
	
	BalanceSuccessTask(BalanceLoadTask loadTask, ChargeWrapper wrapper) {
		this.loadTask = loadTask;
		this.wrapper = wrapper;
	}

	@Override
	public final void run() {
		if (loadTask.callback != null) {
			loadTask.callback.onSuccess(wrapper);
		}
	}

}
