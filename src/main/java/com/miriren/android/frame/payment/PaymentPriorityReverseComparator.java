/*
 * Also sorts by descending priority, returning second minus first: priorities 2 and 7 give 5,
 * placing 7 first.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.bean.PaymentMethod;

import java.util.Comparator;

final class PaymentPriorityReverseComparator implements Comparator<PaymentMethod> {
    @Override
    public final int compare(PaymentMethod first, PaymentMethod second) {
        return second.priority - first.priority;
    }
}
