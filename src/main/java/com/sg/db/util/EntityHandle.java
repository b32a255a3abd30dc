/*
 * Base class for persisted entities; it tracks pending changes as bit flags and turns them into
 * one SQL statement. update(), insert() and delete() set bits in flag. toSql() folds flag into
 * updateFlag and asks the SQLBuilder for a statement, with delete taking precedence over insert
 * and insert over update. updateFlag keeps its bits until resetUpdateFlag(), so toSql() rebuilds
 * the same statement until then. Property access by name goes through the class's EntityMapper
 * from MapperManager.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * 实体数据类基类
 * 
 */
@SuppressWarnings("all")
public abstract class EntityHandle implements Serializable {

	private static final long serialVersionUID = 6650806334444005209L;

	/**
	 * UPDATE, INSERT and DELETE are separate bits. INVALID equals INSERT|DELETE and serves as the
	 * cutoff in toSql.
	 */
	private static final int UPDATE = 1;
	private static final int INSERT = 2;
	private static final int DELETE = 4;
	private static final int INVALID = 6;

	/**
	 * 获取实体Mapper
	 * 
	 * @param entityClass
	 * @return
	 */
	public static EntityMapper getEntityMapper(Class<? extends EntityHandle> entityClass) {
		return MapperManager.getMapper(entityClass);
	}

	public static String javaToString(Object value) {
		if (value != null) {
			if (value instanceof Date) {
				return TypesUtils.toDateString((Date) value);
			} else {
				return value.toString();
			}
		}
		return null;
	}

	private SQLBuilder sqlBuilder = DefaultSQLBuilder.defaultSqlBuilder;
	/**
	 * A new instance starts as INSERT, so its first toSql() builds an INSERT unless reset() clears
	 * the flag.
	 */
	private byte flag = INSERT;

	/**
	 * Bits already folded in by toSql(); isDelete, isInsert and isUpdate read this field, not
	 * flag.
	 */
	private byte updateFlag = 0;

	protected EntityHandle() {
		super();
	}

	public void delete() {
		synchronized (this) {
			flag |= DELETE;
		}
	}

	/**
	 * 获取实体Mapper
	 * 
	 * @return
	 */
	public EntityMapper getEntityMapper() {
		return MapperManager.getMapper(getClass());
	}

	/**
	 * 获取属性数据
	 * 
	 * @param <T>
	 * @param name
	 * @return
	 */
	public <T> T getFieldValue(String name) {
		// Takes a Java property name, which the mapper turns into a column name; getProperty below
		// takes the column name directly.
		return getEntityMapper().getProperty(this, name);
	}

	/**
	 * 从实体代理获取字段内容(非修改器变量)
	 * 
	 * @param <T>
	 * @param name
	 * @return
	 */
	public <T> T getProperty(String name) {
		return getEntityMapper().getProperty(name, this);
	}

	public void insert() {
		synchronized (this) {
			flag |= INSERT;
		}
	}

	public boolean isDelete() {
		return ((updateFlag & DELETE) != 0);
	}

	public boolean isInsert() {
		return ((updateFlag & INSERT) != 0);
	}

	public boolean isUpdate() {
		return ((updateFlag & UPDATE) != 0);
	}

	protected void reset() {
		flag = 0;
	}

	public void resetUpdateFlag() {
		updateFlag = 0;
	}

	/**
	 * 设置属性数据
	 * 
	 * @param name
	 *            属性名
	 * @param value
	 *            赋值话数据
	 */
	public void setFieldValue(String name, Object value) {
		getEntityMapper().setProperty(this, name, value);
	}

	/**
	 * 设置实体代理字段数据(非修改器变量)
	 * 
	 * @param name
	 * @param value
	 */
	public void setProperty(String name, Object value) {
		getEntityMapper().setProperty(name, this, value);
	}

	public void setSqlBuilder(SQLBuilder sqlBuilder) {
		this.sqlBuilder = sqlBuilder;
	}

	public String toSql() {
		synchronized (this) {
			// Flags move under the lock, so a concurrent update() lands either in this statement
			// or in the next call.
			updateFlag |= flag;
			flag = 0;
		}
		// 0 means nothing is pending; 6 or 7 means both insert and delete are pending, and no
		// statement is built. For example UPDATE|DELETE=5 gives a DELETE, and UPDATE|INSERT=3
		// gives an INSERT.
		if (updateFlag == 0 || updateFlag >= INVALID) {
			return null;
		}
		String sql = null;
		if (sqlBuilder != null) {
			if (!isDelete()) {
				if (isInsert()) {
					sql = sqlBuilder.toInsertSql(this);
				} else if (isUpdate()) {
					sql = sqlBuilder.toUpdateSql(this);
				}
			} else {
				sql = sqlBuilder.toDeleteSql(this);
			}
		} else {
			// By this point the flags have already moved into updateFlag.
			throw new RuntimeException("SQLBuilder is null");
		}
		return sql;
	}

	@Override
	public String toString() {

		String result = "[" + getClass().getSimpleName() + "] ";

		// Shows the pending flag, not updateFlag, so after toSql() all three read false.
		result += " [update:" + ((flag & 1) != 0) + ",insert:" + ((flag & 2) != 0) + ",delete:"
				+ ((flag & 4) != 0) + "] [";
		// getDeclaredFields lists only the subclass's own fields, not the flags declared here.
		Field[] fs = getClass().getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			try {
				boolean acs = fs[i].isAccessible();
				fs[i].setAccessible(true);
				result += fs[i].getName() + "=" + fs[i].get(this) + " , ";
				fs[i].setAccessible(acs);
			} catch (Exception e) {
				SLog.error(e);
			}

		}
		return result + "]";
	}

	protected void update() {
		synchronized (this) {
			flag |= UPDATE;
		}
	}
}
