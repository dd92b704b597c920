/*
 * Payment plugin that also receives an integer error code with a message.
 */
package com.zalrivio.lib.plugin.payment;

public interface PaymentErrorHandler extends PaymentPlugin {
	void onError(int errorCode, String message);
}
