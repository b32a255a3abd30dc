package com.norsatia.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGdx;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.net.NetUtil;
import com.selrelio.DesktopCrossInterface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The game as it starts, on the assets: GMain → StartLoadScreen (splash, the loading queue) →
 * OpenScreen, then the login of its start button, for a new player and for one past the intro.
 */
public class BootFlowTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessApplication app;
	private static Game game;
	private static GScreen afterBoot;

	static class Game extends GMain {
		Game() {
			super("test");
		}

		GScreen screen() {
			return currScreen;
		}
	}

	/**
	 * Runs frames of 0.1 s until the current screen is of a type, for at most 30 s (the asset manager
	 * loads on threads of its own).
	 */
	private static GScreen runUntil(Class<? extends GScreen> type) {
		long end = System.currentTimeMillis() + 30000;
		while (!type.isInstance(game.screen()) && System.currentTimeMillis() < end) {
			game.render();
		}
		return game.screen();
	}

	@BeforeClass
	public static void startGame() {
		app = HeadlessGdx.start(folder.getRoot());
		HeadlessGdx.frames(480, 848, 0.1f);
		GMain.crossInterface = new DesktopCrossInterface("test");
		// as the launchers do: the config server is on this machine
		NetUtil.urlConfig = "127.0.0.1:25852";
		// no config check at the title (ConfigCheckTest has it): its late answer would take the login's
		// turn in NetUtil's one "net" service
		OpenScreen.isFirst = false;
		game = new Game();
		game.create();
		afterBoot = runUntil(OpenScreen.class);
	}

	@AfterClass
	public static void stopGame() {
		GStage.dispose();
		app.exit();
	}

	@Test
	public void theBootQueueCompletesAndTheTitleFollows() {
		assertTrue(GAssetsManager.isFinished());
		assertEquals(OpenScreen.class, afterBoot.getClass());
	}

	/** As the start button does after its animation. */
	@Test
	public void aNewPlayerLogsInToTheIntroAndOnePastItToTheMainMenu() {
		GUserData.getUserData().setPassCG(0);
		GMain.crossInterface.login(false);
		assertEquals(CGScreen.class, runUntil(CGScreen.class).getClass());

		GUserData.getUserData().setPassCG(1);
		GMain.crossInterface.login(false);
		assertEquals(MainMenuScreen.class, runUntil(MainMenuScreen.class).getClass());
	}
}
