/*
 * Filters out the payment method when DensityUtils reports no network for the stored context;
 * otherwise the wrapped filter decides.
 */
package com.miriren.android.frame.filter;

import android.content.Context;

import com.zalrivio.lib.utils.DensityUtils;

/**
 * 网络不可用时过滤支付方式的过滤器
 *
 */
public final class NetworkFilter extends PaymentFilter {

	private PaymentFilter wrapped;
	private Context context;

	public NetworkFilter(PaymentFilter next, Context context) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;
		this.context = context;
	}

	/**
	 * Same check as isFiltered, without consulting the wrapped filter.
	 */
	private boolean isNetworkUnavailable() {
		boolean isNetworkUnavailable = false;

		isNetworkUnavailable = !DensityUtils.isNetworkAvailable(context);

		return isNetworkUnavailable;
	}

	@Override
	public final boolean isFiltered() {
		return !DensityUtils.isNetworkAvailable(context) || wrapped.isFiltered();
	}

}
