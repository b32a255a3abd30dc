package com.norsatia.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGdx;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.net.NetUtil;
import com.selrelio.DesktopCrossInterface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Battles in GMainScene, from the intro's end and from the story map.
 */
public class BattleFlowTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessApplication app;
	private static Game game;

	static class Game extends GMain {
		Game() {
			super("test");
		}

		GScreen screen() {
			return currScreen;
		}
	}

	private static GScreen runUntil(Class<? extends GScreen> type, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!type.isInstance(game.screen()) && System.currentTimeMillis() < end) {
			game.render();
			tapTeachButton(GStage.getStage().getRoot(), false);
		}
		return game.screen();
	}

	/** Taps (through the stage's input) the button of a tutorial panel that waits for one, as a player would. */
	private static boolean tapTeachButton(Group group, boolean inPanel) {
		for (Actor actor : group.getChildren()) {
			boolean panel = inPanel || actor instanceof Teach.HitTeach || actor instanceof Teach.ItemTeach
					|| actor instanceof Teach.BombTeach;
			if (panel && actor instanceof ImageButton) {
				Vector2 at = GStage.getStage().stageToScreenCoordinates(
						actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
				GStage.getStage().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
				GStage.getStage().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
				return true;
			}
			if (actor instanceof Group && tapTeachButton((Group) actor, panel)) {
				return true;
			}
		}
		return false;
	}

	@BeforeClass
	public static void startGame() {
		app = HeadlessGdx.start(folder.getRoot());
		HeadlessGdx.frames(480, 848, 0.1f);
		GMain.crossInterface = new DesktopCrossInterface("test");
		NetUtil.urlConfig = "127.0.0.1:25852";
		game = new Game();
		game.create();
		runUntil(OpenScreen.class, 30);
	}

	@AfterClass
	public static void stopGame() {
		GStage.dispose();
		app.exit();
	}

	@Test
	public void theTutorialFightEndsInTheMainMenu() {
		GUserData.getUserData().setPassCG(0);
		GMain.crossInterface.login(false);
		runUntil(CGScreen.class, 30);
		assertEquals(GMainScene.class, runUntil(GMainScene.class, 60).getClass());
		assertEquals(MainMenuScreen.class, runUntil(MainMenuScreen.class, 120).getClass());
	}
}
