package com.calbedex.v2.handler;

import com.calbedex.v2.vo.ItemVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a ItemFlow event for AssembleHandler.
 */
public class ItemFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(ItemVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
