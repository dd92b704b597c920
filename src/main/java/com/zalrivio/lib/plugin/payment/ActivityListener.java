/*
 * Declares a single hook that receives an Activity through onCreate.
 */
package com.zalrivio.lib.plugin.payment;

import android.app.Activity;

public interface ActivityListener {
	void onCreate(Activity activity);
}
