/*
 * Builds the two serialized data files a local server loads: static tables from static_*.data
 * files and a starter UserSession from role.data. main reads both table folders into one map keyed
 * by entity class, then fills the session line by line, and writes both objects with Java
 * serialization into a server folder under the output directory. Parsing relies on MapperManager
 * for table names, key columns and container types, and on each entity's String constructor for
 * row text.
 */
package com.sg.dortaZo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.EntityMapper;
import com.sg.db.util.MapperManager;
import com.sg.jalriro.db.cache.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打包本地服务器数据: 把可读的数据行序列化为 HttpClient.init 读取的 server/static.dat 和 server/role.dat.
 * <p>
 * 用法: DataPack 输出目录 [项目目录(默认当前目录)]
 * <ul>
 * <li>static.dat: DataManager 的静态表 (Map 实体类 -&gt; Map 键 -&gt; 实体).
 * 来源为 data-src/static/ 和 assets/data/ 下的 static_*.data (文件名为表名), 每行一条, 按实体的 (String) 构造解析;
 * 以 # 开头的行和空行跳过.</li>
 * <li>role.dat: 新玩家的 UserSession. 来源为 data-src/role.data, 每行 实体类名=一行数据,
 * 只写 "类名=" 的为空集合.</li>
 * </ul>
 * 表名, 集合类型和键列都取自实体映射 (server/com/sg/db/entity/), 与运行时 MapperManager 所读的相同,
 * 所以键的类型就是键列属性的类型.
 */
public class DataPack {

	public static void main(String[] args) throws Exception {
		File out = new File(args[0], "server");
		File root = new File(args.length > 1 ? args[1] : ".");
		// MapperManager 通过 Gdx.files 读取映射 (在类路径上)
		if (Gdx.files == null) {
			Gdx.files = new HeadlessFiles();
		}

		Map<Class<? extends EntityHandle>, Object> tables = new HashMap<Class<? extends EntityHandle>, Object>();
		// Both folders must exist, and a table name found in both throws instead of merging.
		readTables(new File(root, "data-src/static"), tables);
		readTables(new File(root, "assets/data"), tables);

		UserSession session = new UserSession();
		for (String line : readLines(new File(root, "data-src/role.data"))) {
			// Splits at the first '=', so the row text may itself contain '='; a line with no '='
			// gives index -1 and substring throws.
			int index = line.indexOf('=');
			String name = line.substring(0, index);
			String row = line.substring(index + 1);
			Class<? extends EntityHandle> cls = Class.forName("com.sg.db.entity." + name).asSubclass(EntityHandle.class);
			EntityMapper mapper = mapper(MapperManager.getMapper(cls), name);
			// A class mapped without a container takes its single row as the session entity
			// itself.
			if (!mapper.hasContainer()) {
				session.putEntity(mapper.getEntityClass(), create(mapper, row));
				continue;
			}
			// The container is created on the first line for its class and reused by later ones,
			// so a lone "Name=" line leaves an empty container.
			Object container = session.getEntity(mapper.getEntityClass());
			if (container == null) {
				container = mapper.getContainerClass().newInstance();
				session.putEntity(mapper.getEntityClass(), container);
			}
			if (row.length() > 0) {
				add(mapper, container, create(mapper, row));
			}
		}

		out.mkdirs();
		write(new File(out, "static.dat"), (Serializable) tables);
		write(new File(out, "role.dat"), session);
		System.out.println("DataPack: " + tables.size() + " tables -> " + out);
	}

	private static void readTables(File dir, Map<Class<? extends EntityHandle>, Object> tables) throws Exception {
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IOException("no folder " + dir);
		}
		// Sorting by path makes the read order and the first error the same on every run.
		Arrays.sort(files);
		for (File file : files) {
			// 只有 static_*.data 是静态表 (assets/data/ 下还有客户端的其它数据)
			if (!file.isFile() || !file.getName().matches("static_.*[.]data")) {
				continue;
			}
			// "static_item.data" becomes table "static_item".
			String table = file.getName().replaceFirst("[.]data$", "");
			EntityMapper mapper = mapper(MapperManager.getMapperAsTable(table), table);
			if (tables.containsKey(mapper.getEntityClass())) {
				throw new IOException("table " + table + " given twice");
			}
			Map<Object, EntityHandle> rows = new HashMap<Object, EntityHandle>();
			for (String line : readLines(file)) {
				add(mapper, rows, create(mapper, line));
			}
			tables.put(mapper.getEntityClass(), rows);
		}
	}

	private static EntityMapper mapper(EntityMapper mapper, String name) throws IOException {
		if (mapper == null) {
			throw new IOException("no entity mapper for " + name);
		}
		return mapper;
	}

	private static EntityHandle create(EntityMapper mapper, String row) throws Exception {
		return (EntityHandle) mapper.getEntityClass().getConstructor(String.class).newInstance(row);
	}

	@SuppressWarnings("unchecked")
	private static void add(EntityMapper mapper, Object container, EntityHandle entity) throws IOException {
		// List containers append and keep duplicates; map containers are keyed by the mapper's key
		// column value, and a repeated key throws rather than replacing the earlier row.
		if (!mapper.isMapContainer()) {
			((List<EntityHandle>) container).add(entity);
		} else if (((Map<Object, EntityHandle>) container).put(mapper.getkeyColumnValue(entity), entity) != null) {
			throw new IOException(mapper.getName() + ": key " + mapper.getkeyColumnValue(entity) + " given twice");
		}
	}

	private static List<String> readLines(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			// Only a '#' in the first column marks a comment; blank lines are dropped after
			// trimming, but kept lines are not trimmed.
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static void write(File file, Serializable o) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
		// finally closes the stream even when an object in the graph fails to serialize.
		try {
			oos.writeObject(o);
		} finally {
			oos.close();
		}
	}
}
