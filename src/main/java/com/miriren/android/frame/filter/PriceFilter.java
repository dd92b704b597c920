/*
 * Filters out a payment method by the item's price, using a price configuration read from
 * ConfigStore under the method's plugin name. A price at or above more_than_stop, at or below
 * less_than_stop, or equal to an entry of the comma-separated stop_list is filtered. The wrapped
 * filter is not consulted.
 */
package com.miriren.android.frame.filter;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.frame.bean.Item;

import java.util.HashMap;

/**
 * 
 * 根据商品价格过滤支付方式的过滤器
 */
public final class PriceFilter extends PaymentFilter {

	private static final String TAG = "PriceFilter";

	private PaymentFilter wrapped;

	public PriceFilter(PaymentFilter next) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;
	}

	@Override
	public final boolean isFiltered() {
		PaymentMethod method = getPaymentMethod();

		String name = method.pluginName;
		DebugLog.info(TAG, "priceConfig = " + name);

		ConfigStore.load();
		HashMap<String, String> map = ConfigStore.getPriceConfig(name);
		DebugLog.info(TAG, "priceConfig = " + map);
		// No price configuration for this plugin name means no price rule applies, so the method
		// is kept.
		if (map == null) {
			return false;
		}

		Item item = getItem();

		float price = item.product.price;

		// 是否不低于最高价格
		boolean isAboveMaxPrice = isAboveMaxPrice(price, map);

		// 是否不高于最低价格
		boolean isBelowMinPricd = true;
		// The minimum is checked only when the maximum did not already filter; otherwise
		// isBelowMinPricd keeps its starting value of true.
		if (!isAboveMaxPrice) {

			isBelowMinPricd = isBelowMinPrice(price, map);
		}

		if (isAboveMaxPrice || isBelowMinPricd) {
			filtered = true;
		} else if (isInStopList(price, map)) {
			filtered = true;
		} else {
			filtered = false;
		}

		DebugLog.info(TAG, "isNeepriceFilter = " + filtered);
		return filtered;
	}

	/**
	 * Also set inside the helper checks; its current value is what the debug logs print.
	 */
	private boolean filtered = false;

	private static final String MORE_THAN_STOP_KEY = "more_than_stop";
	private static final String LESS_THAN_STOP_KEY = "less_than_stop";
	private static final String STOP_LIST_KEY = "stop_list";

	private boolean isAboveMaxPrice(float price, HashMap<String, String> map) {

		String max = map.get(MORE_THAN_STOP_KEY);
		if (max == null) {
			DebugLog.info(TAG, "max == null = " + filtered);
			return false;
		}

		if (!isNumeric2(max)) {
			DebugLog.info(TAG, "isNumeric(max) = " + filtered);
			return false;
		}

		// Filtered when the price is not below the limit: a max of "100" filters prices of 100 and
		// above.
		if (price < Float.valueOf(max)) {
			DebugLog.info(TAG, "price < maxprice = " + filtered);
			return false;
		}
		// 大于最大值，过滤
		filtered = true;
		DebugLog.info(TAG, "price < maxprice2  = " + filtered);
		return true;
	}

	private boolean isBelowMinPrice(float price, HashMap<String, String> map) {

		String min = map.get(LESS_THAN_STOP_KEY);
		if (min == null) {
			return false;
		}

		if (!isNumeric2(min)) {
			return false;
		}

		// Filtered when the price is not above the limit: a min of "1" filters prices of 1 and
		// below.
		if (price > Float.valueOf(min)) {
			return false;
		}
		// 小于最小值
		filtered = true;
		return true;
	}

	private boolean isInStopList(float price, HashMap<String, String> map) {
		String stops = map.get(STOP_LIST_KEY);
		if (stops == null) {
			return false;
		}
		String[] stopList = stops.split(",");

		int size = stopList.length;
		for (int i = 0; i < size; i++) {
			String stop = stopList[i];

			if (isNumeric2(stop)) {

				// Exact float comparison: a stop_list of "6,30" filters a price of 30 but not
				// 30.01, and non-numeric entries are logged and skipped.
				if (Float.valueOf(stop) == price) {
					return true;
				}
			} else {
				DebugLog.info(TAG, "error  stop_list_config = " + stop);
			}
		}
		return false;
	}

	/**
	 * Accepts only strings made entirely of the ASCII digits 0 to 9, so values such as "9.9" or
	 * "-1" fail and the rule that uses them is ignored.
	 */
	private static boolean isNumeric2(String str) {
		for (int i = str.length(); --i >= 0;) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57)
				return false;
		}
		return true;
	}

}
