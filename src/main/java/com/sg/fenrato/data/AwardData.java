/*
 * Base for award payloads that serialize to and from "SimpleName@field@field" strings. Subclasses
 * build their text with the varargs toString and parse it back in a String[] constructor using
 * toValue, where index 0 holds the class name. Date fields pass through one shared formatter in
 * both directions.
 */
package com.sg.fenrato.data;

import com.sg.zalteZo.request.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AwardData implements Data, Cloneable {

	/**
	 * SimpleDateFormat is not thread-safe, which is why both methods that use it are synchronized.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	protected AwardData() {
	}

	public static String javaToString(Object obj) {
		String value = null;
		if (obj != null) {
			if (obj instanceof Date) {
				value = toDateString((Date) obj);
			} else {
				value = obj.toString();
			}
		}
		return value;
	}

	/**
	 * An unparsable date comes back as the original string rather than a Date.
	 */
	private static synchronized Object toDate(String date) {
		Object toObject = null;
		try {
			toObject = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			toObject = date;
		}
		return toObject;
	}

	public static synchronized String toDateString(Date date) {
		return format.format(date);
	}

	/**
	 * Compares against primitive class objects and returns the boxed parse, so callers cast to the
	 * wrapper type; unlisted types get the raw string back, and bad numbers throw
	 * NumberFormatException.
	 */
	protected static Object toValue(Class<?> clazz, String fieldData) {
		Object value = fieldData;
		Class<?> type = int.class;
		if (type == clazz) {
			value = Integer.parseInt(fieldData);
			return value;
		}
		type = byte.class;
		if (type == clazz) {
			value = Byte.parseByte(fieldData);
			return value;
		}
		type = short.class;
		if (type == clazz) {
			value = Short.parseShort(fieldData);
			return value;
		}
		type = long.class;
		if (type == clazz) {
			value = Long.parseLong(fieldData);
			return value;
		}
		type = String.class;
		if (type == clazz) {
			value = fieldData;
			return value;
		}
		type = Date.class;
		if (type == clazz) {
			value = toDate(fieldData);
			return value;
		}
		type = float.class;
		if (type == clazz) {
			value = Float.parseFloat(fieldData);
			return value;
		}
		type = boolean.class;
		if (type == clazz) {
			value = Boolean.parseBoolean(fieldData);
			return value;
		}
		return value;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A Teamer with id 3 and level 5 gives "Teamer@3@5"; a null field appears as "null".
	 */
	protected String toString(Object ...messages){
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getSimpleName());
		for(int i = 0;i<messages.length;i++){
			buff.append("@");
			buff.append(javaToString(messages[i]));
		}
		return buff.toString();
	}

	public AwardData(String[] message) {
	}

}
