/*
 * Receives the stop-product reply for ProductStopCache. On success it parses the reply into the
 * cache and saves the raw text for later runs. On error it parses the last saved text instead, so
 * an earlier reply still applies. A null success result changes nothing.
 */
package com.miriren.android.frame.bean;

import android.content.Context;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

class ProductStopCallback implements RequestCallback2 {

	final ProductStopCache cache;
	
	final Context context;
	
	ProductStopCallback(ProductStopCache cache, Context context) {
		this.cache = cache;
		this.context = context;
	}
	/**
	 * @see com.zalrivio.lib.internal.RequestCallback2#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(Object obj) {
		if (obj != null) {
		    
		    DebugLog.info("ProductStopCache", "server StopProducts =" + obj.toString());
		    cache.parseStopProducts(obj.toString());
		    ProductStopCache.saveStopProducts(context, obj.toString());
		}
	}

	/**
	 * @see com.zalrivio.lib.internal.RequestCallback2#onError(com.zalrivio.lib.internal.ServerError)
	 */
	@Override
	public void onError(ServerError err) {
        cache.parseStopProducts(ProductStopCache.loadCachedStopProducts(context));
	}

}
