/*
 * Gives payment plugins an error callback that ignores every reported error.
 */
package com.zalrivio.lib.plugin.payment;

public abstract class AbstractErrorAwarePlugin extends AbstractPaymentPlugin implements PaymentErrorHandler {
	@Override
	public void onError(int errorCode, String message) {
	}
}
