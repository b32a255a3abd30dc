/*
 * Builds a registry of EntityMapper objects from XML once, when the class is first initialized. An
 * index file gives a base path and a comma-separated list of mapper files. Each listed file is
 * parsed into an EntityMapper, and then two in-memory table mappers are added. Three static maps
 * hold the state: mappers is keyed by entity class, and two lookup maps go from mapper name or
 * table name to that class, so every lookup ends in the class map. Unknown names give null, and
 * the array lookups keep their results in the same order as the input.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.dortaZo.config.impl.DataSourceConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/** 该类负责读取和分析所有的MapperXML文件 **/
public final class MapperManager {
	/**
	 * Primary registry. A later mapper for the same entity class replaces an earlier one.
	 */
	private static Map<Class,EntityMapper> mappers = new HashMap<Class, EntityMapper>();
	/**
	 * Indexes into the class map, so getMapper(String) and getMapperAsTable do two lookups each.
	 */
	private static Map<String,Class> entityNameToMappers = new HashMap<String, Class>();
	private static Map<String,Class> tableNameToMappers = new HashMap<String, Class>();
	
	static{
		// Runs once on first use of the class. The exception is logged rather than thrown, so
		// class initialization still succeeds, and any mappers registered before the failure stay
		// in the maps.
		try {
			load("com/sg/db/entity/config.xml");
		} catch (Exception e) {
			SLog.error(DataSourceConfig.class,"MapperManager.load()", e);
		}
	}
	/**
	 * Case-insensitive, so "List" gives ArrayList and "MAP" gives HashMap. Any other text gives
	 * null.
	 */
	private static Class getContainer(String v) {
		v = v.toLowerCase();
		if(v.equals("list")){
			return ArrayList.class;
		}else if(v.equals("map")){
			return HashMap.class;
		}
		return null;
	}
	/**
	 * 获取指定类型entityClass数组
	 * @param names EntityMapper的name数据
	 * @return
	 */
	public static <T extends EntityHandle> Class[] getEntityClasses(String ...names){
		// One class per name, in the same order. An unknown name makes getMapper return null, and
		// the getEntityClass call then throws NullPointerException.
		Class[] tm = new Class[names.length];
		for(int i = 0 ; i < names.length ; i++){
			tm[i] = getMapper(names[i]).getEntityClass();
		}
		return tm;
	}
	
