package com.sg.db.util;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换工具: 实体字符串的解析, 以及Java类型与JDBC类型之间的转换
 */
public final class TypesUtils {

	/**
	 * The project-wide date layout (the same as StringUtil and AwardData).
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final String NULL = "null";

	/**
	 * MySQL reads a backslash in a string literal as an escape; H2, also in MySQL mode, keeps it.
	 * Set by DataSourceConfig.setDataSource.
	 */
	private static volatile boolean backslashEscapes;

	private TypesUtils() {
	}

	public static void setBackslashEscapes(boolean value) {
		backslashEscapes = value;
	}

	public static byte toByte(String data) {
		return Byte.parseByte(data);
	}

	public static short toShort(String data) {
		return Short.parseShort(data);
	}

	public static int toInt(String data) {
		return Integer.parseInt(data);
	}

	public static long toLong(String data) {
		return Long.parseLong(data);
	}

	/**
	 * "null" (what javaToString(null) leaves in an entity string) and null give null; any other
	 * text must follow DATE_FORMAT.
	 */
	public static Date toDate(String data) {
		if (data == null || NULL.equals(data)) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(data);
		} catch (ParseException e) {
			throw new IllegalArgumentException("toDate: " + data, e);
		}
	}

	public static String toDateString(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * 转换为写入SQL文本的字面值: null -> NULL, 数字和布尔原样, 日期和字符串加单引号(单引号写两次; MySQL时反斜杠也写两次)
	 */
	public static String javaToJdbcString(Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		String text = value instanceof Date ? toDateString((Date) value) : value.toString();
		if (backslashEscapes) {
			text = text.replace("\\", "\\\\");
		}
		return "'" + text.replace("'", "''") + "'";
	}

	/**
	 * 映射XML中的jdbcType名称(如 INTEGER, VARCHAR, TIMESTAMP)转换为java.sql.Types代码;
	 * MySQL的 INT, DATETIME, TEXT 也可用. 未知或为空时为 Types.OTHER
	 */
	public static int getJdbcCode(String jdbcTypeName) {
		if (jdbcTypeName == null) {
			return Types.OTHER;
		}
		String name = jdbcTypeName.trim().toUpperCase();
		if (name.equals("INT")) {
			return Types.INTEGER;
		} else if (name.equals("DATETIME")) {
			return Types.TIMESTAMP;
		} else if (name.equals("TEXT")) {
			return Types.LONGVARCHAR;
		}
		try {
			return JDBCType.valueOf(name).getVendorTypeNumber();
		} catch (IllegalArgumentException e) {
			return Types.OTHER;
		}
	}

	/**
	 * Java类型转换为java.sql.Types代码(存储过程参数用)
	 */
	public static int javeTypeToJdbcType(Class<?> clazz) {
		if (clazz == int.class || clazz == Integer.class) {
			return Types.INTEGER;
		} else if (clazz == long.class || clazz == Long.class) {
			return Types.BIGINT;
		} else if (clazz == short.class || clazz == Short.class) {
			return Types.SMALLINT;
		} else if (clazz == byte.class || clazz == Byte.class) {
			return Types.TINYINT;
		} else if (clazz == boolean.class || clazz == Boolean.class) {
			return Types.BOOLEAN;
		} else if (clazz == float.class || clazz == Float.class) {
			return Types.REAL;
		} else if (clazz == double.class || clazz == Double.class) {
			return Types.DOUBLE;
		} else if (clazz == String.class) {
			return Types.VARCHAR;
		} else if (clazz == BigDecimal.class) {
			return Types.DECIMAL;
		} else if (clazz == java.sql.Date.class) {
			return Types.DATE;
		} else if (clazz == java.sql.Time.class) {
			return Types.TIME;
		} else if (Date.class.isAssignableFrom(clazz)) {
			return Types.TIMESTAMP;
		} else if (clazz == byte[].class) {
			return Types.VARBINARY;
		}
		return Types.OTHER;
	}
}
