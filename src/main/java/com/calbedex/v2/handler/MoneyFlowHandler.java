package com.calbedex.v2.handler;

import com.calbedex.v2.vo.MoneyVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a MoneyFlow event for AssembleHandler.
 */
public class MoneyFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(MoneyVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
