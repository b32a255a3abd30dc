/*
 * Keeps one group's loaded entities in a map keyed by entity class, where each value is a single
 * entity, a List or a Map. loadEntityGroup fills such a map: each entity's mapper picks the shape,
 * and the matching SQLExecutor select supplies the data. toSqlList walks every entity, flattening
 * lists and maps through IteratorHandle.iterator, and collects each toSql(). Because toSql() keeps
 * its bits in updateFlag, updateFinish() must run after the SQL is collected, or the same
 * statements come back next time. removeEntity and toSqlList share the instance lock.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体数据组容器
 * 
 */
public class EntityGroup implements Serializable {

	private static final long serialVersionUID = -1401104257999975214L;

	/**
	 * 载入实体组
	 * 
	 * @param executor
	 *            数据库执行器
	 * @param methodParams
	 *            key=实体名 value=参数
	 * @param entityNames
	 *            实体名
	 * @return
	 * @throws Exception
	 */
	public static Map<Class<? extends EntityHandle>, Object> loadEntityGroup(
			final SQLExecutor executor, Map<String, Object[]> methodParams,
			final String... entityNames) throws Exception {

		final Map<Class<? extends EntityHandle>, Object> map = new HashMap<Class<? extends EntityHandle>, Object>();

		// Null or empty names log an error and return an empty map instead of throwing.
		if (entityNames == null || entityNames.length == 0) {
			SLog.error("[loadEntityGroup] entitys==null or entitys.length==0");
			return map;
		}

		// entitysClass[i] is taken to match entityNames[i]; it is both the result key and the
		// class that mapper.iterator checks for virtual tables.
		final Class[] entitysClass = MapperManager.getEntityClasses(entityNames);

		for (int i = 0; i < entityNames.length; i++) {
			final String et = entityNames[i];
			final EntityMapper mapper = MapperManager.getMapper(et);
			final Class clazz = entitysClass[i];
			// Parameters are looked up by entity name; a null methodParams or a missing entry
			// passes null params to the select.
			final Object[] params = methodParams != null ? methodParams
					.get(et) : null;
			// mapper.iterator calls execute exactly once, with a null value. The virtual-table
			// types match no case here, so those entities add nothing to the map.
			mapper.iterator(new IteratorHandle() {

				@Override
				public void execute(int type, Object value) throws Exception {

					switch (type) {
					case EntityMapper.TYPE_OBJECT:
						map.put(clazz, executor.selectOne(
								mapper.getEntityClass(), params));
						break;
					case EntityMapper.TYPE_LIST:
						map.put(clazz, executor.selectList(
								mapper.getEntityClass(), params));
						break;
					case EntityMapper.TYPE_MAP:
						map.put(clazz, executor.selectMap(mapper.getKeyColumn(),
								mapper.getEntityClass(), params));
						break;
					}
				}

			}, clazz);
		}

		return map;
	}

	/**
	 * 载入实体组(存储过程)
	 * 
	 * @param executor
	 * @return
	 */
	public static Map<Class<? extends EntityHandle>, Object> loadEntityGroupAsProcedure(
			SQLExecutor executor, String procedureName,
			ProcedureParam... params) {

		return executor.executeProcedureToEntityMap(procedureName, params);
	}

	private Map<Class<? extends EntityHandle>, Object> entityMap;

	public EntityGroup() {

		entityMap = new HashMap<Class<? extends EntityHandle>, Object>();
	}

	/**
	 * The cast is unchecked: the stored value may be an entity, a List or a Map, and a wrong T
	 * surfaces as a ClassCastException at the caller.
	 */
	public <T> T getEntity(Class<? extends EntityHandle> clazz) {
		return (T) entityMap.get(clazz);
	}

	/**
	 * 迭代
	 * 
	 * @param handle
	 */
	public void iterator(IteratorHandle handle) {
		// Any exception from the handle is printed and rethrown unchecked. Iteration stops at that
		// element, and the caller is told.
		try {
			IteratorHandle.iterator(entityMap.values(), handle);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 添加实体
	 * 
	 * @param clazz
	 * @param entity
	 */
	public void putEntity(Class<? extends EntityHandle> clazz, EntityHandle entity) {
		entityMap.put(clazz, entity);
	}

	/**
	 * 添加实体
	 * 
	 * @param clazz
	 * @param entity
	 */
	public void putEntity(Class<? extends EntityHandle> clazz, Object entity) {
		entityMap.put(clazz, entity);
	}

	/**
	 * 删除元素后自动加入到删除序列中 <br>
	 * 
	 * 自动调用entity.delete之后删除元素
	 * 
	 * @param handles
	 */
	public void removeEntity(EntityHandle... handles) {
		// A null or empty array is a no-op.
		if (handles == null || handles.length == 0) {
			return;
		}
		synchronized (this) {
			for (EntityHandle entity : handles) {

				Class c = entity.getClass();
				EntityMapper mapper = MapperManager.getMapper(c);
				// Entities whose mapper has no container are not flagged, queued or removed.
				if (mapper.hasContainer()) {
					// delete() followed by toSql() normally yields a DELETE. An entity still
					// holding its initial INSERT bit gets 2|4=6, which toSql treats as invalid, so
					// it returns null and nothing is queued.
					entity.delete();
					String sql = entity.toSql();
					if (sql != null) {
						EntityRemoveManager.add(sql);
					}
					// List containers remove by equals(); map containers remove by the entity's
					// key-column value.
					if (!mapper.isMapContainer()) {
						((List) entityMap.get(c)).remove(entity);
					} else {
						Object keyValue = mapper.getkeyColumnValue(entity);
						((Map) entityMap.get(c)).remove(keyValue);
					}
				}
			}
		}
	}

	public void setEntitys(Map entityMap) {
		// Stores the caller's map itself, so later changes through either reference are shared.
		this.entityMap = entityMap;
	}

	public List<String> toSqlList() {
		// Holds the same lock as removeEntity, so no removal interleaves with collecting SQL.
		synchronized (this) {

			final List<String> sqlList = new ArrayList<String>();
			iterator(new IteratorHandle<EntityHandle>() {

				@Override
				public void execute(int type, EntityHandle handle) {
					// Null values in the map or in the containers are skipped.
					if (handle != null) {
						String sql = handle.toSql();
						if (sql != null) {
							sqlList.add(sql);
						}
					}
				}
			});
			return sqlList;
		}
	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		iterator(new IteratorHandle() {
			@Override
			public void execute(int type, Object value) {
				// Each flattened entity is written on its own line, ending in CRLF.
				buffer.append(value.toString() + "\r\n");
			}
		});
		return buffer.toString();
	}

	/**
	 * 设置所有实例为未更新状态
	 */
	public void updateFinish() {
		// toSql() clears only the pending flag; clearing updateFlag here stops the same statements
		// from being produced again.
		iterator(new IteratorHandle<EntityHandle>() {
			@Override
			public void execute(int type, EntityHandle handle) {
				if (handle != null) {
					handle.resetUpdateFlag();
				}
			}
		});
	}
}
