package com.norsatia.cyvidex.gameLogic.scene;

import static com.norsatia.cyvidex.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.HeadlessGame;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.AboutGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BlackShopGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.HelpGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.LoginGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RewardGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.TreasureHuntGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.VIPGroup;
import com.norsatia.net.NetUtil;
import com.sg.garrobex.entity.UserActive;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shops, rewards and paid paths of the menu shell, used as a player does: the game runs on the
 * headless backend to its main menu, and each test taps the real buttons (stage touches at their
 * centres) and lets the frames run, so every request goes through NetUtil and the local server logic.
 */
public class ShopFlowTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HeadlessGame game;
	private static Input input;

	@BeforeClass
	public static void startGame() {
		game = HeadlessGame.toTitle(folder.getRoot());
		input = Gdx.input;
		game.frames(20);
		GUserData.getUserData().setPassCG(1);
		GMain.crossInterface.login(false);
		game.runUntil(MainMenuScreen.class, 30);
		game.frames(20);
		// the main page's tab, where the side buttons show
		UIFrameImpl.me.menu();
		game.frames(20);
	}

	@AfterClass
	public static void stopGame() {
		Gdx.input = input;
		game.stop();
	}

	/**
	 * Each test starts on the main menu with no popup open (the main page opens the activity gift
	 * on the max layer), past the second stage.
	 */
	@Before
	public void closePopups() {
		Gdx.input = input;
		GStage.clearLayer(GLayer.top);
		GStage.clearLayer(GLayer.max);
		GUserData.getUserData().setMaxRank(5);
	}

	/** A tap at the centre of the actor, then a second of frames. */
	private static void tap(Actor actor) {
		game.tap(actor, 10);
	}

	private static Object call(Object owner, String method) throws Exception {
		java.lang.reflect.Method m = owner.getClass().getMethod(method);
		m.setAccessible(true);
		return m.invoke(owner);
	}

	private static <T> List<T> all(Group root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor a : root.getChildren()) {
			if (type.isInstance(a)) {
				found.add(type.cast(a));
			}
			if (a instanceof Group) {
				found.addAll(all((Group) a, type));
			}
		}
		return found;
	}

	/** @return the last actor of the type on the stage (popups go to the top and ui layers) */
	private static <T> T top(Class<T> type) {
		List<T> found = all(GStage.getStage().getRoot(), type);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/**
	 * Whether a label on the top layer reads text (a toast, a dialog line), within two seconds: the
	 * SDK stand-in's answer comes through Gdx.app.postRunnable, on the backend's own thread.
	 */
	private static boolean shows(String text) throws InterruptedException {
		HeadlessGame.settle();
		for (int i = 0; i < 100; i++) {
			for (Label l : all(GLayer.top.getGroup(), Label.class)) {
				if (l.getText().toString().contains(text)) {
					return true;
				}
			}
			game.frames(1);
			Thread.sleep(20);
		}
		return false;
	}

	private static DialogManager.SimpleDialog dialog() {
		return top(DialogManager.SimpleDialog.class);
	}

	@Test
	public void treasureHuntDrawsTheFirstFreeAndItsBlackMarketSellsASlotOnce() throws Exception {
		GUserData user = GUserData.getUserData();
		// the tutorial's grant before it points at the treasure button
		user.setDiamond(288);
		tap(UIFrameImpl.me.getTreasureBtn());
		TreasureHuntGroup hunt = top(TreasureHuntGroup.class);
		Actor[] hunts = field(hunt, "hunts");
		assertFalse(GTask.getTask(4016).isFinish());

		// the tutorial points at the single draw: free on the server (which holds 100 diamonds),
		// the result popup shows it
		game.frames(30);
		tap(hunts[1]);
		game.frames(10);
		assertNotNull(top(TreasureHuntGroup.GetItemGroup.class));
		assertTrue(GTask.getTask(4016).isFinish());
		assertEquals(0, user.getDiamond());

		GStage.clearLayer(GLayer.top);
		tap(UIFrameImpl.me.getTreasureBtn());
		hunts = field(top(TreasureHuntGroup.class), "hunts");
		// too few diamonds: the dialog that leads to the diamond shop, no request
		tap(hunts[1]);
		assertTrue(shows("钻石"));
		assertNull(top(TreasureHuntGroup.GetItemGroup.class));

		// the ten draw needs diamonds on both sides: a gain, then 3000 for ten items
		GStage.clearLayer(GLayer.top);
		new NetUtil.Request().getAward(new String[] { "Diamond@6000" });
		game.frames(10);
		GStage.clearLayer(GLayer.top);
		user.setDiamond(3000);
		tap(UIFrameImpl.me.getTreasureBtn());
		hunts = field(top(TreasureHuntGroup.class), "hunts");
		tap(hunts[2]);
		game.frames(10);
		TreasureHuntGroup.GetItemGroup got = top(TreasureHuntGroup.GetItemGroup.class);
		assertNotNull(got);
		assertEquals(0, user.getDiamond());

		GStage.clearLayer(GLayer.top);
		// from VIP 5 the black market is the first entry; VIP 5 on both sides, as a recharge leaves it
		new NetUtil.Request().getAward(new String[] { "VipExp@5000", "Gold@50000", "Diamond@5000" });
		NetUtil.addExpUpVipLevel(5000);
		game.frames(10);
		GStage.clearLayer(GLayer.top);
		user.setDiamond(5000);
		tap(UIFrameImpl.me.getTreasureBtn());
		hunts = field(top(TreasureHuntGroup.class), "hunts");
		tap(hunts[0]);
		game.frames(10);
		BlackShopGroup shop = all(GStage.getStage().getRoot(), BlackShopGroup.class).get(0);
		List<Actor> slots = new ArrayList<Actor>();
		for (Actor a : all(shop, Actor.class)) {
			if (a.getClass().getSimpleName().equals("SellItem")) {
				slots.add(a);
			}
		}
		assertEquals(6, slots.size());

		Actor slot = slots.get(0);
		Object data = field(slot, "itemData");
		boolean forDiamonds = (Integer) call(data, "getPriceType") == 1;
		int price = (Integer) call(data, "getPrice");
		int gold = user.getGold();
		tap((Actor) field(slot, "btnBuy"));
		game.frames(10);
		assertTrue((Boolean) call(data, "isHasBuy"));
		assertFalse(((Actor) field(slot, "btnBuy")).isVisible());
		assertEquals(forDiamonds ? 5000 - price : 5000, user.getDiamond());
		if (!forDiamonds) {
			assertEquals(gold - price, user.getGold());
		}
		// back to the main menu's tab
		UIFrameImpl.me.menu();
		game.frames(10);
	}

	@Test
	public void aCompletedDailyTaskIsClaimedFromTheTasksButtonOnceEnergyIsUsed() throws Exception {
		GUserData user = GUserData.getUserData();
		GTask energyTask = GTask.getTask(0);
		assertTrue(energyTask.isComplete());
		// full energy: only the toast, no claim
		user.setEnergy(user.getEnergyMax());
		tap((Actor) field(taskRow(energyTask), "btnGet"));
		assertTrue(shows("体力已达上限"));
		assertFalse(energyTask.isFinish());

		GStage.clearLayer(GLayer.top);
		user.setEnergy(40);
		int complete = GTask.getCompleteTaskCount(GTask.TYPE_DALIY);
		tap((Actor) field(taskRow(energyTask), "btnGet"));
		// energy left over: the claim is confirmed first
		tap(dialog().getBtnBuy());
		game.frames(10);
		assertTrue(energyTask.isFinish());
		assertEquals(complete - 1, GTask.getCompleteTaskCount(GTask.TYPE_DALIY));
		assertTrue(user.getEnergy() > 40);
	}

	/** Opens the task centre from its side button; @return the daily tab's row of the task */
	private static Actor taskRow(GTask task) throws Exception {
		tap(UIFrameImpl.me.getOptionBtn());
		assertNotNull(RewardGroup.getMe());
		for (Actor a : all(GLayer.top.getGroup(), Actor.class)) {
			if (a.getClass().getSimpleName().equals("TaskUI") && field(a, "task") == task) {
				return a;
			}
		}
		return null;
	}

	/** The tasks button's count also takes the active-point tiers reached and not yet taken. */
	@Test
	public void activePointTiersCountTowardsTheTasksButton() {
		int before = GTask.getCompleteTaskCount();
		GUserData.getUserData().updateData(new UserActive("45$1"));
		assertEquals(before + 1, GTask.getCompleteTaskCount());
		GUserData.getUserData().updateData(new UserActive("0$0"));
		assertEquals(before, GTask.getCompleteTaskCount());
	}

	@Test
	public void theSignInGrantsTodaysAwardOnce() throws Exception {
		GUserData user = GUserData.getUserData();
		int day = user.getLoginDays();
		int gold = user.getGold();
		GStage.addToLayer(GLayer.top, new LoginGroup());
		game.frames(10);
		Actor today = null;
		for (Actor a : all(GLayer.top.getGroup(), Actor.class)) {
			if (a.getClass().getSimpleName().equals("BuyItem") && (Integer) field(a, "id") == day) {
				today = a;
			}
		}
		// day 1 of 7_dayAward.json: Gold@2000
		tap((Actor) field(today, "btnGethui"));
		game.frames(10);
		assertEquals(day + 1, user.getLoginDays());
		assertEquals(gold + 2000, user.getGold());
		assertNull(top(LoginGroup.class));
	}

	@Test
	public void anUnpaidPurchaseEndsInTheFailureMessageAndGrantsNothing() throws Exception {
		GUserData user = GUserData.getUserData();
		int diamond = user.getDiamond();
		// the diamond shop of the bottom bar: the 600-diamond row, then the confirmation
		UIFrameImpl.me.buyDiamond();
		game.frames(10);
		Actor row = null;
		for (Actor a : all(GLayer.top.getGroup(), Actor.class)) {
			if (a.getClass().getSimpleName().equals("DiamondItem") && hasText(a, "600钻石")) {
				row = a;
			}
		}
		tap((Actor) field(row, "buyImage"));
		tap(dialog().getBtnBuy());
		assertTrue(shows("购买失败"));
		assertEquals(diamond, user.getDiamond());

		// the first-buy button: the free gift grants its awards, then the paid one fails
		GStage.clearLayer(GLayer.top);
		user.setBuyCurstu(0);
		int gold = user.getGold();
		tap(UIFrameImpl.me.getFisrtbuyBtn());
		RankSelectGroup.GiftGroup gift = top(RankSelectGroup.GiftGroup.class);
		assertEquals(2, (int) (Integer) field(gift, "id"));
		tap((Actor) field(gift, "buyImage"));
		game.frames(10);
		assertEquals(gold + 2000, user.getGold());

		GStage.clearLayer(GLayer.top);
		tap(UIFrameImpl.me.getFisrtbuyBtn());
		gift = top(RankSelectGroup.GiftGroup.class);
		assertEquals(3, (int) (Integer) field(gift, "id"));
		gold = user.getGold();
		tap((Actor) field(gift, "buyImage"));
		assertTrue(shows("购买失败"));
		assertEquals(gold, user.getGold());
		assertEquals(diamond, user.getDiamond());
	}

	private static boolean hasText(Actor root, String text) {
		if (root instanceof Label) {
			return ((Label) root).getText().toString().contains(text);
		}
		if (root instanceof Group) {
			for (Label l : all((Group) root, Label.class)) {
				if (l.getText().toString().contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** An ad always fails with the SDK stand-in; the caller's failure branch runs. */
	@Test
	public void anAdFailsAndItsFailureBranchRuns() {
		final String[] outcome = new String[1];
		ADMessage.sendAD(10, new ADNoticeInterface() {
			@Override
			public void sendSuccess() {
				outcome[0] = "success";
			}

			@Override
			public void sendFail() {
				outcome[0] = "fail";
			}

			@Override
			public void sendCancel() {
				outcome[0] = "cancel";
			}
		});
		game.frames(10);
		assertEquals("fail", outcome[0]);
	}

	/** The shell's jihuo button: every code is refused, an empty one too, and nothing is granted. */
	@Test
	public void theActivationCodeIsRefused() throws Exception {
		GUserData user = GUserData.getUserData();
		int gold = user.getGold();
		int diamond = user.getDiamond();
		for (final String code : new String[] { "20240101", "" }) {
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
					(proxy, method, args) -> {
						if (method.getName().equals("getTextInput")) {
							((Input.TextInputListener) args[0]).input(code);
							return null;
						}
						return method.invoke(input, args);
					});
			tap((Actor) field(UIFrameImpl.me, "jihuo"));
			assertTrue(shows("激活码不正确"));
			GStage.clearLayer(GLayer.top);
		}
		game.frames(10);
		assertEquals(gold, user.getGold());
		assertEquals(diamond, user.getDiamond());
	}

	@Test
	public void settingsKeepTheMusicAndSoundChoiceAndOpenHelpAndAbout() throws Exception {
		UIFrameImpl.me.reward();
		game.frames(10);
		Object ui = field(top(com.norsatia.cyvidex.gameLogic.scene.group.OptionGroup.class), "ui");
		// each toggle flips its setting and keeps it in the preferences at once
		boolean music = SoundManager.isMusic();
		boolean sound = SoundManager.isSound();
		tap((Actor) field(ui, "imgMusic"));
		tap((Actor) field(ui, "imgSound"));
		assertEquals(!music, CommonUtils.getPrefbs().getBoolean("music", music));
		assertEquals(!sound, CommonUtils.getPrefbs().getBoolean("sound", sound));
		tap((Actor) field(ui, "imgMusic"));
		tap((Actor) field(ui, "imgSound"));
		assertEquals(music, CommonUtils.getPrefbs().getBoolean("music", !music));
		assertEquals(sound, CommonUtils.getPrefbs().getBoolean("sound", !sound));

		tap((Actor) field(ui, "btnHelp"));
		assertNotNull(top(HelpGroup.class));
		assertTrue(shows("寻宝"));
		GStage.clearLayer(GLayer.top);
		UIFrameImpl.me.reward();
		game.frames(10);
		ui = field(top(com.norsatia.cyvidex.gameLogic.scene.group.OptionGroup.class), "ui");
		tap((Actor) field(ui, "btnAbout"));
		assertNotNull(top(AboutGroup.class));
		assertTrue(shows("版本：test"));
	}

	/** The seven VIP pages, each with its gift; a gift above the player's level leads to the shop. */
	@Test
	public void vipPagesThroughItsLevelsAndAGiftAboveTheLevelLeadsToTheDiamondShop() throws Exception {
		tap(UIFrameImpl.me.getVipBtn());
		VIPGroup vip = top(VIPGroup.class);
		Actor right = null;
		for (Actor a : all(vip, Actor.class)) {
			if (a.getClass().getSimpleName().equals("Top")) {
				right = field(a, "right");
			}
		}
		int start = field(vip, "curIndex");
		for (int i = 1; i <= 7; i++) {
			tap(right);
			assertEquals((start + i) % 7, (int) (Integer) field(vip, "curIndex"));
		}
		while ((Integer) field(vip, "curIndex") != 6) {
			tap(right);
		}
		tap((Actor) field(field(field(vip, "ui"), "libao"), "btnGet"));
		assertTrue(shows("VIP等级"));
		tap(dialog().getBtnBuy());
		assertNotNull(top(DialogManager.ListDialog.class));
	}
}
