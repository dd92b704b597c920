package com.miriren.android.frame;

import com.miriren.android.frame.bean.ChargeMethod;

import java.util.Comparator;

/** Orders the cashier's methods as the server's sequence says, lowest first. */
final class ChargeMethodComparator implements Comparator<ChargeMethod> {

	final PaymentPlugin frame;

	ChargeMethodComparator(PaymentPlugin frame) {
		this.frame = frame;
	}

	@Override
	public int compare(ChargeMethod a, ChargeMethod b) {
		return a.sequence < b.sequence ? -1 : (a.sequence == b.sequence ? 0 : 1);
	}
}
