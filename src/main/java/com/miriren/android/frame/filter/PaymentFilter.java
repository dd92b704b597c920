/*
 * Holds the payment method and item that a chain of filters judges. This base isFiltered returns
 * false, so it ends a chain of wrapping filters and never filters anything by itself.
 */
package com.miriren.android.frame.filter;

import com.zalrivio.lib.bean.PaymentMethod;
import com.miriren.android.frame.bean.Item;

public class PaymentFilter {

    private PaymentMethod paymentMethod;
    private Item item;

    public PaymentFilter(PaymentMethod pm, Item item) {
        this.paymentMethod = pm;
        this.item = item;
    }

    public final PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public final Item getItem() {
        return item;
    }

    /**
     * 返回是否被过滤掉
     *
     * @return 如果被过滤掉则返回true，否则返回false
     */
    public boolean isFiltered() {
        return false;
    }

}
