/*
 * Sends a create-order request: createOrder logs each parameter between two marker lines, then
 * posts the map to app/createOrder through HttpRequester, which hands a MiriRenPayment-typed
 * result to the callback.
 */
package com.zalrivio.android.wechath5;

import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.DebugLog;

import java.util.HashMap;

public final class OrderCreator
{
	public static final int	MIN_ITEMS	= 2;
	public static final int	MAX_ITEMS	= 8;
	private static OrderCreator instance ;
	
	private OrderCreator(){};
	
	/**
	 * Lazily creates the single instance on first call; createOrder is static and does not need
	 * it.
	 */
	public static OrderCreator getInstance(){
		if(instance == null){
			instance = new OrderCreator();
		}
		return instance;
	}
	
	public static void createOrder(HashMap<String, Object> params, RequestCallback2 cb)
	{
		DebugLog.error("Wechat OrderCreate", "<---orderCreate params");
		for (String key : params.keySet()) {
			DebugLog.debug("Wechat OrderCreate", key + ":" + params.get(key) + "\n");
		}
		DebugLog.error("Wechat OrderCreate", "orderCreate params--->");
		
		HttpRequester.request("POST", "app/createOrder", params,
						1118464, MiriRenPayment.class, cb);
	}
}
