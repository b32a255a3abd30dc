package com.norsatia.cyvidex.gameLogic.scene.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGame;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor and debug screens as GMain opens them with its test switches set: each testType's
 * screen, on the data it names.
 */
public class TestScreensTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessApplication app;
	private static byte gameMode;
	private static UserPlane userPlane;
	private static Array<Actor> roles, enemies;

	@BeforeClass
	public static void start() {
		app = HeadlessGame.start(folder.getRoot());
		gameMode = GMap.getGameMode();
		userPlane = GScene.getUserPlane();
		roles = new Array<Actor>(GScene.getRoleGroup().getChildren());
		enemies = new Array<Actor>(GScene.getEnemy());
	}

	@AfterClass
	public static void stop() throws Exception {
		// the screens' own planes leave the scene, whose player is the game's again
		for (Actor enemy : new Array<Actor>(GScene.getEnemy())) {
			if (!enemies.contains(enemy, true)) {
				((EnemyPlane) enemy).free();
			}
		}
		GScene.getRoleGroup().clearChildren();
		for (Actor role : roles) {
			GScene.getRoleGroup().addActor(role);
		}
		Field user = GScene.class.getDeclaredField("userPlane");
		user.setAccessible(true);
		user.set(null, userPlane);
		GMain.isTest = false;
		GMain.testType = GMain.TEST_HIT_DEBUG;
		GMain.isDebug = false;
		GMap.setGameMode(gameMode);
		GStage.clearStage();
		GStage.dispose();
		app.exit();
	}

	/** GMain started with isTest and testType, then ten seconds in frames of 0.1 s. */
	private static GScreen open(int testType) {
		GStage.clearStage();
		GStage.dispose();
		GMain.isTest = true;
		GMain.testType = testType;
		HeadlessGame game = new HeadlessGame();
		game.create();
		game.frames(100);
		return game.screen();
	}

	/** Each screen's init reads crossline.pack (and HitDebug its animation and script) at once. */
	@Test
	public void eachTestTypeOpensItsScreenOnItsData() {
		assertEquals(GShooterTest.class, open(GMain.TEST_CHILD_SHOOTER).getClass());
		assertEquals(GPlaneShooterTest.class, open(GMain.TEST_SHOOTER_DATA).getClass());
		assertEquals(GMapPlaneTest.class, open(GMain.TEST_MAP).getClass());

		assertEquals(HitDebug.class, open(GMain.TEST_HIT_DEBUG).getClass());
		assertTrue(GAssetsManager.isLoaded("xiyi") && GAssetsManager.isLoaded("data/action/58.json"));
		// its plane has flown its path (in from y -50, four arcs) to its end at (160, 200)
		EnemyPlane plane = (EnemyPlane) GLayer.top.getGroup().getChildren().peek();
		assertEquals(0, plane.getActions().size);
		assertEquals(160, plane.getX(), 0.5f);
		assertEquals(200, plane.getY(), 0.5f);
	}
}
