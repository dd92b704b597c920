/*
 * Filters out a payment method whose required configuration entry on the item is missing or
 * incomplete, then defers to the wrapped filter. The method's payConfigKey picks an inner map from
 * the item's payConfig, and that map must exist, be non-empty and hold no null or empty-string
 * values. An empty key means the method needs no configuration, so only the wrapped filter
 * decides.
 */
package com.miriren.android.frame.filter;

import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.miriren.android.frame.bean.Item;

import java.util.Collection;
import java.util.HashMap;

/**
 * 支付方式配置是否存在且有效的过滤器
 */
public final class ExistenceFilter extends PaymentFilter {

	private static final String TAG = "ExistenceFilter";

	private PaymentFilter wrapped;

	/**
	 * Takes the payment method and item from the wrapped filter, so every filter in one chain
	 * judges the same pair.
	 */
	public ExistenceFilter(PaymentFilter next) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;
	}

	@Override
	public final boolean isFiltered() {
		
		PaymentMethod method = getPaymentMethod();
		Item i = getItem();
		
		String key = method.payConfigKey;
		HashMap<String, HashMap<String, Object>> payConfig = i.payConfig;

		boolean isConfigInvalid = false;

		// A null or empty key skips every check below and leaves the result to the wrapped filter.
		if (!TextUtils.isEmpty(key)) {
			
			if (!TextUtils.isEmpty(key) 
					&& (payConfig == null || payConfig.size() == 0)) {
					
				isConfigInvalid = true;
			} else {
				
				// Reached only when payConfig has at least one entry, so this lookup never runs on
				// a null map.
				HashMap<String, Object> config = payConfig.get(key);
				
				if (config == null) {
					if (AppConfig.debug) {
						Log.e(TAG, "found no config key [" + key + "]");
					}
					
					isConfigInvalid = true;
				} else {
					
					Collection<Object> map = config.values();
					
					if (map.size() == 0) {
						isConfigInvalid = true;
					} else {
						// Stops at the first value that is null or whose toString is empty; for
						// example an inner map {a=""} marks the configuration invalid.
						for (Object o : map) {
							
							if (o == null) {
								if (AppConfig.debug) {
									Log.e(TAG, "found null config in payConfig[" 
											+ key + "]");
								}
								
								isConfigInvalid = true;
								break;
							}
							
							if (TextUtils.isEmpty(o.toString())) {
								if (AppConfig.debug) {
									Log.e(TAG, "found empty string config "
											+ "in onfig[" + key + "]");
								}
								
								isConfigInvalid = true;
								break;
							}
						}
					}
				}
			}
		}

		// 判断是否其中一个出错了
		boolean rt = isConfigInvalid;

		// Short-circuits: when the configuration is invalid, the wrapped filter is not evaluated.
		return rt || wrapped.isFiltered();
	}
	
	/**
	 * Runs the same checks as isFiltered but returns only this filter's verdict, without asking
	 * the wrapped filter.
	 */
	private boolean hasInvalidConfig() {
		boolean isConfigInvalid = false;
		
		PaymentMethod method = getPaymentMethod();
		Item item = getItem();
		
		String key = method.payConfigKey;
		HashMap<String, HashMap<String, Object>> payConfig = item.payConfig;

		if (!TextUtils.isEmpty(key)) {
			
			if (!TextUtils.isEmpty(key) 
					&& (payConfig == null || payConfig.size() == 0)) {
					
				isConfigInvalid = true;
			} else {
				
				HashMap<String, Object> config = payConfig.get(key);
				
				if (config == null) {
					if (AppConfig.debug) {
						Log.e(TAG, "found no config key [" + key + "]");
					}
					
					isConfigInvalid = true;
				} else {
					
					Collection<Object> map = config.values();
					
					if (map.size() == 0) {
						isConfigInvalid = true;
					} else {
						
						for (Object o : map) {
							if (o == null) {
								if (AppConfig.debug) {
									Log.e(TAG, "found null config in payConfig[" 
											+ key + "]");
								}
								
								isConfigInvalid = true;
								break;
							}
							
							if (TextUtils.isEmpty(o.toString())) {
								if (AppConfig.debug) {
									Log.e(TAG, "found empty string config "
											+ "in onfig[" + key + "]");
								}
								
								isConfigInvalid = true;
								break;
							}
						}
					}
				}
			}
		}
		
		return isConfigInvalid;
	}

}
