/*
 * Builds the client data files from a source tree in one pass through main. Text tables become
 * sections of one pack, shooter and child-shooter JSON become two more packs through the game
 * classes' own writeData, the local folder becomes a zip, and the animation, map, action,
 * decoration and particle sources become one file per name. One Json instance and the
 * child-shooter map are shared: the child map must be complete before shooters are checked against
 * it. Every grouped directory goes through groups, which fans each group out to each of its names.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 打包客户端数据: 把 data-src/game/ 下可读的数据写成启动时 (LoadingScreen.loadAllData, Util.unzipToLocal) 读取的文件.
 * <p>
 * 用法: GDataPack 输出目录 [项目目录(默认当前目录)]
 * <ul>
 * <li>data/db.pak: GData.dbAssetLoad 读取的各节. 来源为 db/&lt;节名&gt;.data, 每行一条, 以 $ 分隔,
 * 以 # 开头的行和空行跳过; 每列按 SECTIONS 的列类型写出, 节前写 short 行数.</li>
 * <li>data/shooter.pak, data/childShooter.pak: 来源为 shooter.json / childShooter.json, 读成
 * Shooter.ShooterData 和 ChildShooter 后用它们的 writeData 写出 (GData.readShooterPak / readChildShooterPak 读取).</li>
 * <li>assets.zip: local/ 下的文件, 首次启动时由 Util.unzipToLocal 解压到本地存储.</li>
 * <li>animation/&lt;名字&gt;.bin: 来源为 animation/&lt;名字&gt;.json (GAnimationManager.load 读的 JSON 格式),
 * 按 GAnimationManager.loadBin 读取的顺序写出.</li>
 * </ul>
 * 下面几个目录里的每个 *.json 都是一组一组的列表 [{names: [名字...], ...}, ...]: 每组的内容只写一次,
 * 按 names 里的每个名字各打包一份 (同一名字只能出现一次, 各目录可由不同的人各加文件, 文件名随意):
 * <ul>
 * <li>anim/*.json {names, atlas, samples}: samples 与 animation/&lt;名字&gt;.json 的格式相同, 写成 animation/&lt;名字&gt;.bin;
 * 元素只须写 res_dir, res_name, w, h, 其余取默认 (x, y 0, originX/Y 为 w/2, h/2, 缩放 1, argb -1, 其余 0 或空).
 * res_dir 写 "$" 时为动画包自己的名字: 图集 assets/&lt;atlas&gt;.pack 和 .png 复制成 &lt;名字&gt;.pack 和 &lt;名字&gt;.png, 因为
 * GAnimationManager.unload 卸载动画包时连同它登记的图集一起卸载, 而 TextureAtlas.dispose 连它的纹理一起释放,
 * 各包须各有各的图集和纹理.</li>
 * <li>map/*.json {names, version, planes}: planes 为 GMapPlaneData 的各条记录 (字段名即 GMapPlaneData 的字段,
 * 没写的取默认值; 坐标按 480x848 设计, version 1 时另写 designW, designH), 由 GMapPlaneData.writeData 写成
 * data/map/&lt;名字&gt; (GMapPlaneData.readFile 读取). mainActionFile / moveActionFile 写 "$" 时换成所打包的名字,
 * 即同名的动作脚本 (地图只能用 GMap 为它加载的脚本); 这两项和 animationPack 写 "$键" 时换成组里
 * 键: {名字: 值, ...} 中这个名字的值 (如各 BOSS 关各自的 BOSS 动画).</li>
 * <li>action/*.json {names, event}: 写成 data/action/&lt;名字&gt;.json = {"event": [...]} (GActionScript 读取).</li>
 * <li>dec/*.json {names, data}: 地图装饰物, 写成 data/dec/&lt;地图号&gt;-&lt;a|b&gt; = {"data": [...]} (GMap.MapDec 读取).</li>
 * <li>particle/*.json {names, source}: 把 assets/particle/&lt;source&gt; (如 "p0/boss12ef01.px") 复制成同目录下的
 * &lt;名字&gt;.px (同一占位粒子用于许多特效名).</li>
 * </ul>
 * 三个 .pak 都是 GData.openPack 读的包: short 'A', short 节数, 名字表 (byte 长度 + UTF-8),
 * 偏移表 (int, 从第一节开头算起的各节结束位置), 然后各节依次排列.
 */
public class GDataPack {

