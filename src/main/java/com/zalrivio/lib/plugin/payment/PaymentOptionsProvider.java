/*
 * Supplies payment channels as an ArrayList of strings.
 */
package com.zalrivio.lib.plugin.payment;

import java.util.ArrayList;

public interface PaymentOptionsProvider {
	ArrayList<String> getPaymentChannels();
}
