package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RequestVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a PlayerLogin event for AssembleHandler.
 */
public class PlayerLoginHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(RequestVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
