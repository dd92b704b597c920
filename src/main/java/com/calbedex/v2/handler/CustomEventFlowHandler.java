package com.calbedex.v2.handler;

import com.calbedex.v2.vo.CustomEventVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a CustomEventFlow event for AssembleHandler.
 */
public class CustomEventFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(CustomEventVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
