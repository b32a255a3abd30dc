package com.sg.jalriro.db.cache.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.util.SQLExecutor;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.gameserver.ServerSide;
import com.sg.jalriro.db.cache.SessionManager;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The server side of the game-server stand-in on H2 (free ports on 127.0.0.1): the sync task writes the
 * player's changed and removed entities, which read back through the mappers, and the console's shutdown
 * writes what is left. The player's save is looked for in a temporary folder; the console reads a pipe.
 */
public class UserSessionSyncTaskTest {

	private static final int ID = 10000;
	private static final long HOUR = 3600000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private Files gdxFiles;
	private InputStream stdin;
	private PipedOutputStream console;
	private ServerSide side;
	private boolean closed;
	private String url;

	@Before
	public void setUp() throws Exception {
		gdxFiles = Gdx.files;
		final Files files = new HeadlessFiles();
		final String local = folder.getRoot().getPath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("local") ? files.absolute(local + args[0])
						: method.invoke(files, args));
		stdin = System.in;
		console = new PipedOutputStream();
		System.setIn(new PipedInputStream(console));
		// other tests' HttpClient.init calls have added the config's sync task too; this start adds it once
		ServerConfig.getSyncTaskInfos().clear();
		int dbPort = freePort();
		url = "jdbc:h2:tcp://127.0.0.1:" + dbPort + "/mem:game;MODE=MySQL";
		side = ServerSide.start(ID, dbPort, freePort());
	}

	@After
	public void tearDown() throws Exception {
		if (!closed) {
			shutdown();
		}
		System.setIn(stdin);
		Gdx.files = gdxFiles;
		// the in-memory database outlives its server
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:game", "sa", "")) {
			c.createStatement().execute("SHUTDOWN");
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	private void shutdown() throws Exception {
		console.write("shutdown\n".getBytes("UTF-8"));
		console.flush();
		side.awaitShutdown();
		closed = true;
	}

	private void request(String line) {
		String reply = side.command(line);
		assertTrue(reply, reply.startsWith("OK"));
	}

	@Test
	public void changedAndRemovedEntitiesAreWrittenAndIdleSessionsDropped() throws Exception {
		UserSessionSyncTask task = new UserSessionSyncTask(HOUR, HOUR, false);
		try (Connection c = DriverManager.getConnection(url, "sa", "")) {
			SQLExecutor db = new SQLExecutor(c);
			request("GainAward#10000#[Equipment@3@0@1]");
			task.run();
			// the new player's rows are inserted, with the award's item
			assertEquals("指挥官", db.selectOne(UserData.class, ID).getName());
			assertEquals("[0, 1, 2, 3]", db.selectMap("increment_id", UserDepotEquipment.class, ID).keySet().toString());

			// then written rows are updated, and a sold item's row is deleted
			request("Rename#10000#Ace");
			request("DepotSoldRes#10000#0#[3]");
			task.run();
			assertEquals("Ace", db.selectOne(UserData.class, ID).getName());
			assertEquals("[0, 1, 2]", db.selectMap("increment_id", UserDepotEquipment.class, ID).keySet().toString());

			// a session idle past sessionTimeout is written, then dropped
			request("Rename#10000#Bee");
			SessionManager.getSession(ID).setLastAccessTime(System.currentTimeMillis() - 1800001);
			task.run();
			assertNull(SessionManager.getSession(ID));
			assertEquals("Bee", db.selectOne(UserData.class, ID).getName());
		}
		task.stop();
		while (task.isAlive()) {
			Thread.sleep(10);
		}
	}

	@Test
	public void consoleShutdownWritesWhatIsLeft() throws Exception {
		request("Rename#10000#Ace");
		shutdown();
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:game", "sa", "")) {
			assertEquals("Ace", new SQLExecutor(c).selectOne(UserData.class, ID).getName());
		}
	}
}
