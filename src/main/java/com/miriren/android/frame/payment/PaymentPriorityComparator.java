/*
 * Sorts payment methods by descending priority: priorities 5 and 3 give 3 - 5 = -2, placing 5
 * first.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.bean.PaymentMethod;

import java.util.Comparator;

final class PaymentPriorityComparator implements Comparator<PaymentMethod> {
    @Override
    public final int compare(PaymentMethod first, PaymentMethod second)
    {
        return second.priority - first.priority;
    }
}
