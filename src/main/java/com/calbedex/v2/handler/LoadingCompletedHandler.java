package com.calbedex.v2.handler;

import java.util.LinkedHashMap;

/**
 * Takes the loading time of a LoadingCompleted event for AssembleHandler.
 */
public class LoadingCompletedHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(int loadingTime) {
		values = new LinkedHashMap<String, Object>();
		values.put("LoadingTime", loadingTime);
	}
}
