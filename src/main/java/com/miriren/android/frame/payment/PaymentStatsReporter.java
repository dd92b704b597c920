/*
 * Maps a payment method id to a start, result or failure action code and sends it through
 * ActionReporter.reportAction. The same five ids (31, 44, 79, 157, 161) are handled in each of the
 * three methods, each id with its own code per event. Any other id matches no case and nothing is
 * reported.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.statistics.ActionReporter;

public final class PaymentStatsReporter {
	
	private static void reportPaymentStart(PaymentMethod pm) {
		// The switch has no default branch, so an unlisted id is a silent no-op.
		switch (pm.methodId) {
			case 31: ActionReporter.reportAction(ActionReporter.codeP001103); break;
			case 44: ActionReporter.reportAction(ActionReporter.codeP001115); break;
			case 79: ActionReporter.reportAction(ActionReporter.codeP001109); break;
			case 157: ActionReporter.reportAction(ActionReporter.codeP001106); break;
			case 161: ActionReporter.reportAction(ActionReporter.codeP001112); break;
		}
	}
	
	private static void reportPaymentResult(PaymentMethod pm) {
		switch (pm.methodId) {
			case 31: ActionReporter.reportAction(ActionReporter.codeP001101); break;
			case 44: ActionReporter.reportAction(ActionReporter.codeP001113); break;
			case 79: ActionReporter.reportAction(ActionReporter.codeP001107); break;
			case 157: ActionReporter.reportAction(ActionReporter.codeP001104); break;
			case 161: ActionReporter.reportAction(ActionReporter.codeP001110); break;
		}
	}

	private static void reportPaymentFailure(PaymentMethod pm) {
		switch (pm.methodId) {
			case 31: ActionReporter.reportAction(ActionReporter.codeP001102); break;
			case 44: ActionReporter.reportAction(ActionReporter.codeP001114); break;
			case 79: ActionReporter.reportAction(ActionReporter.codeP001108); break;
			case 157: ActionReporter.reportAction(ActionReporter.codeP001105); break;
			case 161: ActionReporter.reportAction(ActionReporter.codeP001111); break;
		}
	}

}
