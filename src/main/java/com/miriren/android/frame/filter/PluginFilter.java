/*
 * Filters out a payment method whose plugin, looked up by pluginName through PluginManager,
 * reports that it is not supported; otherwise the wrapped filter decides.
 */
package com.miriren.android.frame.filter;

import android.content.Context;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;

/**
 * 支付插件是否可用的过滤器
 */
@Deprecated
public final class PluginFilter extends PaymentFilter {

	private PaymentFilter wrapped;

	/**
	 * The constructor is private, so only this class can create an instance.
	 */
	private PluginFilter(PaymentFilter next) {
		super(next.getPaymentMethod(), next.getItem());

		this.wrapped = next;
	}

	@Override
	public final boolean isFiltered() {
		
		PaymentMethod method = getPaymentMethod();
		
		boolean isPluginUnavailable = false;

		// Any exception, including a null plugin or a failed cast, leaves isPluginUnavailable
		// false, so the method is not filtered for that reason.
		try {
			PluginManager manager = PluginManager
					.getInstance((Context) null);

			String pluginName = method.pluginName;

			AbstractPaymentPlugin plugin = (AbstractPaymentPlugin) manager.getPlugin(pluginName);

			isPluginUnavailable = !plugin.isSupported();
		} catch (Exception e) {
			// 获取插件失败时不据此过滤
		}

		// 判断是否其中一个出错了
		boolean rt = isPluginUnavailable;

		return rt || wrapped.isFiltered();
	}

}
