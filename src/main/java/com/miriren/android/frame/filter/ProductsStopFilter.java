/*
 * Filters out a payment method when ProductStopCache reports the method's flag as stopped for the
 * item's product identifier. That answer is stored in the stopped field and returned as the whole
 * result.
 */
package com.miriren.android.frame.filter;

import com.zalrivio.lib.bean.PaymentMethod;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.ProductStopCache;

/**
 * 根据商品的stop状态，过滤的一个过滤器
 *
 */
public final class ProductsStopFilter extends PaymentFilter {

	private static final String TAG = "ProductsStopFilter";

	@SuppressWarnings("unused")
	private PaymentFilter wrapped;

	public ProductsStopFilter(PaymentFilter next) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;
	}

	private boolean stopped = false;

	@Override
	public final boolean isFiltered() {
		Item item = getItem();
		String key = item.product.identifier;

		PaymentMethod method = getPaymentMethod();
		long flag = method.flag;

		stopped = ProductStopCache.getInstance().isMethodStopped(key, flag);

		return stopped;
	}

}
