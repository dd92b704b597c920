/*
 * Back step: from the agreement page it reloads home; otherwise it reports a cancel and finishes
 * the activity.
 */
package com.zalrivio.android.ewallet.ui;

final class BackTask implements Runnable {
	
	final EWalletPresenter presenter;
	
	BackTask(EWalletPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		if (presenter.webView.canGoBack()) {
			presenter.webView.loadHomePage();
		} else {
			presenter.walletManager.notifyCancel();
			presenter.activity.finish();
		}
	}
	
}
