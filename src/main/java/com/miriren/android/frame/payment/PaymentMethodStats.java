/*
 * Reports ActionReporter codes for payment methods 157 and 236 on three payment screen events
 * (page shown, confirm, tap), chosen by method id alone; unlike PaymentEventReporter it reads
 * neither payMode nor isThirdPartPay, and any other id reports nothing.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.statistics.ActionReporter;

public final class PaymentMethodStats {

    /**
     * Id 157 maps to a W code and 236 to an F code; the page event codes end in 102, confirm in
     * 101 and tap in 103.
     */
    private static void reportPayPageEvent(PaymentMethod paymentMethod) {
        switch (paymentMethod.methodId) {
            case 157:
                ActionReporter.reportAction(ActionReporter.codeW001102);
                break;
            case 236:
                ActionReporter.reportAction(ActionReporter.codeF001102);
                break;
        }
    }

    private static void reportPayConfirmEvent(PaymentMethod paymentMethod) {
        switch (paymentMethod.methodId) {
            case 157:
                ActionReporter.reportAction(ActionReporter.codeW001101);
                break;
            case 236:
                ActionReporter.reportAction(ActionReporter.codeF001101);
                break;
        }
    }

    private static void reportPayTapEvent(PaymentMethod paymentMethod) {
        switch (paymentMethod.methodId) {
            case 157:
                ActionReporter.reportAction(ActionReporter.codeW001103);
                break;
            case 236:
                ActionReporter.reportAction(ActionReporter.codeF001103);
                break;
        }
    }
}