	public static EntityMapper getMapper(Class<? extends EntityHandle> clazz){
		return mappers.get(clazz);
	}
	public static EntityMapper getMapper(String name){
		// An unknown name makes the inner lookup return null, and the outer lookup then also
		// returns null.
		return mappers.get(entityNameToMappers.get(name));
	}
	/**
	 * 获取EntityMapper
	 * @param tableName 数据库表名
	 * @return
	 */
	public static EntityMapper getMapperAsTable(String tableName){
		return mappers.get(tableNameToMappers.get(tableName));
	}
	/**
	 * 根据一串name来获得对象相应的EntityMapper
	 * @param names
	 * @return
	 */
	public static EntityMapper[] getMappers(String... names){
		// The result has the same length and order as names, with a null slot for each unknown
		// name.
		EntityMapper[] mm = new EntityMapper[names.length];
		for(int i = 0 ; i < names.length ; i++){
			mm[i] = getMapper(names[i]);
		}
		return mm;
	}
	/**
	 * 根据一串tableName来获得对象相应的EntityMapper
	 * @param names
	 * @return
	 */
	public static EntityMapper[] getMappersAsTable(String... names){
		EntityMapper[] mm = new EntityMapper[names.length];
		for(int i = 0 ; i < names.length ; i++){
			mm[i] = getMapperAsTable(names[i]);
		}
		return mm;
	}
	private static void load(String path)throws Exception{
		InputStream xmlIn = null;
		Document doc = null;
		SAXBuilder builder = new SAXBuilder();
		try {
			// The stream is closed in finally whether or not parsing succeeds, and a parse error
			// is rethrown to the static initializer.
			xmlIn = ConfigLoad.getStream(path);
			doc = builder.build(xmlIn);
		} catch (Exception e) {
			throw e;
		} finally {
			if(xmlIn != null){
				xmlIn.close();
			}
		}
		Element root = doc.getRootElement();
		// The path is prefixed directly with no separator added. For example, path
		// "com/sg/db/entity/" with list "user,item" reads "com/sg/db/entity/user.xml" and then
		// "com/sg/db/entity/item.xml". Names are not trimmed.
		String filePath = root.getAttributeValue("path");
		
		String names = root.getAttributeValue("list");
		
		String[] array = names.split(",");
		
		for(int i = 0 ; i < array.length ; i++){
			String xmlFile = filePath+array[i]+".xml";
			InputStream stream = ConfigLoad.getStream(xmlFile);
			try {
				// An exception here ends the loop. Files earlier in the list stay registered and
				// later ones are not loaded.
				EntityMapper mapper = MapperManager.loadMapper(stream);
				
				mappers.put(mapper.getEntityClass(), mapper);
				entityNameToMappers.put(mapper.getName(), mapper.getEntityClass());
				tableNameToMappers.put(mapper.getTableName(), mapper.getEntityClass());
			} finally {
				stream.close();
			}
		}
		// These two mappers are registered after the XML files, so they replace any XML mapper
		// that uses the same class or name. Only a name and a class are given.
		EntityMapper ramTable = new EntityMapper("pkVirtualTable", PKVirtualTable.class, null, null, null, null, null);
		mappers.put(ramTable.getEntityClass(), ramTable);
		entityNameToMappers.put(ramTable.getName(), ramTable.getEntityClass());
		tableNameToMappers.put(ramTable.getTableName(), ramTable.getEntityClass());

		ramTable = new EntityMapper("virtualTable", VirtualTable.class, null, null, null, null, null);
		mappers.put(ramTable.getEntityClass(), ramTable);
		entityNameToMappers.put(ramTable.getName(), ramTable.getEntityClass());
		tableNameToMappers.put(ramTable.getTableName(), ramTable.getEntityClass());
	}
	
	
	/**
	 * Reads the root attributes name, class, table, primaryKeys and increment, and the container
	 * and keyColumn attributes of the load child. Class.forName throws if the class attribute
	 * names no loadable class.
	 */
	private static EntityMapper loadMapper(InputStream xmlStream)throws Exception{
		SAXBuilder builder = new SAXBuilder();
		Document doc = builder.build(xmlStream);
		Element root = doc.getRootElement();
		String mapperName = root.getAttributeValue("name");
		Class entityClass = Class.forName(root.getAttributeValue("class"));
		String tableName = root.getAttributeValue("table");
		String primaryKeys = root.getAttributeValue("primaryKeys"),linkIncrement = root.getAttributeValue("increment");
		Element loadE = root.getChild("load");
		String containerStr = loadE.getAttributeValue("container");
		
		Class container = getContainer(containerStr);
		
		String keyColumn = loadE.getAttributeValue("keyColumn");
		
		// primaryKeys is split on commas, so "id,serverId" becomes ["id","serverId"]. If the
		// attribute is absent, null is passed.
		EntityMapper em = new EntityMapper(mapperName, entityClass, tableName, primaryKeys!=null?primaryKeys.split("[,]"):null, linkIncrement,container,keyColumn);
		
		List<Element> results = root.getChildren("result");
		// Each result element adds one column-to-property mapping, with its jdbcType text turned
		// into a JDBC code by TypesUtils.
		for (Element rE : results) {
			String columName = rE.getAttributeValue("column");
			String proName = rE.getAttributeValue("property");
			int jdbcCode = TypesUtils.getJdbcCode(rE.getAttributeValue("jdbcType"));
			em.putColum(columName, proName, jdbcCode);
		}
		return em;
	}
}
