/*
 * Turns an event object into a map from field name to value, using reflection. toMap reads the
 * runtime subclass's own fields with filtering, then the direct superclass's fields with no
 * filtering, and finally overwrites client_time with the current time.
 */
package com.calbedex.track;

import android.content.Context;
import android.text.TextUtils;

import com.calbedex.track.annotation.Exclude;
import com.calbedex.track.config.SdkSettings;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class BaseEventData {
	int domain = 1;
	long client_time;
	String gpak;
	
	public BaseEventData(Context context) {
		this.gpak = context.getPackageName();
	}
	
	

	Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			// 以字段名作为键收集子类成员变量
			Field fields[] = this.getClass().getDeclaredFields();
			for (Field f : fields) {
				if (f.getAnnotation(Exclude.class) != null) {
					continue;
				}
				f.setAccessible(true);

				Object value = f.get(this);
				// Null values and empty strings are left out, so an absent optional field sends no
				// key at all.
				if (value != null) {
					// 字符串不能为空串
					if (value instanceof String) {
						if (!TextUtils.isEmpty((String) value)) {
							map.put(f.getName(), value);
						}
					} else {
						map.put(f.getName(), value);
					}
				}
			}

			// 收集父类成员变量
			Class<?> superClass = this.getClass().getSuperclass();
			// Fields one level up are copied with no Exclude, null or empty-string check; for a
			// direct subclass these are domain, client_time and gpak.
			Field superFields[] = superClass.getDeclaredFields();
			for (Field f : superFields) {
				f.setAccessible(true);
				map.put(f.getName(), f.get(this));
			}
		} catch (Exception e) {
			if (SdkSettings.debugEnabled) {
				e.printStackTrace();
			}
		}
		// Stamped after the try, so it is present even if reflection failed; milliseconds divided
		// by 1000 give whole seconds, e.g. 1500123456789 becomes 1500123456.
		long ts = new Date().getTime() / 1000;
		map.put("client_time", ts);

		return map;
	}

}
