package com.norsatia.cyvidex.gameLogic.scene.group;

import static com.norsatia.cyvidex.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGame;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMapPlaneData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.GMainScene;
import com.norsatia.cyvidex.gameLogic.scene.MainMenuScreen;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;
import com.norsatia.net.NetUtil;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.BuyVitalityRequest;
import com.sg.garrobex.request.CompleteTaskRequest;
import com.sg.garrobex.request.SignIn7Request;
import com.sg.garrobex.request.StoryResultRequest;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three side modes from their pages to their result pages, for a player past the first story
 * chapter: each page's fight button sends its fight request and starts the battle on the mode's
 * maps; the run then ends through the battle's own end (GPlayData.account), whose result request
 * gives the mode's result page, and that page's continue button goes back to where the code sends
 * it.
 */
public class ModesFlowTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessGame game;

	@BeforeClass
	public static void startGame() {
		game = HeadlessGame.toTitle(folder.getRoot());
		assertEquals(OpenScreen.class, game.screen().getClass());
		// the first chapter won, as its result requests record it
		for (int rank = 1; rank <= 8; rank++) {
			HttpClient.sendRequest(new StoryResultRequest(NetUtil.userid, (byte) rank, 0, 0, 3, 100000) {
				@Override
				public void responseHandle(String[] awards, int gold, String endlessGoods, String userData) {
				}
			}, "127.0.0.1:1", 1000);
		}
		// which took 88 of the 100 energy: bought back for the modes
		HttpClient.sendRequest(new BuyVitalityRequest(NetUtil.userid) {
			@Override
			public void responseHandle(String userData, String dayStatistics) {
			}
		}, "127.0.0.1:1", 1000);
		// signed in today and the gift of the main menu taken, so no popup covers the pages
		HttpClient.sendRequest(new SignIn7Request(NetUtil.userid) {
			@Override
			public void responseHandle(String[] prizes, String tips) {
			}
		}, "127.0.0.1:1", 1000);
		// and the endless lobby's tutorial seen
		HttpClient.sendRequest(new CompleteTaskRequest(NetUtil.userid, 4019) {
			@Override
			public void responseHandle(String[] awards) {
			}
		}, "127.0.0.1:1", 1000);
		GUserData.setActiveGift(true);
		GUserData.getUserData().setPassCG(1);
		GMain.crossInterface.login(false);
		runUntil(MainMenuScreen.class);
	}

	@AfterClass
	public static void stopGame() {
		game.stop();
	}

	private static void runUntil(Class<? extends GScreen> type) {
		assertEquals(type, game.runUntil(type, 30).getClass());
	}

	/** A tap on the actor's centre, through the stage's input as a finger gives it. */
	private static void tap(Actor actor) {
		game.tap(actor, 2);
	}

	/** The first actor of a type under a group, depth first. */
	@SuppressWarnings("unchecked")
	private static <T> T find(Group root, Class<T> type) {
		for (Actor child : root.getChildren()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
			if (child instanceof Group) {
				T found = find((Group) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static UIFrameImpl menu(MainUI ui) {
		UIFrameImpl.me.setUI(ui);
		game.frames(10);
		return UIFrameImpl.me;
	}

	/**
	 * Plays the battle the page started, with a player that takes no hits, until its own map has
	 * sent enemies, one is shot down and any opening rush is over.
	 */
	private static void play() {
		runUntil(GMainScene.class);
		long end = System.currentTimeMillis() + 30000;
		while ((GMap.getDataIndex() == 0 || GPlayData.getScore() == 0 || GMap.isRush())
				&& System.currentTimeMillis() < end) {
			// the player dodges everything
			GScene.getUserPlane().setInvincibleTime(1);
			game.render();
		}
		assertTrue(GMap.getDataIndex() > 0);
		assertTrue(GPlayData.getScore() > 0);
	}

	/** @return the menu the battle's end leads to, once its result request is answered */
	private static UIFrameImpl ended() {
		runUntil(MainMenuScreen.class);
		game.frames(20);
		return UIFrameImpl.me;
	}

	/** Plays the battle and ends it as a finished run ends (GMap.runEnd, an endless revive refused). */
	private static UIFrameImpl fight() {
		play();
		GPlayData.account(true);
		return ended();
	}

	@Test
	public void aBossIsChallengedAndItsResultLeadsBackToItsPage() throws Exception {
		BossRankGroup types = (BossRankGroup) menu(MainUI.BOSSRANK).getUI();
		tap(find(types, BossRankGroup.RankItem.class));
		EquipRankGroup page = (EquipRankGroup) UIFrameImpl.me.getUI();
		assertEquals(MainUI.WEAPONRANK, UIFrameImpl.me.getMainUI());
		int gold = GUserData.getUserData().getGold();

		tap(field(field(page, "info"), "btn"));
		tap(find(GStage.getStage().getRoot(), EquipRankGroup.SimpleDialog.class).getBtnBuy());
		assertEquals(1, GPlayData.getCurBossRankId());

		UIFrameImpl result = fight();
		assertEquals(MainUI.BOSSACCOUNT, result.getMainUI());
		assertTrue(BossRankAcountGroup.succees);
		// the result request took the challenge's gold and counted the win
		assertEquals(gold - 1000 + GPlayData.getRankPassGold(), GUserData.getUserData().getGold());
		assertTrue(GUserData.getUserData().isPassBossRank(1));

		game.frames(20);
		tap(field(result.getUI(), "btnContinue"));
		assertEquals(MainUI.WEAPONRANK, UIFrameImpl.me.getMainUI());
	}

	@Test
	public void aSpecialStageIsFoughtAndItsResultLeadsBackToTheStages() throws Exception {
		SpecialGroup page = (SpecialGroup) menu(MainUI.SPECIALRANK).getUI();
		int tries = GUserData.getUserData().getSpecialResourceLimit();
		tap(find(page, SpecialGroup.RankItem.class).getBtnAttack());
		assertEquals(1, GPlayData.getCurSpecialRankId());

		UIFrameImpl result = fight();
		// the stage's boss had the boss formula, not the formula of the enemies before it
		int bosses = 0;
		for (GMapPlaneData plane : GData.getMapData("eventyunshi1")) {
			if (plane.getType() == 3) {
				assertEquals(SpecialRankInfo.getBossformulaId(0), plane.getModel());
				bosses++;
			}
		}
		assertTrue(bosses > 0);
		assertEquals(MainUI.SPECIALACOUNT, result.getMainUI());
		assertTrue(SpecialRankAcountGroup.succees);
		assertTrue(GPlayData.getRankPassAward().size > 0);
		assertEquals(tries + 1, GUserData.getUserData().getSpecialResourceLimit());

		game.frames(20);
		tap(field(result.getUI(), "btnContinue"));
		assertEquals(MainUI.SPECIALRANK, UIFrameImpl.me.getMainUI());
	}

	@Test
	public void anEndlessRunEndsInItsResultAndLeavingOneEarlyInTheMainMenu() throws Exception {
		menu(MainUI.MAINMENU);
		BlessGroup page = (BlessGroup) menu(MainUI.BLESSGROUP).getUI();
		// a blessing bought in the lobby (EndlessBuyPropRequest), for the run
		tap(find(page, BlessGroup.BlessItem.class).getBtnBuy());
		assertTrue(GUserData.getUserData().getBlessId() >= 0);
		tap(field(page, "btnAttack"));
		assertEquals(GPlayData.MODE_ENDLESS, GPlayData.getGameMode());

		UIFrameImpl result = fight();
		assertEquals(MainUI.ENDLESS_ACOUNT, result.getMainUI());
		assertEquals(GPlayData.getScore(), GUserData.getUserData().getHighScore());
		// the run spent the blessing
		assertEquals(-1, GUserData.getUserData().getBlessId());
		game.frames(20);
		// the boxes the run opened show over the page until tapped away
		TreasureHuntGroup.GetItemGroup boxes = find(GStage.getStage().getRoot(), TreasureHuntGroup.GetItemGroup.class);
		if (boxes != null) {
			game.frames(20);
			tap(field(boxes, "mask"));
			game.frames(10);
		}
		tap(field(result.getUI(), "btnContinue"));
		assertEquals(MainUI.BLESSGROUP, UIFrameImpl.me.getMainUI());
		// the top bar keeps its art: its gold icon is of the result page's atlas
		assertTrue(GAssetsManager.isLoaded(GRes.getTextureAtlasPath("ui/ui_account.pack")));

		// the next run is left from the pause menu
		tap(field(UIFrameImpl.me.getUI(), "btnAttack"));
		play();
		GPlayUI.getUI().showPauseUI();
		game.frames(10);
		find(GStage.getStage().getRoot(), GPlayUI.PauseUI.class).gameBack();
		assertEquals(MainUI.MAINMENU, ended().getMainUI());
	}
}
