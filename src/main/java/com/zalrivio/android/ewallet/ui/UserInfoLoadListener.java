/*
 * After onResume's refresh, stores the user's balance as text on the presenter and reloads home so
 * that getParams returns the new value.
 */
package com.zalrivio.android.ewallet.ui;

import com.zalrivio.android.ewallet.bean.UserInfo;
import com.zalrivio.android.ewallet.callback.UserInfoCallback;

final class UserInfoLoadListener implements UserInfoCallback {
	
	final EWalletPresenter presenter;

	UserInfoLoadListener(EWalletPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onUserInfo(UserInfo user) {
		presenter.balance = String.valueOf(user.balance);
		presenter.webView.loadHomePage();
	}
	
}
