package com.sg.dortaZo.console;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * <CODE>RmiServer</CODE>
 * @desc  创建RMI服务
 */
public class RmiServer {

	/**
	 * Instance of remoteClass made by start(); it stays null until then, which is why close()
	 * checks it.
	 */
	private Remote remote;

	/**
	 * The registry start() creates; close() unexports it with the remote.
	 */
	private Registry registry;
	
	private int port;
	
	private String host;
	
	private String remoteClass;
	
	private String id;

	/**
	 * <CODE>RmiServer</CODE>
	 * @param id
	 * @param host
	 * @param port
	 * @param remoteClass
	 */
	public RmiServer(String id, String host, int port, String remoteClass) {
		this.id = id;
		this.port = port;
		this.host = host;
		this.remoteClass = remoteClass;
	}
	
	private String getUrl() {
		return "rmi://" + host + ":" + port + "/"+id;
	}
	
	public void close() {
		try {
			if (remote != null) {
				UnicastRemoteObject.unexportObject(remote, true);
			}
			UnicastRemoteObject.unexportObject(registry, true);
			System.out.println("Rmi Server Closed");
		} catch (Exception e) {
			System.err.println("Rmi Server Close Failed : ");
			e.printStackTrace();
		}
	}

	public void start() {
		try {
			registry = LocateRegistry.createRegistry(port);
			remote = (Remote) Class.forName(remoteClass).newInstance();
			Naming.rebind(getUrl(), remote);
			System.out.println("Rmi Server Rebind : " + getUrl());
		} catch (Exception e) {
			System.err.println("Rmi Server Start failed!");
			e.printStackTrace();
		}
	}
}
