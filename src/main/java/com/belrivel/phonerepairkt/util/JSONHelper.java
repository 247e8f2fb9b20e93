/*
 * Turns an object graph into a JSON string by recursion over one JSONStringer. toJson starts the
 * walk, writeValue sorts each value into array, collection, map, bean or scalar, and each writer
 * calls writeValue again for every element, entry or property. Anything that is not a simple,
 * array, collection or map type counts as a bean and is read through its getters. Exceptions
 * inside the writers are printed and swallowed, so one bad value can leave the output partly
 * built.
 */
package com.belrivel.phonerepairkt.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 提供Json与对象/字符串之间相互转换的支持
 */
public class JSONHelper {

	private static String TAG = "JSONHelper";

	/**
	 * 将对象转成Json字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		JSONStringer js = new JSONStringer();
		writeValue(js, obj);
		return js.toString();
	}

	/**
	 * 递归将对象转成JSONStringer对象
	 * 
	 * @param stringer
	 * @param obj
	 */
	private static void writeValue(JSONStringer stringer, Object obj) {
		// 当前对象是否为空
		if (isNull(obj)) {
			// Both null and JSONObject.NULL are written as the JSON null literal.
			try {
				stringer.value(null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}

		// isBean excludes every other category, so a String falls through to the scalar branch, an
		// ArrayList reaches writeCollection, and any other class, Date included, is written as a
		// bean.
		Class<?> type = obj.getClass();
		// 如果是Bean对象
		if (isBean(type)) {
			writeObject(stringer, obj);

		} else if (isArray(type)) {
			// 如果是数组类型
			writeArray(stringer, obj);

		} else if (isCollection(type)) {
			// 如果是集合类型
			writeCollection(stringer, (Collection<?>) obj);

		} else if (isMap(type)) {
			// 如果是Map类型
			writeMap(stringer, (Map<?, ?>) obj);

		} else {
			// 如果是其他类型
			try {
				// Strings, numbers, booleans and characters reach this branch and are written by
				// the stringer as JSON scalars.
				stringer.value(obj);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 数组类型转成Json
	private static void writeArray(JSONStringer stringer, Object obj) {
		try {
			stringer.array();
			// Reflection lets one loop serve object and primitive arrays; Array.get boxes
			// primitives, so an int[] {1, 2} yields Integer 1 and 2, which take the scalar branch.
			int size = Array.getLength(obj);
			for (int i = 0; i < size; i++) {
				writeValue(stringer, Array.get(obj, i));
			}
			stringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 集合类型转成Json
	private static void writeCollection(JSONStringer stringer, Collection<?> obj) {
		try {
			stringer.array();
			// Elements follow the collection's iteration order, so a HashSet gives no fixed order.
			for (Object o : obj) {
				writeValue(stringer, o);
			}
			stringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Map类型转成Json
	@SuppressWarnings("unchecked")
	private static void writeMap(JSONStringer stringer, Map<?, ?> obj) {
		try {
			stringer.object();
			Iterator<?> keys = obj.entrySet().iterator();
			while (keys.hasNext()) {
				// Keys must be Strings: passing getKey() to key(String) inserts a cast, so an
				// Integer key throws ClassCastException, caught below, and the remaining entries
				// are not written.
				Map.Entry<String, Object> entry = (Entry<String, Object>) keys.next();
				stringer.key(entry.getKey());
				writeValue(stringer, entry.getValue());
			}
			stringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Bean对象转成Json
	private static void writeObject(JSONStringer stringer, Object obj) {
		try {
			stringer.object();
			// 反射类
			Class<?> type = obj.getClass();
			// 获取当前类中所有的方法
			Method[] methods = type.getDeclaredMethods();
			// 获取当前类声明的域
			Field fields[] = type.getDeclaredFields();
			// Only fields declared on the object's own class are visited, so inherited fields are
			// skipped. A field is written only when a same-named getter is declared and is also
			// public, since getMethod finds only public methods.
			for (int i = 0; i < fields.length; i++) {
				try {
					Field field = fields[i];
					String fieldType = field.getType().getSimpleName();
					// Field price becomes getPrice; boolean getters named isX are never looked up.
					String fieldGetMethodName = buildAccessorName(field.getName(), "get");
					// 判断当前类中是否存在指定的方法，即是否存在指定的getter方法
					if (hasMethod(methods, fieldGetMethodName)) {
						Method fieldGetMethod = type.getMethod(fieldGetMethodName);
						Object fieldVal = fieldGetMethod.invoke(obj);
						// Matching is by simple class name. A null Date makes format throw, and
						// the catch drops the field; the key has not been written yet, so no
						// dangling key is left.
						if ("Date".equals(fieldType)) {
							// 时间类型，格式化
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
							fieldVal = sdf.format((Date) fieldVal);
						}
						stringer.key(field.getName());
						writeValue(stringer, fieldVal);
					}
				} catch (Exception ex) {
					// 忽略异常，即抛出异常的属性将被忽略不写入到Json
				}
			}
			stringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断指定的方法是否在当前类中存在
	 * 
	 * @param methods
	 * @param methodName
	 * @return 存在返回true，否则返回false
	 */
	public static boolean hasMethod(Method[] methods, String methodName) {
		boolean has = false;
		for (int i = 0, l = methods.length; i < l; i++) {
			if (methodName.equals((methods[i]).getName())) {
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * 根据指定的属性名和方法前缀生成属性的Getter方法名
	 * 
	 * @param name
	 * @param prefix
	 * @return
	 */
	public static String buildAccessorName(String name, String prefix) {
		// Returns null for a null or empty name; otherwise only the first character is
		// upper-cased, e.g. url with prefix get gives getUrl.
		return null != name && !"".equals(name) ? (prefix + name.substring(0, 1).toUpperCase() + name.substring(1)) : null;
	}

	/**
	 * 当前属性是否为空
	 * 
	 * @param obj
	 * @return
	 */
	private static boolean isNull(Object obj) {
		if (obj instanceof JSONObject) {
			return JSONObject.NULL.equals(obj);
		}
		return null == obj;
	}

	/**
	 * 当前类型是否为基本类型
	 * 
	 * @param type
	 * @return
	 */
	private static boolean isSimpleType(Class<?> type) {
		return isBoolean(type) || isNumber(type) || isString(type);
	}

	/**
	 * 是否为布尔类型
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isBoolean(Class<?> type) {
		return type != null && (Boolean.TYPE.isAssignableFrom(type) || Boolean.class.isAssignableFrom(type));
	}

	/**
	 * 是否为数字类型
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isNumber(Class<?> type) {
		// Number.class covers every boxed number and any other Number subclass, such as
		// BigDecimal.
		return type != null && (Byte.TYPE.isAssignableFrom(type) || Short.TYPE.isAssignableFrom(type) || Integer.TYPE.isAssignableFrom(type) || Long.TYPE.isAssignableFrom(type)
				|| Float.TYPE.isAssignableFrom(type) || Double.TYPE.isAssignableFrom(type) || Number.class.isAssignableFrom(type));
	}

	/**
	 * 是否字符串类型
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isString(Class<?> type) {
		// Characters count as strings, so a char is treated as a simple value rather than a bean.
		return type != null && (String.class.isAssignableFrom(type) || Character.TYPE.isAssignableFrom(type) || Character.class.isAssignableFrom(type));
	}

	/**
	 * 当前类型是否为Bean对象
	 * 
	 * @param type
	 * @return
	 */
	private static boolean isBean(Class<?> type) {
		return type != null && !isSimpleType(type) && !isArray(type) && !isCollection(type) && !isMap(type);
	}

	/**
	 * 当前类型是否为数组
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isArray(Class<?> type) {
		return type != null && type.isArray();
	}

	/**
	 * 当前类型是否为集合类型
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isCollection(Class<?> type) {
		return type != null && Collection.class.isAssignableFrom(type);
	}

	/**
	 * 当前类型是否为Map类型
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isMap(Class<?> type) {
		return type != null && Map.class.isAssignableFrom(type);
	}
}
