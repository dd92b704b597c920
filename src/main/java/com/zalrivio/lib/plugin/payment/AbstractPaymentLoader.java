package com.zalrivio.lib.plugin.payment;

import android.content.Context;

import com.zalrivio.lib.internal.ResourceProvider;

public abstract class AbstractPaymentLoader extends AbstractPaymentPlugin {
	public abstract void initSdk(Context context, String appId);

	public abstract String getAppId();

	public abstract void reportError(Context context, int code, String message);

	public abstract long getTimeoutMillis();

	/**
	 * Adds the string values file and the drawable directory under miriren/resouce, then loads
	 * them before returning the provider.
	 */
	public ResourceProvider loadResources(Context context) {
		ResourceProvider provider = new ResourceProvider(context);
		provider.addResources("miriren/resouce", "string", new String[]{"values.xml"});
		provider.addResourceDirs("miriren/resouce", new String[]{"drawable"});
		provider.load();
		return provider;
	}

	@Override
	public String getSdkName() {
		// Returns the fixed string "1.0".
		return "1.0";
	}
}
