package com.sg.dortaZo.config.impl;

/**
 * One RMI service: the remote class is bound under its alias at host:port.
 */
public class RmiConfig
{
	public String id;
	private String alias;
	public String host;
	public int port;
	public String clazz;

	public RmiConfig(String id, String alias, String host, int port, String clazz)
	{
		this.id = id;
		this.alias = alias;
		this.host = host;
		this.port = port;
		this.clazz = clazz;
	}

	public String getUrl()
	{
		return "rmi://" + host + ":" + port + "/" + alias;
	}

}
