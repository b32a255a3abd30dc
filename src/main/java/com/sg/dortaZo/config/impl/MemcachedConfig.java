/*
 * Holds memcached client settings parsed from XML, one object per client element, kept in a static
 * map keyed by client name. getConfig creates the map on first use and then asks ConfigManager to
 * load the memcache file. read puts each parsed client into that map, so the map must exist before
 * read runs.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.dortaZo.config.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class MemcachedConfig extends ConfigLoad
{
	private static Map<String, MemcachedConfig> map = null;
	
	public String name;
	/**
	 * 是否打开压缩功能,true为启用压缩
	 */
	public boolean compress;
	/**
	 * true为把基本类型转成String
	 * */
	public boolean primitiveAsString;
	public String encoding;
	/**
	 * 连接池初始的连接数
	 */
	public int initConn;
	/**
	 * 连接池最小的连接数
	 */
	public int minConn;
	/**
	 * 连接池中连接的最大数量
	 */
	public int maxConn;
	
	/**
	 * hash算法
	 */
	public int hashingAlg;
	/**
	 * 数据访问权重
	 */
	public Integer[] weights;
	
	public String[] address;
	
	public static MemcachedConfig getConfig(String name)
	{
		if(map==null)
		{
			map=new HashMap<>();
			ConfigManager.load(ConfigManager.FileEnum.memcache);
		}
		// Returns null when no client has this name.
		return map.get(name);
	}

	@Override
	public void read(Element e) throws Exception
	{
		for(Element clE : e.getChildren("client"))
		{
			MemcachedConfig c=new MemcachedConfig();
			// Without a name attribute, the element's own text form becomes the key.
			c.name=getAttributeValue(clE, "name", clE.toString());
			c.compress=Boolean.parseBoolean(getAttributeValue(clE,"compress","false"));
			c.primitiveAsString=Boolean.parseBoolean(getAttributeValue(clE,"primitiveAsString","false"));
			c.encoding=clE.getAttributeValue("encoding", "utf-8");
			c.initConn=Integer.parseInt(getAttributeValue(clE,"initConn","10"));
			c.minConn=Integer.parseInt(getAttributeValue(clE,"minConn","10"));
			c.maxConn=Integer.parseInt(getAttributeValue(clE,"maxConn","20"));
			c.hashingAlg=Integer.parseInt(getAttributeValue(clE,"hashingAlg","0"));
			// Each server child fills the same index in address and weights, so the two arrays
			// stay parallel; with no servers both are empty. Example: servers a:11211 with weight
			// 3 and b:11211 without a weight give address [a:11211, b:11211] and weights [3, 1].
			List<Element> children = clE.getChildren("server");
			c.address=new String[children.size()];
			c.weights=new Integer[children.size()];
			for(int i=0;i<children.size();i++)
			{
				Element child = children.get(i);
				c.address[i]=getAttributeValue(child, "address");
				c.weights[i]=Integer.parseInt(getAttributeValue(child,"weight","1"));
			}
			
			map.put(c.name, c);
			SLog.info("MemcachedConfig :[" + c.name + "]");
		}
	}

	@Override
	public boolean userBuff()
	{
		return true;
	}

}
