/*
 * Hosts the wallet screen but holds no logic of its own. onCreate loads the class named in
 * delegateClassName by reflection, creates it with its no-argument constructor and hands it this
 * activity. onResume, onBackPressed, onDestroy and balancePaySuccess then look up the matching
 * public method on that class and invoke it. Every reflective call catches its exceptions, so a
 * failed load leaves an empty screen instead of a crash.
 */
package com.zalrivio.android.ewallet.ui;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;

import com.dskywz.hotfix.utils.HotfixLog;

/**
 * Forwards its lifecycle calls to a delegate class loaded by name.
 */
public class EWalletActivity extends Activity {
	String delegateClassName = "com.zalrivio.android.ewallet.ui.EWalletPresenter";
	Class<?> delegateClass = null;
	Object delegate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			HotfixLog.log("hotfix", "EWalletActivity onCreate");
			// Any failure here leaves delegateClass or delegate null. Every later forwarder except
			// onBackPressed then fails inside its own try block and only prints the trace.
			delegateClass = Class.forName(delegateClassName);
			delegate = delegateClass.newInstance();
			Method method = delegateClass.getMethod("onCreate", Activity.class);
			method.invoke(delegate, this);
		} catch (Exception e) {
			if (HotfixLog.isDebug()) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Method method = delegateClass.getMethod("onResume");
			method.invoke(delegate);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void balancePaySuccess(String balance) {
		try {
			Method method = delegateClass.getMethod("balancePaySuccess", String.class);
			method.invoke(delegate,balance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// super.onBackPressed is only called when no delegate was created; otherwise leaving
			// the screen depends entirely on the delegate.
			if (delegate == null) {
				super.onBackPressed();
				return;
			}
			Method method = delegateClass.getMethod("onBackPressed");
			method.invoke(delegate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Method method = delegateClass.getMethod("onDestroy");
			method.invoke(delegate);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
