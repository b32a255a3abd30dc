package com.norsatia.cyvidex.gameLogic.scene;

import static com.norsatia.cyvidex.HeadlessGame.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGame;
import com.norsatia.cyvidex.HeadlessGdx;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.AcountGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.MainMenuGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankInfoGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;
import com.norsatia.net.NetUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Battles in GMainScene as a new player meets them, one after the other in one game: the tutorial
 * fight after the intro, then story rank 1 lost and won, each entered from the story map, then a death
 * past the new-player ranks.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleFlowTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessGame game;

	/** Frames until the screen is of a type, tapping the tutorial panels' buttons as they come. */
	private static GScreen runUntil(Class<? extends GScreen> type, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!type.isInstance(game.screen()) && System.currentTimeMillis() < end) {
			game.render();
			Actor panel = find(GStage.getStage().getRoot(), Teach.HitTeach.class, Teach.ItemTeach.class, Teach.BombTeach.class);
			if (panel != null) {
				game.tap(find((Group) panel, ImageButton.class), 0);
			}
		}
		return game.screen();
	}

	private static Actor runUntilShown(Class<?> type, int seconds) {
		game.runUntil(() -> find(GStage.getStage().getRoot(), type) != null, seconds);
		return find(GStage.getStage().getRoot(), type);
	}

	/** Back in the main menu after a lost fight: the buttons of its result page. */
	private static int lossPageButtons() {
		assertEquals(MainMenuScreen.class, runUntil(MainMenuScreen.class, 30).getClass());
		int buttons = 0;
		for (Actor actor : ((Group) runUntilShown(AcountGroup.class, 10)).getChildren()) {
			buttons += actor instanceof SimpleButton ? 1 : 0;
		}
		return buttons;
	}

	private static java.util.List<Actor> all(Group group, java.util.List<Actor> list) {
		for (Actor actor : group.getChildren()) {
			list.add(actor);
			if (actor instanceof Group) {
				all((Group) actor, list);
			}
		}
		return list;
	}

	/** Taps what the menu tutorial points at (it lifts that button into its own layer), else the actor. */
	private static void tapGuidedOr(Actor actor) {
		game.frames(20);
		Actor guide = find(GStage.getStage().getRoot(), "GuideTeach");
		game.tap(guide != null ? find((Group) guide, SimpleButton.class) : actor, 0);
	}

	/**
	 * A page's button (the main menu's story button, the result's continue; no page: the map is up)
	 * to the story map, the node of the player's highest open rank, its card's attack button, into
	 * the fight.
	 */
	private static void attackFromTheMap(Class<?> page, boolean lastButton) {
		if (page != null) {
			Actor button = null;
			for (Actor actor : ((Group) runUntilShown(page, 10)).getChildren()) {
				if (actor instanceof SimpleButton && (button == null || lastButton)) {
					button = actor;
				}
			}
			tapGuidedOr(button);
		}
		runUntilShown(RankSelectGroup.class, 10);
		// the nodes are in rank order; locked ones take no touch (open ones turn touchable in a few frames)
		game.frames(20);
		Actor node = null;
		for (Actor item : all(GStage.getStage().getRoot(), new java.util.ArrayList<Actor>())) {
			if (item.getClass().getSimpleName().equals("RankItem") && item.isTouchable()) {
				node = item;
			}
		}
		tapGuidedOr(node);
		tapGuidedOr(((RankInfoGroup) runUntilShown(RankInfoGroup.class, 10)).getBtnAttack());
		assertEquals(GMainScene.class, runUntil(GMainScene.class, 30).getClass());
	}

	@BeforeClass
	public static void startGame() {
		game = HeadlessGame.toTitle(folder.getRoot());
		// a game before this one in the same JVM may have left planes (the menu's, the hangar shop's)
		// bursting in GScene's shared groups, their animations unloaded with that game
		GScene.initGroup();
		for (Actor actor : all(GStage.getStage().getRoot(), new java.util.ArrayList<Actor>())) {
			if (actor instanceof UserPlane) {
				actor.remove();
			}
		}
		if (GScene.getUserPlane() != null) {
			GScene.getUserPlane().updateUserEquip();
			GAssetsManager.finishLoading();
			GScene.getUserPlane().resetPlane();
		}
	}

	@AfterClass
	public static void stopGame() {
		game.stop();
	}

	/** Played with long frames (0.5 s, as on a busy machine): the training plane is gone before the full one flies in. */
	@Test
	public void a_theTutorialFightEndsInTheMainMenu() {
		HeadlessGdx.frames(480, 848, 0.5f);
		try {
			GUserData.getUserData().setPassCG(0);
			GMain.crossInterface.login(false);
			runUntil(CGScreen.class, 30);
			assertEquals(GMainScene.class, runUntil(GMainScene.class, 60).getClass());
			assertEquals(MainMenuScreen.class, runUntil(MainMenuScreen.class, 120).getClass());
		} finally {
			HeadlessGdx.frames(480, 848, 0.1f);
		}
	}

	/**
	 * Ranks below 4 cannot be lost in play (the plane keeps 10 hp, pause's exit is disabled), so
	 * the run is ended as pause's exit and the refused revive end it.
	 */
	@Test
	public void b_aStoryRankLostReachesTheLossButtons() {
		attackFromTheMap(MainMenuGroup.class, false);
		assertEquals(1, GPlayData.getCurRank());
		// past the loading bar, a few seconds into the fight
		while (GScene.runing == 0) {
			game.render();
		}
		// a battle after the first in the game starts its map from the top: its first wave comes
		assertTrue(game.runUntil(() -> GScene.mapEnemyCount() > 0, 10));
		GPlayData.account(false);

		// the plane, pilots and treasure pages besides continue
		assertEquals(4, lossPageButtons());
		assertEquals(0, GPlayData.getStar());
		assertEquals(1, GUserData.getUserData().getMaxRank());
	}

	@Test
	public void c_aStoryRankWonReachesItsResultWithTheResultApplied() {
		GUserData user = GUserData.getUserData();
		attackFromTheMap(AcountGroup.class, true);
		assertEquals(1, GPlayData.getCurRank());

		assertEquals(MainMenuScreen.class, runUntil(MainMenuScreen.class, 120).getClass());
		assertNotNull(runUntilShown(AcountGroup.class, 10));
		assertTrue(GPlayData.getStar() > 0);
		assertEquals(GPlayData.getStar(), user.getRankInfo(1).getStarNum());
		assertEquals(2, user.getMaxRank());
		// the server counted the win: rank 2's fight request answers OK
		int[] code = {0};
		NetUtil.Request request = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int c) {
				code[0] = c;
			}

			@Override
			public void failed(int c) {
				code[0] = c;
			}
		});
		request.storyAttack((byte) 2);
		game.runUntil(() -> code[0] != 0, 10);
		assertEquals(200, code[0]);
	}

	/**
	 * From best rank 4 the plane can die: its death opens the revive offer (gift 7), whose buy goes
	 * to the pay stand-in; unpaid, the run ends as a loss with no revive (as closing the offer ends it).
	 */
	@Test
	public void d_aDeathPastTheNewPlayerRanksOffersAReviveWhichUnpaidIsALoss() throws Exception {
		GUserData user = GUserData.getUserData();
		// ranks 2 and 3 won with a score by the game's own result request, taken as accountRank takes a win
		for (int rank = 2; rank <= 3; rank++) {
			new NetUtil.Request().storyAccount((byte) rank, 0, 0, 3, 1000);
			if (rank == user.getMaxRank()) {
				user.maxRankUp();
			}
		}
		// the story map as the result's continue opens it (a new screen: the rank-2 lesson's guide goes)
		GMain.me.setScreen(new MainMenuScreen(MainUI.RANKSELECT));
		attackFromTheMap(null, false);
		assertEquals(4, GPlayData.getCurRank());
		while (GScene.runing == 0) {
			game.render();
		}
		game.frames(30);
		// hit until it dies: the pilot's skill halves a hit's damage one time in ten
		UserPlane plane = GScene.getUserPlane();
		while (plane.isAlive()) {
			plane.reduceHp(plane.getHp());
		}

		Actor offer = runUntilShown(RankSelectGroup.GiftGroup.class, 10);
		assertEquals(7, (int) HeadlessGame.field(offer, "id"));
		game.tap(HeadlessGame.field(offer, "buyImage"), 0);
		HeadlessGame.settle();
		assertEquals(4, lossPageButtons());
		assertEquals(0, GPlayData.getReviveCount());
		assertEquals(0, GPlayData.getStar());
		assertEquals(4, user.getMaxRank());
	}
}
