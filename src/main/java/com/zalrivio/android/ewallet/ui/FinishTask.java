/*
 * Closes the wallet activity, one second after a balance payment succeeds.
 */
package com.zalrivio.android.ewallet.ui;

final class FinishTask implements Runnable {
	
	final EWalletPresenter presenter;
	
	FinishTask(EWalletPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		presenter.activity.finish();
	}
	
}