	/**
	 * db.pak 的节名和列类型, 按写入顺序 (charaSkill 须在 character 之后). 列类型: n 行号 (不写出, 须从第一行的值起逐行加一),
	 * s 字符串 (short 字节数 + UTF-8), b byte, h short, i int.
	 */
	private static final String[][] SECTIONS = {
			{ "character", "nsiiiiiiiiiiss" },
			{ "charaSkill", "hbss" },
			{ "rank", "nsihhihihhhsiii" },
			{ "chapter", "nh" },
			{ "equip", "nbbsbbss" },
			{ "equipSkill", "ns" },
			{ "bless", "bhhs" },
			{ "resource", "nsbss" },
			{ "keyItem", "nsss" },
			{ "planeShop", "nhhi" },
			{ "currencyItem", "nss" },
			{ "goldExchange", "nii" },
			{ "endlessItem", "nssshi" },
			{ "core", "nbbsss" },
			{ "expItem", "nsbiiss" },
			{ "boss", "bss" },
			{ "formula", "niiiiiiiihhh" } };

	/**
	 * Written into the headers of both shooter and child-shooter sections, right after their
	 * two-char tag.
	 */
	private static final int VERSION = 1;

	/**
	 * args[0] is the output folder and must be given; args[1] is the project folder and defaults
	 * to ".".
	 */
	public static void main(String[] args) throws Exception {
		File out = new File(args[0]);
		// Every source path below is relative to this folder; assets are reached as ../../assets,
		// the project's own assets folder.
		File src = new File(args.length > 1 ? args[1] : ".", "data-src/game");

		// A LinkedHashMap keeps SECTIONS order, so the name table, offset table and bodies of
		// db.pak all follow that order.
		Map<String, byte[]> db = new LinkedHashMap<String, byte[]>();
		for (String[] section : SECTIONS) {
			db.put(section[0], table(new File(src, "db/" + section[0] + ".data"), section[1]));
		}
		writePack(new File(out, "data/db.pak"), db);

		Json json = new Json();
		Map<String, byte[]> children = new LinkedHashMap<String, byte[]>();
		// Each top-level member of childShooter.json is one named array; its key becomes the
		// section name in childShooter.pak.
		for (JsonValue entry : new JsonReader().parse(new FileHandle(new File(src, "childShooter.json")))) {
			ChildShooter[] data = json.readValue(ChildShooter[].class, entry);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bytes);
			// Section header: chars 'c' and 's' (two bytes each), int version, int count, then
			// each child's writeData.
			dos.writeChar('c');
			dos.writeChar('s');
			dos.writeInt(VERSION);
			dos.writeInt(data.length);
			for (ChildShooter child : data) {
				child.writeData(dos);
			}
			children.put(entry.name, bytes.toByteArray());
		}

