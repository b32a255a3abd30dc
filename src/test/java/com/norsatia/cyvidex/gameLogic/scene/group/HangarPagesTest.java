package com.norsatia.cyvidex.gameLogic.scene.group;

import static com.norsatia.cyvidex.HeadlessGame.field;
import static com.norsatia.cyvidex.HeadlessGame.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGame;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.MainMenuScreen;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;
import com.norsatia.net.NetUtil;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.StoryResultRequest;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hangar pages of the menu shell on the assets, for a returning player (story ranks 1-4 won,
 * gold, diamonds and items from awards): each page opened as the shell's tabs open it, its action
 * taken by tapping its button on the stage, then the player data the page shows.
 */
public class HangarPagesTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessGame game;

	@BeforeClass
	public static void returningPlayer() {
		game = HeadlessGame.toTitle(folder.getRoot());
		assertTrue(game.screen() instanceof OpenScreen);
		for (int rank = 1; rank <= 4; rank++) {
			HttpClient.sendRequest(new StoryResultRequest(NetUtil.userid, (byte) rank, 0, 60, 3, 1000) {
				@Override
				public void responseHandle(String[] story, int stars, String resurrect, String time) {
				}
			}, NetUtil.urlGame, 1000);
		}
		GUserData.getUserData().setPassCG(1);
		GMain.crossInterface.login(false);
		runUntil(() -> game.screen() instanceof MainMenuScreen);
		NetUtil.Request award = new NetUtil.Request();
		award.getAward(new String[] { "Gold@50000", "Diamond@2000", "Equipment@8@-1@1", "Equipment@23@-1@1",
				"Material@0@-1", "Material@0@-1", "Equipment@8@-1@25", "Resource@0@1", "Resource@1@1", "Resource@2@1",
				"Resource@3@1" });
		game.frames(10);
		// the day's sign-in, the gift offer and the awards' popup are put away as the player closes them
		GLayer.top.getGroup().clearChildren();
		GLayer.max.getGroup().clearChildren();
		game.frames(10);
	}

	/** Each page's action starts with no popup of an earlier one left open. */
	@Before
	public void closePopups() {
		GLayer.top.getGroup().clearChildren();
		GLayer.max.getGroup().clearChildren();
		game.frames(5);
	}

	@AfterClass
	public static void stopGame() {
		// back on the main page's tab, which lets the hangar's plane go (MyPlaneGroup keeps that in a static list)
		UIFrameImpl.me.menu();
		game.frames(5);
		game.stop();
	}

	/** Runs frames of 0.1 s until the condition holds, for at most 30 s. */
	private static void runUntil(java.util.function.BooleanSupplier done) {
		assertTrue(game.runUntil(done, 30));
	}

	/** A finger down and up on the middle of the actor, then half a second of frames. */
	private static void tap(Actor actor) {
		game.tap(actor, 5);
	}

	/** Opens a page as the shell's tab does and lets its slide-in run. */
	private static <T> T open(MainUI page) {
		UIFrameImpl shell = (UIFrameImpl) game.screen();
		shell.setUI(page);
		game.frames(20);
		@SuppressWarnings("unchecked")
		T ui = (T) shell.getUI();
		return ui;
	}

	private static Equip bagEquip(int id, int level) {
		for (Equip e : GUserData.getUserData().getBagEquip()) {
			if (e.getId() == id && e.getLevel() == level && !e.isLocked()) {
				return e;
			}
		}
		return null;
	}

	private static boolean inBag(Item item) {
		for (Item i : GUserData.getUserData().getBag()) {
			if (i.getFlag() == item.getFlag()) {
				return true;
			}
		}
		return false;
	}

	/** What the running lesson points at, once it shows: the copy it lays over the target, else the target. */
	private static Actor guided() throws Exception {
		runUntil(() -> find(GStage.getStage().getRoot(), "GuideTeach") != null);
		Actor guide = find(GStage.getStage().getRoot(), "GuideTeach");
		Actor copy = field(guide, "fuzhi");
		return copy != null ? copy : field(guide, "actor1");
	}

	@Test
	public void aPilotIsTrainedWithGold() throws Exception {
		CharacterSelectGroup pilots = open(MainUI.CHARACTORS);
		int gold = GUserData.getUserData().getGold();
		int cost = GUserData.getUserData().getCharacter(0).getLevelUpGold();
		int level = GUserData.getUserData().getCharacter(0).getLevel();

		tap(field(field(pilots, "detailGroup"), "upgradebtn"));
		runUntil(() -> GUserData.getUserData().getCharacter(0).getLevel() == level + 1);
		assertEquals(gold - cost, GUserData.getUserData().getGold());
	}

	@Test
	public void equipmentLevelsUpOnTheCrystalsAutoSelectChose() throws Exception {
		AdvanceGroup upgrade = open(MainUI.UPGRADE);
		Equip plane = bagEquip(8, 1);
		upgrade.getUiGroupUpdate().updateCurItem(plane);
		game.frames(5);

		tap(field(upgrade.getUiGroupUpdate(), "imgAuto"));
		Array<Item> chosen = field(upgrade.getUiGroupUpdate(), "items");
		Array<Item> crystals = new Array<Item>(chosen);
		assertTrue(crystals.size > 0);
		tap(upgrade.getUiGroupUpdate().getBtn());
		// the level climbs as the progress bar fills, then the crystals leave the bag
		runUntil(() -> !inBag(crystals.peek()));
		assertTrue(plane.getLevel() > 1);
		for (Item crystal : crystals) {
			assertFalse(inBag(crystal));
		}
		// the upgrade tutorial's task is done with it, so the material picker no longer points
		assertTrue(UITeach.hasTeach(11));
	}

	@Test
	public void theWarehouseSellsTheCheckedItemAndLocksOneFromItsInfo() throws Exception {
		WareHouseScreen page = open(MainUI.WAREHOUSE);
		WareHouseGroupMenu depot = field(page, "warehouse");
		HouseItem[] items = ((com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridPlane) field(depot, "pager"))
				.getHouseitems();
		Equip sold = bagEquip(23, 1);
		Equip kept = bagEquip(8, 1);
		HouseItem soldItem = null;
		HouseItem keptItem = null;
		for (HouseItem h : items) {
			soldItem = h.getItem() == sold ? h : soldItem;
			keptItem = h.getItem() == kept ? h : keptItem;
		}

		// tapped twice, an item opens its info, whose lock button locks it on the server
		tap(keptItem);
		tap(keptItem);
		ItemInfoGroup info = null;
		for (Actor a : GLayer.top.getGroup().getChildren()) {
			info = a instanceof ItemInfoGroup ? (ItemInfoGroup) a : info;
		}
		assertNotNull(info);
		tap(field(info, "btnLock"));
		runUntil(() -> kept.isLocked());
		tap(field(info, "btnUnLock"));
		runUntil(() -> !kept.isLocked());
		tap(field(info, "closeBtn"));

		int gold = GUserData.getUserData().getGold();
		tap(field(depot, "sellBtn"));
		tap(soldItem);
		tap(field(depot, "sellBtn"));
		runUntil(() -> !inBag(sold));
		assertTrue(GUserData.getUserData().getGold() > gold);
		assertTrue(inBag(kept));
	}

	@Test
	public void thePlaneShopSellsItsFirstPlaneOnce() throws Exception {
		MyPlaneGroup hangar = open(MainUI.MYPLANE);
		Plans plans = field(hangar, "plans");
		assertFalse(GUserData.getIsPlaneBuy()[0]);
		int planes = GUserData.getUserData().getBagEquip().size;

		tap(field(plans, "rightArr"));
		runUntil(() -> plans.getCurId() == 1);
		game.frames(10);
		// the next plane costs 480 diamonds: with fewer it is refused (钻石不足) and nothing is charged
		int diamonds = GUserData.getUserData().getDiamond();
		GUserData.getUserData().setDiamond(140);
		tap(field(plans, "rightArr"));
		runUntil(() -> plans.getCurId() == 2);
		game.frames(10);
		tap(field(hangar, "btnBuy"));
		closePopups();
		tap(field(plans, "leftArr"));
		runUntil(() -> plans.getCurId() == 1);
		game.frames(10);
		Equip card = plans.getUserPlane().getEquip((byte) 0);
		int cards = countOf(card);
		tap(field(hangar, "btnBuy"));
		runUntil(() -> GUserData.getIsPlaneBuy()[0]);
		assertEquals(planes + 1, GUserData.getUserData().getBagEquip().size);
		// the plane that arrives is the one on the card (its id, and so its quality)
		assertEquals(cards + 1, countOf(card));
		// the first plane costs no diamonds: they are as they were
		assertEquals(140, GUserData.getUserData().getDiamond());
		GUserData.getUserData().setDiamond(diamonds);
	}

	/** The equipment in the bag of the same id and quality as the one given. */
	private static int countOf(Equip equip) {
		int count = 0;
		for (Equip e : GUserData.getUserData().getBagEquip()) {
			count += e.getId() == equip.getId() && e.getQuality() == equip.getQuality() ? 1 : 0;
		}
		return count;
	}

	/**
	 * The player after story rank 3 (best rank 4), as the guides lead: the treasure lesson's free
	 * draw, its talk, its close button and the plane tab, whose lesson 17 (更换装备) points at the
	 * wingman slot, the picker's second item and its confirm, then at the main page's tab. The
	 * wingman of the draw is equipped, and the plane tab then opens with no lesson.
	 */
	@Test
	public void theChangeEquipmentLessonEquipsTheWingmanOfTheTreasureLesson() throws Exception {
		GUserData user = GUserData.getUserData();
		// the lessons go by the best rank the client holds: 4 once rank 3 is won
		user.setMaxRank(4);
		try {
			open(MainUI.MAINMENU);
			closePopups();
			// the result page's lesson grants the draw's 288 diamonds, then points at the treasure button
			user.addDiamond(288);
			tap(UIFrameImpl.me.getTreasureBtn());
			TreasureHuntGroup hunt = null;
			for (Actor a : GLayer.top.getGroup().getChildren()) {
				hunt = a instanceof TreasureHuntGroup ? (TreasureHuntGroup) a : hunt;
			}
			Actor[] hunts = field(hunt, "hunts");
			Actor draw = guided();
			assertEquals(hunts[1], draw);
			tap(draw);
			runUntil(() -> find(GLayer.top.getGroup(), "GetItemGroup") != null);
			Item drawn = field(find(GLayer.top.getGroup(), "GetItemGroup"), "item");
			assertEquals(2, ((Equip) drawn).getType());
			runUntil(() -> find(GLayer.top.getGroup(), "TalkTeach") != null);
			game.frames(10);
			tap(find(GLayer.top.getGroup(), "TalkTeach"));
			// the treasure page's close button, then the plane tab
			tap(guided());
			tap(guided());
			MyPlaneGroup hangar = (MyPlaneGroup) ((UIFrameImpl) game.screen()).getUI();

			Actor slot = guided();
			assertEquals(field(hangar, "equipTeach"), slot);
			tap(slot);
			// the picker's second item, then its confirm
			tap(guided());
			tap(guided());
			runUntil(() -> user.getEquip((byte) 2).getFlag() == drawn.getFlag());
			// back to the main page's tab
			assertEquals(UIFrameImpl.me.getBtns()[0], guided());
			tap(guided());
			assertTrue(UITeach.hasTeach(17));

			// the plane tab again: no lesson, and the slot opens its picker
			hangar = open(MainUI.MYPLANE);
			game.frames(10);
			assertNull(find(GStage.getStage().getRoot(), "GuideTeach"));
			closePopups();
			tap(field(hangar, "equipTeach"));
			assertNotNull(find(GLayer.top.getGroup(), "WareHouseGroup"));
		} finally {
			user.setMaxRank(5);
		}
	}

	/** The energy each kind of rank's card shows (normal, elite, boss) is what winning it takes. */
	@Test
	public void aRankCardsEnergyIsWhatItsFightTakes() {
		GUserData user = GUserData.getUserData();
		for (int rank : new int[] { 1, 2, 4 }) {
			int energy = user.getEnergy();
			boolean[] won = new boolean[1];
			NetUtil.Request result = new NetUtil.Request();
			result.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int status) {
					won[0] = status == 200;
					super.response(status);
				}
			});
			result.storyAccount((byte) rank, 0, 60, 3, 1000);
			runUntil(() -> won[0]);
			assertEquals(user.getRankInfo(rank).getEnergyFee(), energy - user.getEnergy());
		}
	}

	@Test
	public void theTopBarBuysEnergyForDiamondsOnceTheDaysFreeEnergyIsTaken() throws Exception {
		open(MainUI.MAINMENU);
		closePopups();
		GUserData user = GUserData.getUserData();
		// the day's energy task is taken first, as the energy button otherwise sends the player there
		new NetUtil.Request().CompleteTask(0);
		game.frames(10);
		closePopups();
		// stages played spend it again
		for (int i = 0; i < 20 && user.getEnergy() >= user.getEnergyMax(); i++) {
			new NetUtil.Request().storyAccount((byte) 1, 0, 60, 3, 1000);
			game.frames(2);
		}
		assertTrue(user.getEnergy() < user.getEnergyMax());
		int diamonds = user.getDiamond();

		tap(field(UIFrameImpl.me, "buyEnergy"));
		DialogManager.SimpleDialog confirm = null;
		for (Actor a : GLayer.top.getGroup().getChildren()) {
			confirm = a instanceof DialogManager.SimpleDialog ? (DialogManager.SimpleDialog) a : confirm;
		}
		tap(confirm.getBtnBuy());
		runUntil(() -> user.getEnergy() == user.getEnergyMax());
		assertEquals(diamonds - 50, user.getDiamond());
	}

	@Test
	public void equipmentAtItsTopLevelAdvancesOnItsFourMaterials() throws Exception {
		AdvanceGroup advance = open(MainUI.ADVANCE);
		Equip plane = bagEquip(8, 25);
		byte quality = plane.getQuality();
		int[] materials = new int[4];
		for (int i = 0; i < 4; i++) {
			materials[i] = GUserData.getUserData().getResource(i).getNum();
		}
		advance.getUiGroupAdvance().updateUI(plane);
		game.frames(5);

		tap(field(advance.getUiGroupAdvance(), "btn"));
		runUntil(() -> plane.getQuality() > quality);
		for (int i = 0; i < 4; i++) {
			assertEquals(materials[i] - 1, GUserData.getUserData().getResource(i).getNum());
		}
	}
}
