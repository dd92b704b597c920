package com.calbedex.v2.handler;

import com.calbedex.v2.vo.ItemMoneyVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a ItemMoneyFlow event for AssembleHandler.
 */
public class ItemMoneyFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(ItemMoneyVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
