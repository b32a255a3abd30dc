/*
 * Describes how one entity class maps to a table: table name, primary keys, auto-increment column,
 * container type within an EntityGroup and, for map containers, the key column. putColum resolves
 * a getter and setter by reflection from the Java property name, stores them under the column
 * name, and records a property-to-column translation. The getProperty and setProperty overloads
 * differ by argument order: (String, Object) takes a column name, and (Object, String) takes a
 * property name that is translated first. iterator tells a handle which shape an entity is loaded
 * as.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体Mapper
 */
@SuppressWarnings("all")
public final class EntityMapper {

	/**
	 * 对象
	 */
	public static final int TYPE_OBJECT = 0;

	/**
	 * 列表
	 */
	public static final int TYPE_LIST = 1;

	/**
	 * Map
	 */
	public static final int TYPE_MAP = 2;

	/**
	 * 虚拟表
	 */
	public static final int TYPE_VIRTUAL_TABLE = 3;

	/**
	 * 主键虚拟表
	 */
	public static final int TYPE_PK_VIRTUAL_TABLE = 4;

	/**
	 * 
	 * 内部类 类型
	 */
	class Column {
		Method setMethod;
		Method getMethod;
		int jdbcType;

		public Column(String property, int jdbcType) {
			this.jdbcType = jdbcType;

			// 获取字段
			try {
				Class clazz = entityClass;
				Field field = clazz.getDeclaredField(property);
				String methodName = "";
				// The first character is upper-cased to form the accessor suffix: "vipExp" gives
				// getVipExp/setVipExp, and "x" gives getX. An empty name makes substring throw,
				// which the catch below logs.
				if (property.length() > 1) {
					methodName = property.substring(0, 1).toUpperCase()
							+ property.substring(1, property.length());
				} else {
					methodName = property.substring(0, 1).toUpperCase();
				}

				getMethod = clazz.getMethod("get" + methodName);
				// The setter is looked up with the field's declared type, so a byte field needs
				// setX(byte). getDeclaredField sees only fields declared on entityClass itself.
				setMethod = clazz.getMethod("set" + methodName, field
						.getType());

			} catch (Exception e) {
				// On failure the methods stay null, so later get/set calls on this column fail
				// inside their own try blocks and are logged.
				SLog.error(e);
			}
		}
	}

	private String name;// 实体Entry名称

	private Class<? extends EntityHandle> entityClass;// 实体类

	private HashMap<String, Column> columns = new HashMap<String, Column>();// 属性

	private HashMap<String, String> propertyToColumn = new HashMap<String, String>();// java属性名->字段名

	private String tableName;// 表名

	private String increment;// 增量(值插入数据库，不手动插入)

	private Class containerClass;// 所属数据组

	private String keyColumn = "";// 主键字段（容器中的键值） 只适用于map容器

	private ArrayList<String> primaryKeys = new ArrayList<String>();// 表主键

	public EntityMapper(String name, Class<? extends EntityHandle> entityClass, String tableName,
			String[] primaryKeys, String increment, Class containerClass, String keyColumn) {
		super();
		this.name = name;
		this.entityClass = entityClass;
		this.tableName = tableName;
		// A null array leaves the key list empty.
		if (primaryKeys != null) {
			for (int i = 0; i < primaryKeys.length; i++) {
				this.primaryKeys.add(primaryKeys[i]);
			}
		}
		this.increment = increment;
		this.containerClass = containerClass;
		this.keyColumn = keyColumn;
	}

	public Map<String, Column> getColums() {
		return columns;
	}

	public Class getContainerClass() {
		return containerClass;
	}

	public Class getEntityClass() {
		return entityClass;
	}

	/**
	 * 获取字段的JDBCType
	 * 
	 * @param columnName
	 * @return
	 */
	public int getJdbcType(String columnName) {
		// An unregistered column name throws NullPointerException.
		return getColums().get(columnName).jdbcType;
	}

