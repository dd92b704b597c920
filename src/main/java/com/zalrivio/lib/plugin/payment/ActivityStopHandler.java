/*
 * Adds an onStop hook taking an Activity to the DialogCallback contract.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

import com.zalrivio.lib.internal.DialogCallback;

public interface ActivityStopHandler extends DialogCallback {
	void onStop(Activity activity);
}
