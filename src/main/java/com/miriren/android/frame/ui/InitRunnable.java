package com.miriren.android.frame.ui;

import com.miriren.android.frame.payment.ThirdPartManager;

final class InitRunnable implements Runnable {
	
	final MiriRenFragment owner;

	InitRunnable(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Clears pay history, records the method id for the fast path, then shows the pay view.
		ThirdPartManager.clearPayHistory();
		ThirdPartManager.markAlipayFastUsed(owner.methodId);
		owner.showSelectCenter();
	}

}
