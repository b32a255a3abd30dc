// Stand-in for the server side of the game's server program, which isn't in the tree: it hosts the
// server-side library (com.sg.db.util, the com.sg.dortaZo config loaders, SyncManager, RmiServer,
// ServerConsole) as that program would, on 127.0.0.1 only:
// - an H2 TCP server in MySQL mode on the port of server/dbConfig.xml, whose in-memory database gets
//   the tables of server/schema.sql; the code's own DataSourceConfig connects to it;
// - the player's session, loaded as HttpClient.init loads it; requests run on it through ServerLogic;
// - the <sync> tasks of server/serverConfig.xml through SyncManager (UserSessionSyncTask writes the
//   session to the database every period);
// - an RmiServer from serverConfig.xml <rmi>, whose remote class RemoteCommands runs console commands;
//   server/rmiConfig.xml lists it for RMI clients; server/memcachedConfig.xml is read (nothing in the
//   tree uses a memcached client);
// - a console: a typed request "Name#arg#..." runs on the player; shutdown, close, exit or quit closes
//   the sync tasks (which write what is left), then RMI and the database server.
// GameServer.main starts it (setting userId, default 10000) after its HTTP part.
package com.sg.gameserver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.dortaZo.ServerConsole;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.MemcachedConfig;
import com.sg.dortaZo.config.impl.RmiConfig;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.dortaZo.console.RmiServer;
import com.sg.garrobex.HttpClient;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.SyncManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.zalteZo.ServerLogic;
import com.sg.zalteZo.request.HandleResult;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.CountDownLatch;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public class ServerSide {
	/** The data source of server/dbConfig.xml that the server uses. */
	public static final String DATA_SOURCE = "game";
	private static ServerSide running;

	private final ServerLogic logic;
	private final Server database;
	private final RmiServer rmi;
	private final CountDownLatch closed = new CountDownLatch(1);

	/**
	 * Starts the server side for the player userId; a port of 0 is the one the config file names.
	 */
	public static ServerSide start(int userId, int dbPort, int rmiPort) throws Exception {
		// H2 and RMI listen on 127.0.0.1 only (H2 reads its setting when first used)
		System.setProperty("h2.bindAddress", "127.0.0.1");
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		if (Gdx.files == null) {
			Gdx.files = new HeadlessFiles();
		}
		running = new ServerSide(userId, dbPort, rmiPort);
		return running;
	}

	private ServerSide(int userId, int dbPort, int rmiPort) throws Exception {
		DataSourceConfig source = ConfigManager.<DataSourceConfig> load(ConfigManager.FileEnum.dataSource)
				.setDataSource(DATA_SOURCE);
		if (dbPort != 0) {
			source.connectionUrl = source.connectionUrl.replace(":" + source.port + "/", ":" + dbPort + "/");
			source.port = String.valueOf(dbPort);
		}
		// The database is made here as a MySQL server's would be: MySQL mode, lower-case names (the
		// mappers' names); it lives in memory until the program ends.
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:" + source.dbName
				+ ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1", source.user, source.pwd);
				Reader schema = Gdx.files.internal("server/schema.sql").reader("UTF-8")) {
			RunScript.execute(c, schema);
		}
		database = Server.createTcpServer("-tcpPort", source.port).start();
		System.out.println("Database : " + source.connectionUrl);

		HttpClient.init(userId);
		UserSession session = SessionManager.getSession(userId);
		session.updateLastAccessTime();
		logic = new ServerLogic(ServerConfig.getRequests());

		MemcachedConfig.getConfig("default");
		ConfigManager.load(ConfigManager.FileEnum.rmi);
		if (RMISocketFactory.getSocketFactory() == null) {
			RMISocketFactory.setSocketFactory(new LoopbackSockets());
		}
		RmiConfig rmiConfig = ServerConfig.getRmiConfig();
		rmi = new RmiServer(rmiConfig.id, rmiConfig.host, rmiPort != 0 ? rmiPort : rmiConfig.port, rmiConfig.clazz);
		rmi.start();

		SyncManager.load();
		new Console();
		System.out.println("Server side of player " + userId + " started; type a request Name#arg#... or shutdown");
	}

	/** Runs a request "Name#arg#..." on the player; @return its result state and reply */
	public String command(String line) {
		UserSession session = SessionManager.getSession(0);
		if (session != null) {
			session.updateLastAccessTime();
		}
		try {
			HandleResult result = logic.parseRequest(line);
			return result.getResponseState() + (result.getResponse() != null ? " " + result.getResponse() : "");
		} catch (Exception e) {
			return e.toString();
		}
	}

	/** Closes the sync tasks (they write what is left), then RMI and the database server. */
	public void shutdown() {
		SyncManager.cancle();
		rmi.close();
		database.stop();
		System.out.println("Server side closed");
		closed.countDown();
	}

	/** Waits until the console's shutdown has closed everything. */
	public void awaitShutdown() throws InterruptedException {
		closed.await();
	}

	private class Console extends ServerConsole {
		@Override
		public void commandParse(String commands) {
			System.out.println(command(commands));
		}

		@Override
		public void shutdown() {
			ServerSide.this.shutdown();
		}
	}

	/** The console over RMI. */
	public interface Commands extends Remote {
		String command(String line) throws RemoteException;
	}

	/** The remote class of serverConfig.xml <rmi>: runs its commands on the running server side. */
	public static class RemoteCommands extends UnicastRemoteObject implements Commands {
		public RemoteCommands() throws RemoteException {
		}

		@Override
		public String command(String line) {
			return running.command(line);
		}
	}

	private static class LoopbackSockets extends RMISocketFactory {
		@Override
		public Socket createSocket(String host, int port) throws IOException {
			return new Socket(host, port);
		}

		@Override
		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
		}
	}
}
