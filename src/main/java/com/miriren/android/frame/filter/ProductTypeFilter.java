/*
 * Filters out a payment method whose supported product types do not include the item's product
 * type. A null type list keeps the method and an empty list filters it. The result comes from this
 * check alone, without asking the wrapped filter.
 */
package com.miriren.android.frame.filter;

import android.util.Log;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.miriren.android.frame.bean.Item;

/**
 * 商品类型过滤器
 *
 */
public final class ProductTypeFilter extends PaymentFilter {

	private static final String TAG = "ProductTypeFilter";

	private PaymentFilter wrapped;

	public ProductTypeFilter(PaymentFilter next) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;
	}

	@Override
	public final boolean isFiltered() {
		PaymentMethod method = getPaymentMethod();

		int[] productTypes = method.getProductTypes();

		if (productTypes == null) {
			if (AppConfig.debug) {
				Log.w(TAG, "need productType filter, but no supported productType types");
			}
			return false;
		}

		boolean isProductTypeMatches = false;
			
		Item item =  getItem();
		int pType = item.product.type;

		for (int i : productTypes) {
			if (i == pType) {
				isProductTypeMatches = true;
				break;
			}
		}

		// 商品类型不在支持列表中时过滤
		boolean rt = !isProductTypeMatches;

		return rt;
	}

}
