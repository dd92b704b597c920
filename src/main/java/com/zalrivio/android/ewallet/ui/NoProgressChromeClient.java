/*
 * Chrome client that ignores page-load progress updates; its other callbacks keep
 * WebChromeClient's defaults.
 */
package com.zalrivio.android.ewallet.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NoProgressChromeClient extends WebChromeClient {
	
	final EWalletWebView webView;

	NoProgressChromeClient(EWalletWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		
	}
	
}
