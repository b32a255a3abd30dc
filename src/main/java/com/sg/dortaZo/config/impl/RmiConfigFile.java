/*
 * Collects one RmiConfig per rmi element and logs each as it is loaded. The list is kept in a
 * field that getConfigs hands out directly.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jdom2.Element;

public class RmiConfigFile extends ConfigLoad
{
	/**
	 * Copy-on-write, so callers can iterate the shared list while read appends to it.
	 */
	private List<RmiConfig>	configs	= new CopyOnWriteArrayList<RmiConfig>();

	public List<RmiConfig> getConfigs()
	{
		return configs;
	}

	@Override
	public void read(Element e) throws Exception
	{
		for (Element rmiE : e.getChildren("rmi"))
		{
			String id = getAttributeValue(rmiE, "id");
			String alias = getAttributeValue(rmiE, "alias");

			// A missing or blank alias falls back to the id.
			if (alias == null || alias.trim().equals(""))
			{
				alias = id;
			}

			String host = getAttributeValue(rmiE, "host");
			int port = Integer.parseInt(getAttributeValue(rmiE, "port"));
			String clazz = getAttributeValue(rmiE, "class");
			RmiConfig config = new RmiConfig(id, alias, host, port, clazz);
			configs.add(config);
			SLog.info(RmiConfigFile.class, "正在加载RmiConfig ："+config.id+" [ "+config.getUrl()+" ]");
		}
	}

	@Override
	public boolean userBuff()
	{
		return true;
	}

}
