/*
 * Builds DELETE, INSERT and UPDATE statement text for an entity. It looks up the entity's
 * EntityMapper, reads column values through the mapper's getters, and writes them inline with
 * TypesUtils.javaToJdbcString. SQLUtil.appendWhereBlock adds the primary-key WHERE clause, and
 * every statement is logged at debug level before it is returned. EntityHandle uses the shared
 * defaultSqlBuilder unless it is given another builder.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.util.List;
import java.util.Map;

public class DefaultSQLBuilder implements SQLBuilder {

	private static final long serialVersionUID = 6005216617706196167L;

	public static final SQLBuilder defaultSqlBuilder = new DefaultSQLBuilder();

	@Override
	public String toDeleteSql(EntityHandle entity) {
		StringBuffer sql = new StringBuffer();
		EntityMapper mapper = MapperManager.getMapper(entity.getClass());
		sql.append("DELETE FROM ");
		sql.append('`');
		sql.append(mapper.getTableName());
		sql.append('`');

		// Key values are collected in getPrimaryKeys() order so that appendWhereBlock can pair
		// each key name with params[i] by index.
		List<String> keys = mapper.getPrimaryKeys();
		Object[] params = new Object[keys.size()];

		for (int i = 0; i < keys.size(); i++) {
			params[i] = mapper.getProperty(keys.get(i), entity);
		}

		SQLUtil.appendWhereBlock(sql, mapper.getPrimaryKeys(), params);
		SLog.debug(sql.toString());
		return sql.toString();
	}

	@Override
	public String toInsertSql(EntityHandle entity) {
		StringBuffer sql = new StringBuffer();
		EntityMapper mapper = MapperManager.getMapper(entity.getClass());
		Map<String, EntityMapper.Column> cs = mapper.getColums();
		sql.append("INSERT INTO ");
		sql.append('`');
		sql.append(mapper.getTableName());
		sql.append("` SET ");

		int count = 0;
		// Columns come out in HashMap key order, not in the order they were registered.
		for (String key : cs.keySet()) {

			Object value = mapper.getProperty(key, entity);
			// Null values and the auto-increment column are skipped, so the database fills them.
			// With columns id (increment), name="a" and level=null, only `name` appears after SET.
			if (value != null && !mapper.isIncrement(key)) {

				if (count > 0) {
					sql.append(",");
				}
				sql.append('`');
				sql.append(key);
				sql.append("`=");
				sql.append(TypesUtils.javaToJdbcString(value));
				count++;
			}
		}
		SLog.debug(sql.toString());
		return sql.toString();
	}

	@Override
	public String toUpdateSql(EntityHandle entity) {
		StringBuffer sql = new StringBuffer();
		EntityMapper mapper = MapperManager.getMapper(entity.getClass());
		Map<String, EntityMapper.Column> cs = mapper.getColums();
		sql.append("UPDATE ");
		sql.append('`');
		sql.append(mapper.getTableName());
		sql.append("` SET ");
		List<String> keys = mapper.getPrimaryKeys();
		int count = 0;
		// 所有非主键属性
		for (String key : cs.keySet()) {
			Object value = mapper.getProperty(key, entity);
			// Primary-key columns stay out of SET because they belong in the WHERE clause; null
			// values are also skipped.
			if (value != null && !keys.contains(key)) {

				if (count > 0) {
					sql.append(",");
				}
				sql.append('`');
				sql.append(key);
				sql.append("`=");
				sql.append(TypesUtils.javaToJdbcString(value));
				count++;
			}
		}
		Object[] params = new Object[keys.size()];

		for (int i = 0; i < keys.size(); i++) {
			params[i] = mapper.getProperty(keys.get(i), entity);
		}

		SQLUtil.appendWhereBlock(sql, mapper.getPrimaryKeys(), params);
		SLog.debug(sql.toString());
		return sql.toString();
	}
}
