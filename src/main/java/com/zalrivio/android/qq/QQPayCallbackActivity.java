/*
 * Hands payment-callback intents to a class loaded by name through reflection. onCreate creates
 * that class and calls its onCreate(Activity, Intent) with the launching intent, and onNewIntent
 * forwards later intents to its onNewIntent(Activity, Intent).
 */
package com.zalrivio.android.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Method;

import com.dskywz.hotfix.utils.HotfixLog;

public class QQPayCallbackActivity extends Activity {

	private String callbackClassName = "com.zalrivio.android.qq.QQPayCallback";
	private Object delegate = null;
	Class<?> delegateClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			HotfixLog.log("hotfix", "QQPayCallbackActivity onCreate");
			delegateClass = Class.forName(callbackClassName);
			delegate = delegateClass.newInstance();

			Method method = delegateClass.getMethod("onCreate", Activity.class,
					Intent.class);
			method.invoke(delegate, this, getIntent());

		} catch (Exception e) {
			// Traces print only in hotfix debug mode. If this step fails, onNewIntent later fails
			// inside its own try block.
			if (HotfixLog.isDebug()) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// From here on, getIntent returns this newer intent.
		setIntent(intent);
		
		try {
			HotfixLog.log("hotfix", "QQPayCallbackActivity onNewIntent");
			Method method = delegateClass.getMethod("onNewIntent",
					Activity.class, Intent.class);
			method.invoke(delegate, this, intent);
		} catch (Exception e) {
			if (HotfixLog.isDebug()) {
				e.printStackTrace();
			}
		}
	}
}
