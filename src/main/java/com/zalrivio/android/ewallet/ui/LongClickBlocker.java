/*
 * Returns true for every long press, which consumes it before the web view's own long-press
 * handling.
 */
package com.zalrivio.android.ewallet.ui;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
	
	final EWalletWebView webView;
	
	LongClickBlocker(EWalletWebView sytle) {
		webView = sytle;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
	
}
