package com.miriren.android.frame.ui;

final class LoadPaymentRunnable implements Runnable {
	
	final MiriRenFragment owner;

	LoadPaymentRunnable(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// payParams is read when this runs, not when it is posted.
		owner.activePlugin.queryOrder(owner.payParams, new PayResultHandler(this));
	}

}
