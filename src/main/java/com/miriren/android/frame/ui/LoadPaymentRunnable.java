package com.miriren.android.frame.ui;

final class LoadPaymentRunnable implements Runnable {
	
	final MiriRenFragment owner;

	LoadPaymentRunnable(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// orderParams is read when this runs, not when it is posted.
		owner.paymentService.execute(owner.orderParams, new PayResultHandler(this));
	}

}
