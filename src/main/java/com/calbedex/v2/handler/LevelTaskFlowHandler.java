package com.calbedex.v2.handler;

import com.calbedex.v2.vo.LevelTaskVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a LevelTaskFlow event for AssembleHandler.
 */
public class LevelTaskFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(LevelTaskVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