	public String getKeyColumn() {
		return keyColumn;
	}

	public String getName() {
		return name;
	}

	public List<String> getPrimaryKeys() {
		return primaryKeys;
	}

	public <T> T getProperty(Object handle, String name) {
		// An unknown property maps to a null column name; the lookup then fails inside the try,
		// and null is returned.
		return getProperty(propertyToColumn.get(name), handle);
	}

	/**
	 * 从实体代理获取字段内容
	 * 
	 * @param <T>
	 * @param columnName
	 * @return
	 */
	public <T> T getProperty(String columnName, Object handle) {
		try {
			// Any failure is logged and null is returned, so a null result does not tell a null
			// value from an error.
			return (T) getColums().get(columnName).getMethod.invoke(handle);
		} catch (Exception e) {
			SLog.error(EntityMapper.class, "[getProperty]", e);
		}
		return null;
	}

	/**
	 * 根据名称获取属性类型
	 * 
	 * @param name
	 * @return
	 */
	public Class getPropertyType(String name) {
		return columns.get(name).getMethod.getReturnType();
	}

	public String getTableName() {
		return tableName;
	}

	public Object getkeyColumnValue(Object handle) {
		if (isMapContainer()) {
			return getProperty(keyColumn, handle);
		}
		return null;
	}

	public boolean hasContainer() {
		return containerClass != null;
	}

	public boolean isIncrement(String name) {
		// With no increment column set, this is false for every name.
		return name.equals(increment);
	}

	public boolean isMapContainer() {
		// containerClass must be non-null here; EntityGroup.removeEntity checks hasContainer()
		// first.
		return Map.class.isAssignableFrom(containerClass);
	}

	/**
	 * 迭代Entity
	 * 
	 * @param handle
	 * @throws Exception
	 */
	public void iterator(final IteratorHandle handle, Class clazz) throws Exception {
		// The value passed is always null; the handle does the loading based on the type it
		// receives.
		if (!hasContainer()) {

			if (clazz == VirtualTable.class) {
				handle.execute(TYPE_VIRTUAL_TABLE, null);
			} else if (clazz == PKVirtualTable.class) {
				handle.execute(TYPE_PK_VIRTUAL_TABLE, null);
			} else {
				// 单体
				handle.execute(TYPE_OBJECT, null);
			}
		} else {
			if (!isMapContainer()) {
				// Collection集合
				handle.execute(TYPE_LIST, null);
			} else {
				// Map
				handle.execute(TYPE_MAP, null);
			}
		}
	}

	public void putColum(String columnName, String property, int jdbcType) {
		// A second call for the same column replaces its Column, but the old property's entry
		// stays in propertyToColumn.
		columns.put(columnName, new Column(property, jdbcType));
		propertyToColumn.put(property, columnName);
	}

	public void setProperty(Object handle, String name, Object data) {
		setProperty(propertyToColumn.get(name), handle, data);
	}

	/**
	 * 设置实体代理字段
	 * 
	 * @param columnName
	 * @param data
	 */
	public void setProperty(String columnName, Object handle, Object data) {
		try {
			// Null data returns at once, so a field cannot be set to null through this method.
			if (data == null) {
				return;
			}
			Class clazz = getPropertyType(columnName);
			// Reflection needs the exact parameter type, so Integer data is narrowed: 5 becomes
			// (byte)5, and 300 wraps to 44. Non-Integer data for these types throws
			// ClassCastException, which is caught and logged.
			if (clazz == byte.class || clazz == Byte.class) {
				data = ((Integer) data).byteValue();
			} else if (clazz == short.class || clazz == Short.class) {
				data = ((Integer) data).shortValue();
			}
			columns.get(columnName).setMethod.invoke(handle, data);
		} catch (Exception e) {
			SLog.error(EntityMapper.class, "[setProperty] " + columnName + "=" + data);
		}
	}

}
