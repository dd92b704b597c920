package com.calbedex.v2.handler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统一业务SDK_API: builds the request of each event from the init parameters (InitParamHandler),
 * the event's name and time (seconds), then the values that its handler took in setValue. Runs on
 * CalbeDexV2API's one thread, right after the handler.
 */
public class AssembleHandler {

	public static LinkedHashMap<String, Object> getDeviceStartMap() {
		return assemble("DeviceStart", null);
	}

	public static LinkedHashMap<String, Object> getPlayerRegisterMap() {
		return assemble("PlayerRegister", PlayerRegisterHandler.values);
	}

	public static LinkedHashMap<String, Object> getPlayerLoginMap() {
		return assemble("PlayerLogin", PlayerLoginHandler.values);
	}

	public static LinkedHashMap<String, Object> getPlayerLogoutMap() {
		return assemble("PlayerLogout", PlayerLogoutHandler.values);
	}

	public static LinkedHashMap<String, Object> getMoneyFlowMap() {
		return assemble("MoneyFlow", MoneyFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getItemFlowMap() {
		return assemble("ItemFlow", ItemFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getItemMoneyFlowMap() {
		return assemble("ItemMoneyFlow", ItemMoneyFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getPlayerExpFlowMap() {
		return assemble("PlayerExpFlow", PlayerExpFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getSnsFlowMap() {
		return assemble("SnsFlow", SnsFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getRoundFlowMap() {
		return assemble("RoundFlow", RoundFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getRoleFlowMap() {
		return assemble("RoleFlow", RoleFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getCustomEventFlowMap() {
		return assemble("CustomEventFlow", CustomEventFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getLoadingCompletedMap() {
		return assemble("LoadingCompleted", LoadingCompletedHandler.values);
	}

	public static LinkedHashMap<String, Object> getEnterCompletedFlowMap() {
		return assemble("EnterCompletedFlow", EnterCompletedFlowHandler.values);
	}

	public static LinkedHashMap<String, Object> getLevelTaskFlowMap() {
		return assemble("LevelTaskFlow", LevelTaskFlowHandler.values);
	}

	private static LinkedHashMap<String, Object> assemble(String event, Map<String, Object> values) {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>(InitParamHandler.values);
		map.put("EventName", event);
		map.put("EventTime", System.currentTimeMillis() / 1000);
		if (values != null) {
			map.putAll(values);
		}
		return map;
	}

	/**
	 * 参数数据清洗: the fields of a vo (its class's, then its superclasses') under their names; a
	 * String is trimmed and null becomes "".
	 */
	static LinkedHashMap<String, Object> fields(Object vo) {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		for (Class<?> c = vo == null ? Object.class : vo.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object value = f.get(vo);
					map.put(f.getName(), value == null || value instanceof String ? clean((String) value) : value);
				} catch (IllegalAccessException e) {
					// setAccessible made every field readable
				}
			}
		}
		return map;
	}

	static String clean(String value) {
		return value == null ? "" : value.trim();
	}
}
