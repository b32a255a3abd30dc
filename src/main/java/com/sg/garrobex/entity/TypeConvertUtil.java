package com.sg.garrobex.entity;

import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
 * Field conversions of the client entities; the same parsing as the server entities use.
 */
public class TypeConvertUtil {

	public static byte toByte(String data) {
		return TypesUtils.toByte(data);
	}

	public static short toShort(String data) {
		return TypesUtils.toShort(data);
	}

	public static int toInt(String data) {
		return TypesUtils.toInt(data);
	}

	public static long toLong(String data) {
		return TypesUtils.toLong(data);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"; "null" gives null.
	 */
	public static Date toDate(String data) {
		return TypesUtils.toDate(data);
	}
}
