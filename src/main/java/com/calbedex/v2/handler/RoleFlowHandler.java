package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RoleVo;

import java.util.LinkedHashMap;

/**
 * Takes the values of a RoleFlow event for AssembleHandler.
 */
public class RoleFlowHandler {

	static LinkedHashMap<String, Object> values;

	public static void setValue(RoleVo entity) {
		values = AssembleHandler.fields(entity);
	}
}
