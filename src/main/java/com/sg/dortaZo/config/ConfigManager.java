/*
 * Registry of configuration files. Each FileEnum constant pairs a file name with its ConfigLoad
 * subclass. load(FileEnum) creates that class, loads the file as an internal asset and keeps the
 * result in a static cache when the loader's userBuff() returns true. setConfigPath replaces the
 * static path strings with the first command-line argument. Two helpers list the classes of a
 * package: one reads a classpath directory, the other scans a JAR's entries.
 */
package com.sg.dortaZo.config;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.DayAwardConfig;
import com.sg.dortaZo.config.impl.MemcachedConfig;
import com.sg.dortaZo.config.impl.RmiConfigFile;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class ConfigManager {
	/**
	 * setConfigPath can overwrite this, and it rebuilds CONFIG_PATH_URL from it at the same time.
	 */
	public static String CONFIG_PATH = "C:/globalServerConfig/";
	public static String CONFIG_PATH_URL = "file:///" + CONFIG_PATH;
	/**
	 * Holds only loaders whose userBuff() returned true. It is a static HashMap with no
	 * synchronization, and entries stay for the life of the process.
	 */
	private static Map<FileEnum, ConfigLoad> configBuff = new HashMap<FileEnum, ConfigLoad>();

	public static List<Class> getClassesAsPackage(String packageName) {
		// "com.sg.a" becomes "com/sg/a" and is looked up from the classpath root.
		String path = packageName.replaceAll("[.]", "/");
		System.out.println("getClassesAsPackage path : " + path);
		URL url = "".getClass().getResource("/" + path);
		File dir;
		try {
			// Works only when the package is a directory on disk. A jar URL or a missing resource
			// throws here, and the method returns null.
			dir = new File(url.toURI());
			String[] files = dir.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".class");
				}
			});
			List<Class> result = new ArrayList<Class>();
			for (String uri : files) {
				// "Foo.class" becomes "Foo", and nested classes such as "Foo$Bar" are included.
				uri = uri.substring(0, uri.lastIndexOf("."));
				result.add(Class.forName(packageName + "." + uri));
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 从一个JAR文件中得到一个包下的所有类
	private static List<Class> getClassesFromJARFile(String jarPath, String packagePrefix) {
		JarInputStream jarIn = null;
		List<Class> result = new ArrayList<Class>();
		try {
			jarIn = new JarInputStream(new FileInputStream(new File(jarPath)));
			JarEntry entry = null;
			do {
				try {
					entry = jarIn.getNextJarEntry();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (entry != null) {
					String entryName = entry.getName();
					if (entryName.endsWith(".class")) {
						entryName = entryName.substring(0, entryName.length() - ".class".length());
						// The prefix is matched against the slash form, so it must use '/', as in
						// "com/sg/".
						if (entryName.startsWith(packagePrefix)) {
							System.out.println(entryName);
							try {
								result.add(Class.forName(entryName.replace('/', '.')));
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} while (entry != null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				jarIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 创建指定的ConfigFile 对象
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ConfigLoad> T load(FileEnum fe) {

		// On a miss, a new loader is built each call unless the previous one was cached.
		ConfigLoad load = configBuff.get(fe);
		if (load == null) {
			try {
				load = fe.load();
				// If loadAsAsset failed, load is null here; the NullPointerException is caught and
				// logged, and null is returned.
				if (load.userBuff()) {
					configBuff.put(fe, load);
				}
			} catch (Exception e) {
				SLog.error(ConfigManager.class, "load : ", e);
			}

		}
		// Unchecked cast: the caller's type must match the enum's class (dataSource gives
		// DataSourceConfig), or a ClassCastException is thrown at the call site.
		return (T) load;
	}

	public static void setConfigPath(String[] args) {
		// With no arguments, only a usage hint is printed and both paths stay unchanged.
		if (args == null || args.length == 0) {
			System.out.println("G:[Global Config Path]");
			System.out.println("S:[Server Config path]");

			return;
		}

		try {
			@SuppressWarnings("unused")
			URL url = new URL("file:///" + args[0]);
			CONFIG_PATH = args[0];
			CONFIG_PATH_URL = "file:///" + CONFIG_PATH;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public static enum FileEnum {

		dataSource(DataSourceConfig.class, "dbConfig.xml"),
		rmi(RmiConfigFile.class, "rmiConfig.xml"),
		memcache(MemcachedConfig.class, "memcachedConfig.xml"),
		task(XMLDocumentConfig.class, "taskConfig.xml"),
		taskParam(XMLDocumentConfig.class, "paramConfig.xml"),
		dayAward_7(DayAwardConfig.class, "7_dayAward.xml"),
		dayAward_25(DayAwardConfig.class, "25_dayAward.xml"),
		activeAward(DayAwardConfig.class, "activeAward.xml"),
		systemMail(XMLDocumentConfig.class,"mail.xml");

		private String fileName;
		private Class<? extends ConfigLoad> configLoadClass;

		private FileEnum(Class<? extends ConfigLoad> configLoadClass, String fileName) {
			this.configLoadClass = configLoadClass;
			this.fileName = fileName;
		}

		protected ConfigLoad load() throws Exception {
			// Needs an accessible no-arg constructor. Returns null when loadAsAsset fails.
			return configLoadClass.newInstance().loadAsAsset(fileName);
		}

	}
}
