package com.calbedex.v2.handler;

import com.calbedex.v2.vo.SnsVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a SnsFlow event for AssembleHandler.
 */
public class SnsFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(SnsVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
