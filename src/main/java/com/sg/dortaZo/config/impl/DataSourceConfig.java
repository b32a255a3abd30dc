/*
 * Reads database connection and pool definitions from an XML element into name-keyed maps. A
 * caller then picks one of each by name and copies its values into this object's public fields.
 * read must run first. setDataSource copies the chosen connection's settings and builds a JDBC URL
 * for the MySQL or H2 driver. setPool overrides the pool sizes, or keeps the field defaults when
 * the name is unknown. Both setters return this so they can be chained after read.
 */
package com.sg.dortaZo.config.impl;

import com.sg.db.util.TypesUtils;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;

public class DataSourceConfig extends ConfigLoad
{
	/**
	 * Pool defaults used when setPool finds no matching pool; read uses the same numbers as
	 * attribute defaults.
	 */
	public int				initialSize	= 1;
	public int				maxSize		= 10;
	public int				maxIdle		= 3000;
	public int				maxWait		= 3000;

	public String			entityConfigFile;
	public String			connectionUrl;
	public String			drive, user, pwd, address, port, dbName;

	private Map<String, PoolProperty> pools				= new HashMap<String, PoolProperty>();

	private Map<String, DBSource> dbSources = new HashMap<String, DataSourceConfig.DBSource>();

	private String getH2DBConnectionUrl()
	{
		return "jdbc:h2:tcp://" + address + ":" + port + "/mem:" + dbName + ";MODE=MySQL";
	}

	private String getMysqlConnectionUrl()
	{
		return "jdbc:mysql://" + address + ":" + port + "/" + dbName + "?useUnicode=true&characterEncoding=utf8&allowMultiQueries=true&autoReconnect=true&failOverReadOnly=false";
	}

	@Override
	public void read(Element e) throws Exception
	{
		for (Element connectionElement : e.getChildren("jdbcConnection"))
		{
			DBSource dbSource = new DBSource();
			dbSource.drive = getAttributeValue(connectionElement,"driverClass");
			dbSource.type = getAttributeValue(connectionElement,"type");
			dbSource.port = getAttributeValue(connectionElement,"port");
			dbSource.address = getAttributeValue(connectionElement,"address");
			dbSource.dbName = getAttributeValue(connectionElement,"dbName");
			dbSource.user = getAttributeValue(connectionElement,"user");
			dbSource.pwd = getAttributeValue(connectionElement,"password");
			String name = getAttributeValue(connectionElement,"name");
			// A later jdbcConnection with the same name replaces the earlier one.
			dbSources.put(name, dbSource);
		}

		for (Element poolElement : e.getChildren("pool"))
		{
			PoolProperty poolProperty = new PoolProperty();
			// Integer.parseInt throws NumberFormatException for a non-numeric attribute, which
			// ends read.
			poolProperty.initialSize = Integer.parseInt(getAttributeValue(poolElement, "initialSize", "1"));
			poolProperty.maxSize = Integer.parseInt(getAttributeValue(poolElement, "maxSize", "10"));
			poolProperty.maxIdle = Integer.parseInt(getAttributeValue(poolElement, "maxIdle", "3000"));
			poolProperty.maxWait = Integer.parseInt(getAttributeValue(poolElement, "maxWait", "3000"));
			pools.put(poolElement.getAttributeValue("name"), poolProperty);
		}

		Element child = e.getChild("entityConfigFile");
		entityConfigFile = getAttributeValue(child, "name");
	}

	public DataSourceConfig setDataSource(String name)
	{
		DBSource b = dbSources.get(name);
		// An unknown name fails at once rather than leaving the connection fields unset.
		if (b == null) { throw new RuntimeException("Data Source not exist !!! " + name); }
		
		drive = b.drive;
		port = b.port;
		address = b.address;
		dbName = b.dbName;
		user = b.user;
		pwd = b.pwd;
		
		// Backslash escaping is switched on only for the MySQL driver, and off for any other
		// driver, including H2.
		TypesUtils.setBackslashEscapes("com.mysql.jdbc.Driver".equals(drive));
		if ("com.mysql.jdbc.Driver".equals(drive))
		{
			connectionUrl = getMysqlConnectionUrl();
		}
		else if ("org.h2.Driver".equals(drive))
		{
			connectionUrl = getH2DBConnectionUrl();
		}
		else
		{
			// Any driver other than the two handled ones ends here; the message reports the
			// configured type attribute, not the driver.
			throw new RuntimeException("Unknown DB Type!!! " + b.type);
		}
		return this;
	}

	public DataSourceConfig setPool(String poolName)
	{
		PoolProperty p = pools.get(poolName);

		if (p != null)
		{
			initialSize = p.initialSize;
			maxSize = p.maxSize;
			maxIdle = p.maxIdle;
			maxWait = p.maxWait;
			return this;
		}

		SLog.info("pool not exist , useDefaultPool !!! " + poolName);
		return this;
	}
	

	@Override
	public boolean userBuff()
	{
		return true;
	}

	private class DBSource
	{
		public String	drive, type, port, address, dbName, user, pwd;
	}

	private class PoolProperty
	{
		public int	initialSize, maxSize, maxIdle, maxWait;
	}
}
