package com.brinetec.android.plugin.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one waiting dialog that the payment page can show; the page's calls may come from the
 * WebView's bridge thread, so the dialog is handled on the main thread.
 */
public final class UiHelper {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static ProgressDialog dialog;

	private UiHelper() {
	}

	public static void showDialog(final Context context, final String text, final boolean cancelable) {
		onMain(new Runnable() {
			@Override
			public void run() {
				dismiss();
				dialog = new ProgressDialog(context);
				dialog.setMessage(text);
				dialog.setCancelable(cancelable);
				dialog.show();
			}
		});
	}

	public static void dismissDialog() {
		onMain(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private static void onMain(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			MAIN.post(action);
		}
	}
}
