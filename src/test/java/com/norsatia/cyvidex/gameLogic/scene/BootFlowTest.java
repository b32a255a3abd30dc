package com.norsatia.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGame;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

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

	private static HeadlessGame game;
	private static GScreen afterBoot;

	@BeforeClass
	public static void startGame() {
		game = HeadlessGame.toTitle(folder.getRoot());
		afterBoot = game.screen();
	}

	@AfterClass
	public static void stopGame() {
		game.stop();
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
		assertEquals(CGScreen.class, game.runUntil(CGScreen.class, 30).getClass());

		GUserData.getUserData().setPassCG(1);
		GMain.crossInterface.login(false);
		assertEquals(MainMenuScreen.class, game.runUntil(MainMenuScreen.class, 30).getClass());
	}
}
