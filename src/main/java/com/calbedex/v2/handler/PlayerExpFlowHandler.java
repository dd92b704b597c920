package com.calbedex.v2.handler;

import com.calbedex.v2.vo.PlayerExpVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a PlayerExpFlow event for AssembleHandler.
 */
public class PlayerExpFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(PlayerExpVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
