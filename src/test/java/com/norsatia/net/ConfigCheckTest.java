/*
 * Boots the game headlessly to its title screen, with the config address pointed at a port where
 * nothing listens and a base version code of 7000, then runs the title's config check two ways.
 * One test serves version 7001 from a local GameServer and checks the notice text, the unpacked
 * files and the stored version. It then restarts that server and checks that the zips are not
 * written again. The other test points at a free port and checks that the title stays up with net
 * code 401 and no download view. Both tests share the static Game, and stopGame restores NetUtil's
 * address and version code.
 */
package com.norsatia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGdx;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.gameserver.GameServer;
import com.selrelio.DesktopCrossInterface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The title's config check (OpenScreen.checkConfig) against the game-server stand-in, and with
 * nothing listening.
 */
public class ConfigCheckTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessApplication app;
	private static Game game;
	/**
	 * The starting values are kept so stopGame can put NetUtil's static fields back after the
	 * tests change them.
	 */
	private static String urlConfig = NetUtil.urlConfig;
	private static int baseVersionCode = NetUtil.baseVersionCode;

	/**
	 * A subclass only so the boot loop and the tests can read GMain's currScreen and tell when the
	 * title is showing.
	 */
	static class Game extends GMain {
		Game() {
			super("test");
		}

		boolean onTitle() {
			return currScreen instanceof OpenScreen;
		}
	}

	@BeforeClass
	public static void bootToTheTitle() throws Exception {
		app = HeadlessGdx.start(folder.getRoot());
		HeadlessGdx.frames(480, 848, 0.1f);
		GMain.crossInterface = new DesktopCrossInterface("test");
		// A port that freePort has just released, so the check made during boot finds nothing
		// listening.
		NetUtil.urlConfig = "127.0.0.1:" + freePort();
		// 7000 is below the server's 7001, so the first test sees a newer version to download.
		NetUtil.baseVersionCode = 7000;
		game = new Game();
		game.create();
		long end = System.currentTimeMillis() + 30000;
		// Renders until the title is current and its request is over, or 30 s pass; nothing is
		// asserted here, so a timeout only shows up in the tests.
		while (!(game.onTitle() && NetUtil.Request.over) && System.currentTimeMillis() < end) {
			game.render();
		}
	}

	@AfterClass
	public static void stopGame() {
		GStage.dispose();
		app.exit();
		NetUtil.urlConfig = urlConfig;
		NetUtil.baseVersionCode = baseVersionCode;
	}

	private static int freePort() throws Exception {
		// Port 0 lets the OS choose; the socket closes on return, which frees the port for the
		// code under test to use.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Opens the title again and runs frames until its check is answered and no download is showing. */
	private static void openTitle() throws InterruptedException {
		// the failure path's retry of the check before ends first: HttpClient drops a request while
		// another is in flight
		Thread.sleep(500);
		game.setScreen(new OpenScreen());
		long end = System.currentTimeMillis() + 30000;
		do {
			game.render();
		} while (!(NetUtil.Request.over && find(GStage.getStage().getRoot()) == null) && System.currentTimeMillis() < end);
	}

	private static DownLoadView find(Group group) {
		for (Actor a : group.getChildren()) {
			// Searches depth first and returns the first DownLoadView, or null if the tree holds
			// none.
			DownLoadView v = a instanceof DownLoadView ? (DownLoadView) a : a instanceof Group ? find((Group) a) : null;
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static int version(String name) throws Exception {
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(folder.getRoot(), name)))) {
			// Reads the first four bytes of the file as a big-endian int.
			return in.readInt();
		}
	}

	@Test
	public void aNewerVersionDownloadsAndUnzipsAndAnEqualOneDownloadsNothing() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("versionCode", "7001");
		settings.setProperty("notice", "新版本公告");
		GameServer server = new GameServer(settings);
		int port = server.start(0);
		NetUtil.urlConfig = "127.0.0.1:" + port;
		try {
			openTitle();
			assertEquals("新版本公告", new String(Files.readAllBytes(new File(folder.getRoot(), "daydayup_notice/notice.txt").toPath()), "UTF-8"));
			assertTrue(new File(folder.getRoot(), "daydayup/version.txt").exists());
			assertEquals(7001, version("daydayup_version.dat"));

			File[] zips = { new File(folder.getRoot(), "daydayup.zip"), new File(folder.getRoot(), "daydayup_notice.zip") };
			for (File zip : zips) {
				// A zero timestamp marks each zip, so any rewrite on the second check would change
				// it, and the later assertions require that it stays 0.
				zip.setLastModified(0);
			}
			// the stand-in restarted with the same settings, later than a zip entry's time step (2 s):
			// its zips are the same bytes
			server.stop();
			Thread.sleep(2000);
			server = new GameServer(settings);
			server.start(port);
			openTitle();
			assertEquals(200, NetUtil.Request.netCode);
			assertNull(find(GStage.getStage().getRoot()));
			for (File zip : zips) {
				assertEquals(0, zip.lastModified());
			}
			assertEquals(7001, version("daydayup_version.dat"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void withNothingListeningTheTitleStaysThroughTheFailurePath() throws Exception {
		NetUtil.urlConfig = "127.0.0.1:" + freePort();
		openTitle();
		// The failure path leaves 401 in netCode, and the title screen stays current.
		assertEquals(401, NetUtil.Request.netCode);
		assertTrue(game.onTitle());
		assertNull(find(GStage.getStage().getRoot()));
	}
}
