/*
 * Encodes and decodes the '#'-separated text payloads used by the request classes. resolver splits
 * a payload on '#', checks that the field count matches the given types, and converts each field
 * by its type, recursing into bracketed arrays. build does the reverse: it joins values with '#',
 * writes arrays and collections as [a|b], and writes null as the text null. Dates in both
 * directions go through one shared formatter.
 */
package com.sg.zalteZo.request;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class StringUtil {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * linkObject writes this text for null values, and convert maps it back to null.
	 */
	private static String NULL = "null";

	/**
	 * 转换Byte类型
	 */
	public static byte toByte(String data) {
		return Byte.parseByte(data);
	}

	/**
	 * Example: "5#[1|2]" with long.class and int[].class yields a Long 5 and an int array {1, 2}.
	 */
	public static Object[] resolver(String content, Class<?>... types) throws Exception {
		Object[] result = new Object[types.length];
		String[] resultArr = splitString(content, "#");
		// splitString drops empty fields, so a payload such as 5##3 counts as two fields and fails
		// this check when three types are given.
		if (resultArr.length != types.length) {
			throw new Exception("resolver error: types size ????? " + content + " --- " + Arrays.toString(types));
		}
		for (int i = 0; i < resultArr.length; i++) {
			result[i] = resolveValue(resultArr[i], types[i]);
		}
		return result;
	}

	/**
	 * Example: build(new String[]{"a","b"}, 3, null) returns [a|b]#3#null, which resolver reads
	 * back with String[].class, int.class and String.class.
	 */
	public static String build(Object... args) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				sb.append("#");
			}
			linkObject(sb, args[i]);
		}
		return sb.toString();
	}

	/**
	 * 如果是数组 转换后的结构[#|#]
	 *
	 * @param sb
	 * @param object
	 */
	private static void linkObject(StringBuffer sb, Object object) {
		if (object != null) {
			// Collections are turned into arrays so that they print in the same bracketed form.
			if (Collection.class.isInstance(object)) {
				object = ((Collection<?>) object).toArray();
			}
			Class<? extends Object> cla = object.getClass();
			if (!cla.isArray()) {
				if (cla == Date.class) {
					sb.append(dateFormat.format(object));
				} else {
					sb.append(object.toString());
				}
				return;
			}
			sb.append("[");
			int len = Array.getLength(object);
			// Each element recurses, so nested arrays nest their brackets: {{1},{2}} gives
			// [[1]|[2]].
			for (int j = 0; j < len; j++) {
				Object sub = Array.get(object, j);
				if (j > 0) {
					sb.append("|");
				}
				linkObject(sb, sub);
			}
			sb.append("]");
		} else {
			sb.append(NULL);
		}
	}

	/**
	 * A field starting with '[' is treated as an array. Its bracketed body is split on top-level
	 * '|' and each part is resolved with the component type, so the declared type must be an array
	 * class here.
	 */
	private static Object resolveValue(String content, Class type) {
		if (content.charAt(0) == '[') {
			String[] strArr = splitString(content.substring(1, getEnd(content, '[', ']', 0)), '[', ']', '|');
			Class componentType = type.getComponentType();
			Object arr = Array.newInstance(componentType, strArr.length);
			for (int j = 0; j < strArr.length; j++)
				Array.set(arr, j, resolveValue(strArr[j], componentType));
			return arr;
		}
		return convert(type, content);
	}

	// index of the bracket closing the one at begin, or -1
	private static int getEnd(String str, char start, char end, int begin) {
		// Tracks nesting depth from begin; for [[1]|[2]] starting at 0 it returns 8, the final
		// bracket.
		int level = 0;
		int len = str.length();
		if (begin < len - 1) {
			for (; begin < len; begin++) {
				char c = str.charAt(begin);
				if (c == start) {
					level++;
					continue;
				}
				if (c == end) {
					if (level == 1) {
						return begin;
					}
					level--;
				}
			}
		}
		return -1;
	}

	/**
	 * Splits only where split appears outside start/end pairs, so 1|[2|3]|4 becomes 1, [2|3] and
	 * 4. An empty input gives an empty array.
	 */
	private static String[] splitString(String str, char start, char end, char split) {
		int begin = 0;
		int cur = 0;
		int include = 0;
		List<String> list = new ArrayList<String>();
		int strLen = str.length();
		if (strLen != 0) {
			do {
				char ch = str.charAt(cur);
				if (ch == start) {
					include++;
				} else if (ch == end) {
					include--;
				} else if ((ch == split) && (include == 0)) {
					list.add(str.substring(begin, cur));
					begin = cur + 1;
				}
				cur++;
				if (cur == strLen) {
					list.add(str.substring(begin, cur));
				}
			} while (cur < strLen);
			return (String[]) list.toArray((Object[]) new String[list.size()]);
		}
		return new String[0];
	}

	/**
	 * Splits on the token, trims each piece, drops a carriage return just before a token, and
	 * skips empty pieces, so "7# 2 #" gives 7 and 2.
	 */
	private static String[] splitString(String content, String token) {
		boolean flag = false;
		Vector<String> resultArray = new Vector<String>();
		int point = 0;
		while (!flag) {
			int tag = content.indexOf(token, point);
			if (tag == -1) {
				tag = content.length();
				flag = true;
			}
			int end = tag;
			if ((tag > 0) && (content.charAt(tag - 1) == '\r')) {
				end = tag - 1;
			}
			String str = content.substring(point, end).trim();
			if (!str.equalsIgnoreCase("")) {
				resultArray.addElement(str);
			}
			point = tag + token.length();
		}
		String[] result = new String[resultArray.size()];
		resultArray.copyInto(result);
		return result;
	}

	/**
	 * 转换bool类型
	 */
	public static boolean toBoolean(String data) {
		return Boolean.parseBoolean(data);
	}

	/**
	 * The literal text null becomes null for every type. Types not listed here come back as the
	 * raw string.
	 */
	private static Object convert(Class<?> type, String value) {
		if (!NULL.equals(value)) {
			if (int.class == type) {
				return toInt(value);
			} else if (String.class == type) {
				return value;
			} else if (long.class == type) {
				return toLong(value);
			} else if (byte.class == type) {
				return toByte(value);
			} else if (float.class == type) {
				return toFloat(value);
			} else if (short.class == type) {
				return toShort(value);
			} else if (boolean.class == type) {
				return toBoolean(value);
			} else if (Date.class == type) {
				return toDate(value);
			} else {
				return value;
			}
		} else {
			return null;
		}
	}

	/**
	 * 转换日期类型
	 */
	public static Object toDate(String data) {
		// On a parse failure the stack trace is printed and the input string itself is returned
		// instead of a Date.
		try {
			return (Date) dateFormat.parseObject(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * 转换long类型
	 */
	public static long toLong(String data) {
		return Long.parseLong(data);
	}

	/**
	 * 转换float类型
	 */
	public static float toFloat(String data) {
		return Float.parseFloat(data);
	}

	/**
	 * 转换Short类型
	 */
	public static short toShort(String data) {
		return Short.parseShort(data);
	}

	/**
	 * 转换int类型
	 */
	public static int toInt(String data) {
		return Integer.parseInt(data);
	}
}
