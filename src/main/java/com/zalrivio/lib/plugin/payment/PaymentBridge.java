/*
 * Base contract for the plugin, gateway, service and session interfaces: SDK name and version,
 * Context, toast and invokeMethod.
 */
package com.zalrivio.lib.plugin.payment;

import android.content.Context;

public interface PaymentBridge {
	String getSdkName();

	String getSdkVersion();

	Object invokeMethod(String beanName, Class<?>[] classes, Object[] objects);

	void showToast(CharSequence cs);

	Context getContext();
}