		// Built after the child map, because each shooter is checked against that finished map.
		Map<String, byte[]> shooters = new LinkedHashMap<String, byte[]>();
		for (JsonValue group : new JsonReader().parse(new FileHandle(new File(src, "shooter.json")))) {
			// Only the "shooters" array is read here; "names" is read below.
			Shooter.ShooterData[] data = json.readValue(Shooter.ShooterData[].class, group.get("shooters"));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bytes);
			// Same header layout as child sections, tagged 's','d'.
			dos.writeChar('s');
			dos.writeChar('d');
			dos.writeInt(VERSION);
			dos.writeInt(data.length);
			for (Shooter.ShooterData shooter : data) {
				// 发射器按名字取子弹组, 名字不在 childShooter.json 里就不会发射
				if (!children.containsKey(shooter.getChidrenName())) {
					throw new IOException("shooter.json: no child shooter " + shooter.getChidrenName());
				}
				shooter.writeData(dos);
			}
			// The whole group is encoded once and the same bytes are stored under each of its
			// names.
			for (String name : group.get("names").asStringArray()) {
				// put returns the earlier value, so a name already packed by any group aborts the
				// run.
				if (shooters.put(name, bytes.toByteArray()) != null) {
					throw new IOException("shooter.json: " + name + " given twice");
				}
			}
		}
		// Both packs are written only after every shooter has passed the child check, so a failed
		// check leaves neither written.
		writePack(new File(out, "data/childShooter.pak"), children);
		writePack(new File(out, "data/shooter.pak"), shooters);

		// list throws if local/ is missing, so unlike the grouped folders this one is required.
		zip(new File(src, "local"), new File(out, "assets.zip"));
		// These files are converted with no pack name, so an element whose res_dir is "$" is
		// written as an empty string.
		File[] animations = new File(src, "animation").listFiles();
		for (File animation : animations) {
			// Output name swaps ".json" for ".bin", e.g. boom.json becomes animation/boom.bin.
			animation(null, new JsonReader().parse(new FileHandle(animation)), new File(out, "animation/" + animation.getName().replace(".json", ".bin")));
		}
		for (Map.Entry<String, JsonValue> e : groups(new File(src, "anim")).entrySet()) {
			String atlas = e.getValue().getString("atlas");
			// The atlas text is read whole so its page reference can be renamed before it is
			// written.
			String pack = new String(Files.readAllBytes(new File(src, "../../assets/" + atlas + ".pack").toPath()), StandardCharsets.UTF_8);
			// Renames the page reference to the copied texture, e.g. atlas "a" for name "b" turns
			// "a.png" into "b.png" inside b.pack.
			Files.write(new File(out, e.getKey() + ".pack").toPath(), pack.replace(atlas + ".png", e.getKey() + ".png").getBytes(StandardCharsets.UTF_8));
			Files.copy(new File(src, "../../assets/" + atlas + ".png").toPath(), new File(out, e.getKey() + ".png").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			// The group's name is passed so "$" in res_dir resolves to this pack's own name.
			animation(e.getKey(), e.getValue().get("samples"), new File(out, "animation/" + e.getKey() + ".bin"));
		}
		for (Map.Entry<String, JsonValue> e : groups(new File(src, "map")).entrySet()) {
			map(json, e.getKey(), e.getValue(), new File(out, "data/map/" + e.getKey()));
		}
		for (Map.Entry<String, JsonValue> e : groups(new File(src, "action")).entrySet()) {
			write(e.getValue(), new File(out, "data/action/" + e.getKey() + ".json"));
		}
		for (Map.Entry<String, JsonValue> e : groups(new File(src, "dec")).entrySet()) {
			write(e.getValue(), new File(out, "data/dec/" + e.getKey()));
		}
		for (Map.Entry<String, JsonValue> e : groups(new File(src, "particle")).entrySet()) {
			// source is a path under assets/particle, such as "p0/x.px".
			File source = new File(src, "../../assets/particle/" + e.getValue().getString("source"));
			// The copy keeps the source's folder: source "p0/x.px" under name "fx1" goes to
			// particle/p0/fx1.px.
			File file = new File(out, "particle/" + source.getParentFile().getName() + "/" + e.getKey() + ".px");
			file.getParentFile().mkdirs();
			Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		System.out.println("GDataPack: " + db.size() + " tables, " + shooters.size() + " shooters, "
				+ children.size() + " child shooters -> " + out);
	}

	/** 一节: short 行数, 然后每行各列. */
	private static byte[] table(File file, String columns) throws IOException {
		// Blank or all-space lines are skipped, but "#" only counts in the first column, so an
		// indented "#" line is read as data.
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				lines.add(line);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bytes);
		// writeShort keeps only the low 16 bits of the row count.
		dos.writeShort(lines.size());
		int first = 0;
		for (int row = 0; row < lines.size(); row++) {
			// The regex is [$] because a bare $ is an anchor; limit -1 keeps trailing empty
			// columns, so "a$b$" gives three values.
			String[] values = lines.get(row).split("[$]", -1);
			// Every data row must have exactly one value per type letter.
			if (values.length != columns.length()) {
				throw new IOException(file + ": " + values.length + " columns, not " + columns.length() + ": " + lines.get(row));
			}
			for (int i = 0; i < values.length; i++) {
				String value = values[i];
				switch (columns.charAt(i)) {
				// Row numbers are checked, not written: if the first row is 5, the next rows must
				// be 6, 7 and so on.
				case 'n':
					if (row == 0) {
						first = Integer.parseInt(value);
					}
					if (Integer.parseInt(value) != first + row) {
						throw new IOException(file + ": row " + value + " out of order");
					}
					break;
				case 's':
					string(dos, value);
					break;
				// Like h and i, this keeps only the low bits of the parsed number; a letter with
				// no case still counts as a column but writes nothing.
				case 'b':
					dos.writeByte(Integer.parseInt(value));
					break;
				case 'h':
					dos.writeShort(Integer.parseInt(value));
					break;
				case 'i':
					dos.writeInt(Integer.parseInt(value));
					break;
				}
			}
		}
		return bytes.toByteArray();
	}

	/** 一个目录下各文件的各组, 按组里的每个名字 (不含 names 本身). */
	private static Map<String, JsonValue> groups(File dir) throws IOException {
		// Each name maps to its whole group, names included, and several names share the same
		// JsonValue.
		Map<String, JsonValue> named = new LinkedHashMap<String, JsonValue>();
		File[] files = dir.listFiles();
		// A missing folder yields an empty map, so each grouped folder is optional.
		if (files == null) {
			return named;
		}
		// listFiles gives no fixed order; sorting makes the output order, and which file reports a
		// duplicate, the same on every machine.
		Arrays.sort(files);
		for (File file : files) {
			for (JsonValue group : new JsonReader().parse(new FileHandle(file))) {
				for (String name : group.get("names").asStringArray()) {
					// A name repeated in one group, across groups or across files aborts the run.
					if (named.put(name, group) != null) {
						throw new IOException(file + ": " + name + " given twice");
					}
				}
			}
		}
		return named;
	}

	/** 地图: char 'm','a','p', int 版本 (1 时 short 设计宽高), int 条数, 各条 GMapPlaneData.writeData. */
	private static void map(Json json, String name, JsonValue group, File file) throws IOException {
		// Read afresh on each call, so substitutions for one name never leak into the planes of
		// another.
		GMapPlaneData[] planes = json.readValue(GMapPlaneData[].class, group.get("planes"));
		file.getParentFile().mkdirs();
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
		try {
			// writeChars writes each of the three letters as a two-byte char, six bytes in all.
			dos.writeChars("map");
			// Version defaults to 0; only version 1 adds the design width and height.
			int version = group.getInt("version", 0);
			dos.writeInt(version);
			if (version == 1) {
				dos.writeShort(group.getInt("designW"));
				dos.writeShort(group.getInt("designH"));
			}
			dos.writeInt(planes.length);
			for (GMapPlaneData plane : planes) {
				// "$" values are resolved before writeData, so the file holds only real names.
				plane.setMainActionFile(value(group, name, plane.getMainActionFile()));
				plane.setMoveActionFile(value(group, name, plane.getMoveActionFile()));
				plane.setAnimationPack(value(group, name, plane.getAnimationPack()));
				plane.writeData(dos);
			}
		} finally {
			// Closing in finally releases the file even when a plane fails to write.
			dos.close();
		}
	}

	/** "$" 为所打包的名字, "$键" 为组里 键: {名字: 值} 中这个名字的值, 其余原样. */
	private static String value(JsonValue group, String name, String value) throws IOException {
		// Null and any value not starting with "$" pass through unchanged.
		if (value == null || !value.startsWith("$")) {
			return value;
		}
		// A lone "$" becomes the name being packed, e.g. "boss3".
		if (value.length() == 1) {
			return name;
		}
		// "$boss" looks up member "boss" of the group, e.g. {"boss3": "anim3"} gives "anim3" for
		// name "boss3".
		JsonValue table = group.get(value.substring(1));
		// A missing table or a table without this name aborts the run rather than writing the raw
		// "$" text.
		if (table == null || !table.has(name)) {
			throw new IOException("map " + name + ": no " + value + " for it");
		}
		return table.getString(name);
	}

	/** 一组去掉 names 后的 JSON. */
	private static void write(JsonValue group, File file) throws IOException {
		// Works on a copy made by a text round trip, because the group is shared by its other
		// names and removing "names" from it would change what they see.
		JsonValue copy = new JsonReader().parse(group.toJson(JsonWriter.OutputType.json));
		copy.remove("names");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), copy.toJson(JsonWriter.OutputType.json).getBytes(StandardCharsets.UTF_8));
	}

	/** 一个动画包: 各样本, 每个样本的各帧, 每帧的各元素. */
	private static void animation(String name, JsonValue samples, File file) throws IOException {
		file.getParentFile().mkdirs();
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
		try {
			// Counts, like lengths, are shorts.
			dos.writeShort(samples.size);
			for (JsonValue s : samples) {
				string(dos, s.getString("name"));
				// Integer halves as defaults: w 35 gives origin 17.
				dos.writeShort(s.getInt("originX", s.getInt("w") / 2));
				dos.writeShort(s.getInt("originY", s.getInt("h") / 2));
				dos.writeShort(s.getInt("w"));
				dos.writeShort(s.getInt("h"));
				strings(dos, s.get("script"));
				JsonValue frames = s.get("frames");
				dos.writeShort(frames.size);
				for (JsonValue f : frames) {
					dos.writeShort(f.getInt("delay"));
					strings(dos, f.get("script"));
					JsonValue elements = f.get("elements");
					dos.writeShort(elements.size);
					for (JsonValue e : elements) {
						// A "$" res_dir is replaced by this pack's name, or by an empty string
						// when name is null.
						string(dos, "$".equals(e.getString("res_dir")) ? name : e.getString("res_dir"));
						string(dos, e.getString("res_name"));
						dos.writeByte(e.getInt("res_type", 0));
						string(dos, e.getString("name", ""));
						dos.writeShort(e.getInt("curFrame", 0));
						dos.writeShort(e.getInt("x", 0));
						dos.writeShort(e.getInt("y", 0));
						dos.writeShort(e.getInt("w"));
						dos.writeShort(e.getInt("h"));
						// Element origins default to float halves: w 35 gives 17.5.
						dos.writeFloat(e.getFloat("originX", e.getInt("w") / 2f));
						dos.writeFloat(e.getFloat("originY", e.getInt("h") / 2f));
						dos.writeFloat(e.getFloat("scaleX", 1));
						dos.writeFloat(e.getFloat("scaleY", 1));
						dos.writeShort(e.getInt("rotation", 0));
						dos.writeByte(e.getInt("transMode", 0));
						dos.writeInt(e.getInt("argb", -1));
						strings(dos, e.get("script"));
					}
				}
			}
		} finally {
			dos.close();
		}
	}

	/**
	 * Length-prefixed UTF-8; a null string is written as length 0.
	 */
	private static void string(DataOutputStream dos, String s) throws IOException {
		byte[] utf8 = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
		dos.writeShort(utf8.length);
		dos.write(utf8);
	}

	/**
	 * A missing list is written as count 0 with no items.
	 */
	private static void strings(DataOutputStream dos, JsonValue list) throws IOException {
		dos.writeShort(list == null ? 0 : list.size);
		if (list != null) {
			for (JsonValue s : list) {
				string(dos, s.asString());
			}
		}
	}

	private static void writePack(File file, Map<String, byte[]> sections) throws IOException {
		file.getParentFile().mkdirs();
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
		try {
			// Pack header: 'A' as a short, then the section count.
			dos.writeShort('A');
			dos.writeShort(sections.size());
			for (String name : sections.keySet()) {
				byte[] utf8 = name.getBytes(StandardCharsets.UTF_8);
				// Name length is one byte, so it keeps only the low 8 bits of the UTF-8 length.
				dos.writeByte(utf8.length);
				dos.write(utf8);
			}
			// Offsets are running end positions: sections of 10 and 20 bytes give 10 and 30.
			int end = 0;
			for (byte[] body : sections.values()) {
				end += body.length;
				dos.writeInt(end);
			}
			// Bodies follow in the same order as the names, since both loops walk the same
			// LinkedHashMap.
			for (byte[] body : sections.values()) {
				dos.write(body);
			}
		} finally {
			dos.close();
		}
	}

	/**
	 * Each file gets an entry named relative to dir, e.g. local/a/b.txt becomes "a/b.txt"; folders
	 * get no entries of their own.
	 */
	private static void zip(File dir, File file) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
		try {
			List<File> files = new ArrayList<File>();
			list(dir, files);
			for (File f : files) {
				// Backslashes become "/" so names are the same whichever separator the system
				// uses.
				zos.putNextEntry(new ZipEntry(dir.toPath().relativize(f.toPath()).toString().replace('\\', '/')));
				zos.write(Files.readAllBytes(f.toPath()));
				zos.closeEntry();
			}
		} finally {
			zos.close();
		}
	}

	/**
	 * listFiles returns null for a missing folder or a plain file, which is reported as an
	 * IOException.
	 */
	private static void list(File dir, List<File> files) throws IOException {
		File[] children = dir.listFiles();
		if (children == null) {
			throw new IOException("no folder " + dir);
		}
		// Sorted so entries come in the same order on every machine.
		Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory()) {
				list(child, files);
			} else {
				files.add(child);
			}
		}
	}
}
