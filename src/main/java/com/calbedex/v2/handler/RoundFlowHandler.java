package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RoundVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a RoundFlow event for AssembleHandler.
 */
public class RoundFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(RoundVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
