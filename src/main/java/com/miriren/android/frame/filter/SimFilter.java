/*
 * Filters out a payment method whose supported SIM types do not include the simType given at
 * construction, then defers to the wrapped filter. A null type list matches any SIM and only logs
 * a warning when AppConfig.debug is set, while an empty list matches none.
 */
package com.miriren.android.frame.filter;

import android.util.Log;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;

/**
 * Sim卡过滤器
 */
public final class SimFilter extends PaymentFilter {

	private static final String TAG = "SimFilter";

	private PaymentFilter wrapped;

	private int simType;

	public SimFilter(PaymentFilter next, int simType) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;

		this.simType = simType;
	}

	@Override
	public final boolean isFiltered() {
		int simType = this.simType;
		PaymentMethod method =  getPaymentMethod();

		int[] simTypes = method.getSimTypes();

		boolean isSimMatches = true;

		if (simTypes != null) {
			isSimMatches = false;

			for (int i : simTypes) {
				if (i == simType) {
					isSimMatches = true;
					break;
				}
			}
		} else {
			if (AppConfig.debug) {
				Log.w(TAG, "need sim filter, but no supported sim types");
			}
		}

		// 判断是否其中一个出错了
		boolean rt = !isSimMatches;

		// Short-circuits, so the wrapped filter runs only when the SIM type matches.
		return rt || wrapped.isFiltered();
	}

	/**
	 * Same check as isFiltered, returning only this filter's verdict.
	 */
	private boolean isSimTypeUnsupported() {
		int simType = this.simType;
		PaymentMethod method =  getPaymentMethod();

		int[] simTypes = method.getSimTypes();

		boolean isSimMatches = true;

		if (simTypes != null) {
			isSimMatches = false;

			for (int i : simTypes) {
				if (i == simType) {
					isSimMatches = true;
					break;
				}
			}
		} else {
			if (AppConfig.debug) {
				Log.w(TAG, "need sim filter, but no supported sim types");
			}
		}

		// 判断是否其中一个出错了
		boolean rt = !isSimMatches;

		return rt;
	}

}
