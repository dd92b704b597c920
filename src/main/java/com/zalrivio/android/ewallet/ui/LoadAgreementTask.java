/*
 * Runs on the main-looper handler to show the agreement page that page script requested.
 */
package com.zalrivio.android.ewallet.ui;

final class LoadAgreementTask implements Runnable {
	
	final EWalletPresenter.JsBridge bridge;

	LoadAgreementTask(EWalletPresenter.JsBridge jsBridge) {
		bridge = jsBridge;
	}

	@Override
	public final void run() {
		bridge.getPresenter().webView.loadAgreementPage();
	}
	
}
