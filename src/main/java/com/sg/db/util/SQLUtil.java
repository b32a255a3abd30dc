/*
 * Builds SELECT statements from the EntityMapper that MapperManager returns for an entity class:
 * selectFrom lists the mapped columns in backticks before the table, a WHERE block follows from
 * primary-key values or from caller text, and appendLimit adds LIMIT when a range is given.
 */
package com.sg.db.util;

import java.util.List;

/** 查询语句与WHERE块的生成, 表名和列名来自实体的EntityMapper **/
public final class SQLUtil {

	private SQLUtil() {
	}

	/**
	 * 追加 " WHERE `k1`=v1 AND `k2`=v2", values[i] 对应 keyColumns.get(i); values为空时不追加
	 */
	public static void appendWhereBlock(StringBuffer sql, List<String> keyColumns, Object[] values) {
		if (values == null || values.length == 0) {
			return;
		}
		sql.append(" WHERE ");
		// With keys [user_id, slot] and values {7, "a"} this writes " WHERE `user_id`=7 AND
		// `slot`='a'"; more values than key columns makes keyColumns.get throw.
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sql.append(" AND ");
			}
			sql.append('`');
			sql.append(keyColumns.get(i));
			sql.append("`=");
			sql.append(TypesUtils.javaToJdbcString(values[i]));
		}
	}

	/**
	 * SELECT 语句, whereValues 依次对应映射的前几个主键(如按 user_id 载入一个用户的全部行)
	 */
	public static String toSelectSql(SQLBuilder.RowRange range, Class<? extends EntityHandle> entityClass,
			Object... whereValues) {
		EntityMapper mapper = MapperManager.getMapper(entityClass);
		StringBuffer sql = selectFrom(mapper);
		appendWhereBlock(sql, mapper.getPrimaryKeys(), whereValues);
		appendLimit(sql, range);
		return sql.toString();
	}

	/**
	 * SELECT 语句, whereSql 为 WHERE 之后的条件文本
	 */
	public static String toSelectSql(Class<? extends EntityHandle> entityClass, SQLBuilder.RowRange range,
			String whereSql) {
		StringBuffer sql = selectFrom(MapperManager.getMapper(entityClass));
		if (whereSql != null && whereSql.length() > 0) {
			sql.append(" WHERE ");
			// whereSql goes in unchanged, so any literals in it must already be quoted by the
			// caller.
			sql.append(whereSql);
		}
		appendLimit(sql, range);
		return sql.toString();
	}

	private static StringBuffer selectFrom(EntityMapper mapper) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		int count = 0;
		for (String column : mapper.getColums().keySet()) {
			if (count > 0) {
				sql.append(",");
			}
			sql.append('`');
			sql.append(column);
			sql.append('`');
			count++;
		}
		// A mapper with no columns gives "SELECT * FROM `table`".
		if (count == 0) {
			sql.append('*');
		}
		sql.append(" FROM `");
		sql.append(mapper.getTableName());
		sql.append('`');
		return sql;
	}

	private static void appendLimit(StringBuffer sql, SQLBuilder.RowRange range) {
		if (range != null) {
			sql.append(" LIMIT ");
			sql.append(range.getStart());
			sql.append(",");
			sql.append(range.getCount());
		}
	}
}
