/*
 * Base for XML configuration readers. Each load variant parses a document with JDOM, collects the
 * root's constant children into a name-to-value map and then passes the root to the subclass's
 * read(). getAttributeValue replaces each [name] placeholder with its constant, so read() sees
 * expanded values. Failures are logged or printed and reported by returning null instead of this.
 * Constants build up across loads on the same instance.
 */
package com.sg.dortaZo.config;

import com.badlogic.gdx.Gdx;
import com.sg.dortaZo.SLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public abstract class ConfigLoad {

	/**
	 * Makes an internal libGDX file path under "server", adding a slash when missing: "a.xml" and
	 * "/a.xml" both become "server/a.xml". An empty url throws from charAt.
	 */
	public static InputStream getStream(String url) {
		StringBuilder sb = new StringBuilder("server");
		if (url.charAt(0) != '/') {
			sb.append('/');
		}
		sb.append(url);
		return Gdx.files.internal(sb.toString()).read();
	}

	// 禁止解析外部实体
	private static SAXBuilder newSAXBuilder() {
		SAXBuilder sb = new SAXBuilder();
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return sb;
	}

	private Map<String, String> constantMap = new HashMap<String, String>();

	private void initConstantMap(Element root) {
		for (Element element : root.getChildren("constant")) {
			// Constant values also pass through substitution, so a constant can reference
			// constants already stored. With a repeated name, the last one wins.
			constantMap.put(getAttributeValue(element, "name"), getAttributeValue(element, "value"));
		}
	}

	public String getAttributeValue(Element element, String name) {

		if (element != null) {
			return getAttributeValue(element, name, null);
		}
		return null;
	}

	public String getAttributeValue(Element element, String name, String defValue) {

		if (element != null) {
			// When the attribute is missing, defValue is also substituted.
			String value = element.getAttributeValue(name, defValue);
			if (value != null) {
				for (String key : constantMap.keySet()) {
					// With constant root="/data", the value "[root]/x.xml" becomes "/data/x.xml".
					// Keys are applied in HashMap order.
					value = value.replace("[" + key + "]", constantMap.get(key));
				}
			}
			return value;
		}
		return null;
	}

	public ConfigLoad load(String url) {
		SAXBuilder sb = newSAXBuilder();
		try {
			Element root = sb.build(url).getRootElement();
			initConstantMap(root);
			read(root);
			return this;
		} catch (Exception e) {
			SLog.error(ConfigLoad.class, "ConfigFile load error : " + url, e);
			return null;
		}
	}

	public ConfigLoad load(URL url) {
		SAXBuilder sb = newSAXBuilder();
		try {
			Element root = sb.build(url).getRootElement();
			initConstantMap(root);
			read(root);
			return this;
		} catch (Exception e) {
			SLog.error(ConfigLoad.class, "ConfigFile load error : ", e);
			return null;
		}
	}

	public ConfigLoad loadAsAsset(String filename) {
		SAXBuilder sb = newSAXBuilder();
		InputStream in = null;
		try {
			in = getStream(filename);
			Element root = sb.build(in).getRootElement();
			initConstantMap(root);
			read(root);
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return true : 在服务器stop之前 , 该类只会加载一次 , 否则每次load都会加载
	 */
	public abstract boolean userBuff();

	public abstract void read(Element element) throws Exception;

}
