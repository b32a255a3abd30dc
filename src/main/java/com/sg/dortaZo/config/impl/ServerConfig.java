/*
 * Keeps process-wide server settings in static fields, filled by load from one XML file through an
 * anonymous ConfigLoad and read afterwards through static getters. load reads the server element
 * first, because the rmi settings reuse localHost as their alias and host. The getters return the
 * live collections. A second load appends to the request and sync task lists, while scalar fields
 * are overwritten.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom2.Element;

public class ServerConfig
{
	private static int port;
	private static String localHost;
	private static String outerHost;
	private static String serverName;
	private static ArrayList<SyncTaskInfo> syncTaskInfos = new ArrayList<SyncTaskInfo>();
	private static ArrayList<String> requests=new ArrayList<String>();
	private static HashMap<String, String> properties = new HashMap<String, String>();
	private static RmiConfig rmiConfig;
	private static String[] loadCache;

	public static String[] getLoadCache()
	{
		return loadCache;
	}

	public static String getLocalHost()
	{
		return localHost;
	}

	public static String getLocalhostAddress()
	{
		return localHost + ":" + port;
	}
	
	public static String getOuterHostAddress()
	{
		return outerHost + ":" + port;
	}

	public static int getPort()
	{
		return port;
	}

	public static String getProperty(String key)
	{
		return properties.get(key);
	}

	public static ArrayList<String> getRequests()
	{
		return requests;
	}

	public static RmiConfig getRmiConfig()
	{
		return rmiConfig;
	}

	public static String getServerName()
	{
		return serverName;
	}

	public static ArrayList<SyncTaskInfo> getSyncTaskInfos()
	{
		return syncTaskInfos;
	}

	public static void load(String file) throws Exception
	{
		new ConfigLoad()
		{
			@Override
			public void read(Element r) throws Exception
			{
				Element child = r.getChild("server");

				if (child != null)
				{
					serverName = getAttributeValue(child, "name");
					localHost = getAttributeValue(child, "localHost");
					// outerHost falls back to localHost both when the attribute is absent and when
					// it is blank.
					outerHost = getAttributeValue(child, "outerHost" , localHost);
					if(outerHost.trim().equals("")){
						outerHost=localHost;
					}
					port = Integer.parseInt(getAttributeValue(child, "port", "8080"));
				}

				child = r.getChild("rmi");

				if (child != null)
				{
					String id = child.getAttributeValue("id", "");
					// This local variable shadows the static server port; the rmi port defaults to
					// 6666 on its own.
					int port = Integer.parseInt(child.getAttributeValue("port", "6666"));
					String clazz = child.getAttributeValue("class", "");
					// Alias and host are both localHost, so this depends on the server element
					// having been read above.
					rmiConfig = new RmiConfig(id, "" + localHost, localHost, port, clazz);
				}

				child = r.getChild("sync");

				if (child != null)
				{
					for (Element taskElement : child.getChildren("task"))
					{
						SyncTaskInfo syncTaskInfo = new SyncTaskInfo();
						syncTaskInfo.taskClass = getAttributeValue(taskElement, "taskClass");
						syncTaskInfo.params = getAttributeValue(taskElement, "params");
						syncTaskInfo.delay = Long.parseLong(getAttributeValue(taskElement, "delay", "0"));
						syncTaskInfo.period = Long.parseLong(getAttributeValue(taskElement, "period", "0"));
						syncTaskInfo.upload = Boolean.parseBoolean(getAttributeValue(taskElement, "upload", "false"));
						syncTaskInfos.add(syncTaskInfo);
					}
				}
				
				// One entry per loadCache element, in document order; the array is replaced on
				// every load.
				List<Element> children = r.getChildren("loadCache");
				loadCache = new String[children.size()];
				for(int i=0;i<loadCache.length;i++){
					loadCache[i] = children.get(i).getAttributeValue("name");
				}
				
				child = r.getChild("requests");
				if(child!=null)
				{
					String p=child.getAttributeValue("package");
					for(Element reqTag : child.getChildren("request"))
					{
						String clazzName = getAttributeValue(reqTag, "class");
						// Example: package com.a.req and class Login give com.a.req.Login; without
						// a package the bare class name is kept.
						requests.add(p == null ? clazzName : p+"."+clazzName);
						SLog.info(ServerConfig.class, "正在加载request : "+clazzName);
					}
				}

				for (Element propertyElement : r.getChildren("property"))
				{
					String name = getAttributeValue(propertyElement, "name");
					String value = getAttributeValue(propertyElement, "value");
					// A repeated property name keeps the last value.
					properties.put(name, value);
				}
			}

			@Override
			public boolean userBuff()
			{
				return false;
			}
		}.loadAsAsset(file);
	}

	public static String setProperty(String key, String value)
	{
		// Returns the previous value for the key, or null if there was none.
		return properties.put(key, value);
	}

	public static class SyncTaskInfo
	{
		public String	taskClass;
		public String	params;
		/**
		 * Both delay and period are 0 unless set; read also defaults the attributes to 0.
		 */
		public long	delay, period = 0;
		public boolean upload;
	}
}
