package com.zennenex.plugin.util;

import java.lang.reflect.Field;

/**
 * Field access by name for PushNotifier's reflective notification code.
 */
final class Reflect {

	private Reflect() {
	}

	/** The named field of the class or of a superclass, made accessible. */
	static Field getField(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("no field " + name + " in " + type);
	}

	static void setField(Object target, String name, Object value) throws IllegalAccessException {
		getField(target.getClass(), name).set(target, value);
	}
}
