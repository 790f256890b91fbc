/*
 * Copies bean properties to and from string maps and JSON by reflection over the class's own
 * declared getters and setters. toMap(Object) turns each getter into a key by dropping "get" and
 * lowercasing the next letter, and toJavaBean reverses this for setters, parsing values through
 * convert. Inherited accessors are ignored, and any accessor that throws or cannot be matched is
 * silently skipped.
 */
package com.hikvision.shipin7sdk;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaBean转换类
 * */
public class BeanConverter {

	public static JSONObject toJSON(Object object) {
		Map<String, String> map = toMap(object);
		JSONObject obj = new JSONObject(map);
		return obj;
	}

	public static Object toJavaBean(Object obj, Map<String, String> map) {
		// Example: setStunPort1 yields key "stunPort1"; a missing key passes null, which fails for
		// a primitive parameter and leaves that field unchanged.
		Method[] methods = obj.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("set")) {
					String field = method.getName();
					field = StringUtils.substring(field, field.indexOf("set") + 3);
					field = field.toLowerCase().charAt(0) + StringUtils.substring(field, 1);
					method.invoke(obj, convert(method.getParameterTypes()[0], map.get(field)));
				}
			} catch (Exception e) {
			}
		}
		return obj;
	}

	/**
	 * Only int, long and their wrappers are parsed; other types, short included, receive the raw
	 * String, so such a setter fails and is skipped, as is a non-numeric value through
	 * NumberFormatException.
	 */
	private static Object convert(Class<?> type, String value) {
		if (value == null) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		}
		return value;
	}

	public static void toJavaBean(Object object, String jsonString) throws JSONException {
		JSONObject json = new JSONObject(jsonString);
		Map<String, String> map = toMap(json);
		toJavaBean(object, map);
	}

	public static Map<String, String> toMap(Object obj) {
		Map<String, String> map = new HashMap<String, String>();
		Method[] methods = obj.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("get")) {
					String field = method.getName();
					field = StringUtils.substring(field, field.indexOf("get") + 3);
					field = field.toLowerCase().charAt(0) + StringUtils.substring(field, 1);
					// Null results become "" so the map holds no null values.
					Object value = method.invoke(obj, (Object[]) null);
					map.put(field, value == null ? "" : value.toString());
				}
			} catch (Exception e) {
			}
		}
		return map;
	}

	public static Map<String, String> toMap(JSONObject json) throws JSONException {
		Map<String, String> map = new HashMap<String, String>();
		@SuppressWarnings("unchecked")
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = json.getString(key);
			map.put(key, value);
		}
		return map;
	}
}
