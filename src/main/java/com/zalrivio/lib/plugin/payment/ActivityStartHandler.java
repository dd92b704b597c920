/*
 * Adds an onStart hook taking an Activity to the DialogCallback contract.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.internal.DialogCallback;

public interface ActivityStartHandler extends DialogCallback {
	void onStart(Activity activity);
}
