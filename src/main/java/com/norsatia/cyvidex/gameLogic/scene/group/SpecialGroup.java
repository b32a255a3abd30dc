/*
 * Builds the special-stage selection screen: two stage cards and a trailing image are stacked
 * vertically, and each card lets the player pick one of three difficulties and start a run. Each
 * RankItem holds a RankItemData built from the static special-stage table at index
 * type*3+difficulty, combined with the current user data. Choosing a difficulty rebuilds that data
 * and refreshes the play count, cost labels and reward row. Pressing attack sets the shared
 * curRank, checks the unlock rank, energy, remaining plays and power, then either shows a Qianghua
 * overlay or sends a request whose 200 response calls initRank to enter GMainScene.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticSpecialInfo;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GTimeManager;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.GMainScene;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;

import java.util.Calendar;

/**
 * 特殊关卡界面
 *
 */
public class SpecialGroup extends UIFrameGroupImpl {
	private UIFrameImpl screen;
	private TextureAtlas atlasBG, atlasUI;
	public static RankItemData currentData;
	/**
	 * Indexed as type*3+difficulty, so card types 0 and 1 with difficulties 0..2 read entries 0 to
	 * 5.
	 */
	private StaticSpecialInfo[] staticSpecialinfo;
	/**
	 * Card background region per card type; index 0 or 1 matches the type passed to RankItem.
	 */
	private String[] itemBgRes = new String[]{"02", "03"};
	/**
	 * Rows are chosen by card type and columns by difficulty 0..2; btnUpRes is laid out the same
	 * way.
	 */
	private String[][] btnDownRes = {{"08", "09", "10"}, {"14", "15", "16"}};
	private String[][] btnUpRes = {{"05", "06", "07"}, {"11", "12", "13"}};
	/**
	 * Holds two RankItem cards plus one plain image, in top-to-bottom placement order.
	 */
	private Actor[] items = new Actor[3];

	public SpecialGroup(UIFrameImpl attachTo) {
		this.screen = attachTo;
		// Loaded in the constructor because every RankItemData reads this array, and the cards are
		// built later in initFrame.
		staticSpecialinfo = CommonUtils.getSpecialInfo();
	}
	@Override
	public void initRes() {
		super.initRes();
		atlasUI = getTextureAtlas("ui/ui_specialrank.pack");
		// Each atlas is registered for disposal when the screen ends, so these regions must not be
		// used after that.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_specialrank.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// The shared frame is reset first, and only afterwards are the toggles below applied to
		// its buttons.
		screen.reset();
		UIFrameImpl uiFrame=screen;
		uiFrame.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		// The treasure, first-buy and VIP entries are shown only when crossInterface.isNosdk()
		// returns false.
		if (!GMain.crossInterface.isNosdk()) {
			uiFrame.getTreasureBtn().setVisible(true);
			uiFrame.getTreasureTip().setVisible(true);
			uiFrame.getFisrtbuyBtn().setVisible(true);
			UIFrameImpl.getFirstBuyTip().setVisible(true);
			uiFrame.getVipBtn().setVisible(true);
			UIFrameImpl.getVipTip().setVisible(true);
		}
		uiFrame.getOptionBtn().setVisible(true);
		uiFrame.getShopBtn().setVisible(false);
		uiFrame.getpShop().setVisible(false);
		uiFrame.getRankingBtn().setVisible(false);
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * Stores the table index type*3+difficulty of the last pressed card; getBtn sets it before any
	 * request, and initRank sends curRank+1, e.g. type 1 difficulty 2 gives 5, so the stage id is
	 * 6.
	 */
	private int curRank;
	public void initRank() {
		// Starting from 0, the counter goes 1, then 2 which resets to 0, so it alternates between
		// 1 and 0 on successive calls.
		if (++fightSound > 1)
			fightSound = 0;
		GSound.initMusic(GSound.MUSIC_FIGHT1);
		GSound.playMusic();
		// The special rank id and mode must be set before the new GMainScene is created, since
		// that scene is switched to right after.
		GPlayData.setCurSpecialRankId(curRank + 1);
		GPlayData.initSpecialRankMode();
		screen.setScreen(new GMainScene());
	}

	@Override
	public void initFrame() {
		super.initFrame();
		initItems();
	}

	private void initItems() {
		items[0] = new RankItem(atlasUI, 0);
		items[1] = new RankItem(atlasUI, 1);
		items[2] = new Image(atlasUI.findRegion("17"));
		for (int i = 0; i < items.length; i++) {
			CoordTools.horizontalCenter(items[i]);
			// Each actor is placed 240 units above the previous one: y is 165, 405 and 645 for i =
			// 0, 1, 2.
			items[i].setY(i * 240 + 165);
			this.addActor(items[i]);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initParticles() {
		super.initParticles();
	}

	@Override
	public void initTeach() {
		// 首次达到第25关时显示特殊关卡教学
		if (GUserData.getUserData().getMaxRank() == 25 && UITeach.POINT51 == 1) {
			UITeach teach = new UITeach(UITeach.POINT51);
			teach.begin();
			teach.delay(0.5f);
			teach.blackBg();
			teach.showTalk(0, GStrRes.teach39.get());
			UITeach.POINT51 = 2;
			teach.end();
		}
	}

	@Override
	public void whenRemove() {

	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Holds the values one card shows for one type and difficulty, all computed once in the
	 * constructor from the static table and user data.
	 */
	class RankItemData {

		/**
		 * EXP/RESOURCE hold card type values and SIMPLE/NORMAL/HARD hold difficulty values 0..2.
		 */
		public static final int EXP = 1;
		public static final int HARD = 2;
		public static final int NORMAL = 1;
		public static final int RESOURCE = 0;
		public static final int SIMPLE = 0;
		public static final int SWING = 2;
		private int capacity;
		private int currentDiffculty;
		private int currentNum;
		private int maxNum;
		private int openRank;
		private Array<Item> reward;
		private int strengthFee;
		private String timeLabel;
		private int type;
		/**
		 * Weekday characters for table values 1..7, read with the value minus 1.
		 */
		private String[] dayStrings = {"一", "二", "三", "四", "五", "六", "日"};

		private boolean showTime = false;

		public RankItemData(int type, int difficulty) {
			this.setType(type);
			this.setCurrentDiffculty(difficulty);
			// Any nonzero type takes the exp limit, and type 0 takes the resource limit.
			setCurrentNum(type != 0 ? GUserData.getUserData().getSpecialExpLimit() : GUserData.getUserData().getSpecialResourceLimit());
			setMaxNum(GUserData.getUserData().getSpecialLimit());
			setStrengthFee(staticSpecialinfo[type * 3 + difficulty].getVitality());
			setReward(GameAward.parseAward(staticSpecialinfo[type * 3 + difficulty].getAwards().split(",")));
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(GTimeManager.getLastTime());
			// Calendar counts Sunday as 1 through Saturday as 7, and the date comes from
			// GTimeManager.getLastTime rather than the device clock.
			int d = c.get(Calendar.DAY_OF_WEEK);
			setOpenRank(staticSpecialinfo[type * 3 + difficulty].getRankOpen());
			String[] cur = staticSpecialinfo[type * 3 + difficulty].getWeekDay().split(",");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < cur.length; i++) {
				// Converts the table's day value to Calendar's scheme: 7 % 7 + 1 = 1 (Sunday) and
				// 1 % 7 + 1 = 2 (Monday); a match on any listed day opens the stage today.
				if (d == Integer.parseInt(cur[i]) % 7 + 1)
					this.setShowTime(true);
				// The prefix is added only before the first day and commas only between days, so
				// "1,3,5" becomes 周一,三,五.
				if (i == 0)
					sb.append("周");
				sb.append(dayStrings[Integer.parseInt(cur[i]) - 1]);
				if (i == cur.length - 1)
					continue;
				sb.append(",");
			}
			setTimeLabel(sb.toString());
			setCapacity(staticSpecialinfo[type * 3 + difficulty].getCapacity());
		}

		public int getCapacity() {
			return capacity;
		}

		public int getCurrentDiffculty() {
			return currentDiffculty;
		}

		public int getCurrentNum() {
			return currentNum;
		}

		public int getMaxNum() {
			return maxNum;
		}

		public int getOpenRank() {
			return openRank;
		}

		public Array<Item> getReward() {
			return reward;
		}

		public int getStrengthFee() {
			return strengthFee;
		}

		public String getTimeLabel() {
			return timeLabel;
		}

		public int getType() {
			return type;
		}

		public boolean isShowTime() {
			return showTime;
		}

		public void setCapacity(int capacity) {
			this.capacity = capacity;
		}

		public void setCurrentDiffculty(int currentDiffculty) {
			this.currentDiffculty = currentDiffculty;
		}

		public void setCurrentNum(int currentNum) {
			this.currentNum = currentNum;
		}

		public void setMaxNum(int maxNum) {
			this.maxNum = maxNum;
		}

		public void setOpenRank(int openRank) {
			this.openRank = openRank;
		}

		public void setReward(Array<Item> drops) {
			this.reward = drops;
		}

		public void setShowTime(boolean showTime) {
			this.showTime = showTime;
		}

		public void setStrengthFee(int strengthFee) {
			this.strengthFee = strengthFee;
		}

		public void setTimeLabel(String timeLabel) {
			this.timeLabel = timeLabel;
		}

		public void setType(int type) {
			this.type = type;
		}

	}

	/**
	 * One selectable stage card; its data object is replaced each time a difficulty is chosen.
	 */
	class RankItem extends ManageGroup {
		private SimpleButton btnAttack;
		private Image imgBg;
		private Image[] imgUps = new Image[3];//三种难度的选择框
		private Image[] imgdowns = new Image[3];
		private TextureAtlas atlas;
		private int type;
		private Label dayLabel;
		private Image imgOpenDay;
		private RankItemData data;
		private Image imgPlayTime;
		private Table dropTable = new Table();
		private GNumSprite txtTimes;
		private Label vitality;
		private GNumSprite txtTili;

		public RankItem(TextureAtlas atlas, int type) {
			this.atlas = atlas;
			this.type = type;
			this.data = new RankItemData(type, 0);
			initUI();
		}

		private void initUI() {
			imgBg = new Image(atlas.findRegion(itemBgRes[data.getType()]));
			this.addActor(imgBg);
			CommonUtils.fill(this, imgBg);
			// Each up image sits over its down image at x = 210, 282, 354 and y = 34; only the up
			// images listen for clicks, and they pass the clicked actor to selectDif.
			for (int i = 0; i < imgdowns.length; i++) {
				imgdowns[i] = new Image(atlas.findRegion(btnDownRes[data.getType()][i]));
				imgUps[i] = new Image(atlas.findRegion(btnUpRes[data.getType()][i]));
				this.addActor(imgdowns[i]);
				this.addActor(imgUps[i]);
				imgUps[i].setPosition(210 + i * 72, 34);
				imgdowns[i].setPosition(210 + i * 72, 34);
				imgUps[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						selectDif(event.getTarget());
						super.clicked(event, x, y);
					}

				});
			}
			txtTimes = new GNumSprite(atlas.findRegion("18"), 0, "/", -4, 0);
			txtTili = new GNumSprite(atlas.findRegion("18"), 0, "/", -4, 0);
			vitality = CommonUtils.getTextBitmap("", Color.GREEN, 0.8f);
			CoordTools.locateTo(imgBg, txtTimes, 122, 152);
			CoordTools.locateTo(imgBg, txtTili, 130, 133);
			CoordTools.locateTo(imgBg, vitality, 130, 111);
			this.addActor(txtTimes);
			this.addActor(txtTili);
			this.addActor(vitality);

			// Picks difficulty 0 before btnAttack exists, so the initDrop call inside updateUI
			// does nothing here and the reward row is built later by setDropTable.
			selectDif(imgUps[0]);

			// The button region depends on whether the stage is open today, and it sits at y 185
			// for type 0 and 190 otherwise.
			btnAttack = new SimpleButton(atlas.findRegion(!data.isShowTime() ? "21" : "04")).create(155, (type == 0 ? 185 : 190));
			this.addActor(btnAttack);
			btnAttack.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					getBtn();
				}
			});

			dayLabel = CommonUtils.getTextBitmap(data.getTimeLabel(), Color.GREEN, 0.8f);
			CoordTools.locateTo(imgBg, dayLabel, 52, 146);
			this.addActor(dayLabel);
			imgOpenDay = new Image(atlas.findRegion("23"));
			CoordTools.locateTo(imgBg, imgOpenDay, 48, 116);
			this.addActor(imgOpenDay);
			imgPlayTime = new Image(atlas.findRegion("22"));
			CoordTools.locateTo(imgBg, imgPlayTime, 50, 106);
			this.addActor(imgPlayTime);
			// Open stages show play counts and costs, and closed ones show the open-days label
			// instead.
			if (data.isShowTime()) {
				vitality.setVisible(true);
				imgPlayTime.setVisible(true);
				imgOpenDay.setVisible(false);
				dayLabel.setVisible(false);
				txtTimes.setVisible(true);
				txtTili.setVisible(true);
			} else {
				imgOpenDay.setVisible(true);
				dayLabel.setVisible(true);
				imgPlayTime.setVisible(false);
				txtTimes.setVisible(false);
				txtTili.setVisible(false);
				vitality.setVisible(false);
			}
			setDropTable();
		}

		private void setDropTable() {
			initDrop();
		}

		private void updateUI() {
			// Shows maxNum minus currentNum, e.g. 5 and 2 display 3; getBtn later reads this
			// displayed number back as the remaining plays.
			txtTimes.setNum(data.getMaxNum() - data.getCurrentNum());
			txtTili.setNum(data.getStrengthFee() + "");

			// The power label is rebuilt on every refresh so its colour is green when the user's
			// power is at least capacity and red otherwise.
			this.removeActor(vitality);
			vitality = null;
			if (GUserData.getUserData().getPower() >= data.getCapacity()) {
				vitality = CommonUtils.getTextBitmap(data.getCapacity() + "", Color.GREEN, 0.8f);
				vitality.setColor(Color.GREEN);
			} else {
				vitality = CommonUtils.getTextBitmap(data.getCapacity() + "", Color.RED, 0.8f);
				vitality.setColor(Color.RED);
			}
			CoordTools.locateTo(imgBg, vitality, 130, 115);
			this.addActor(vitality);
			if (!data.isShowTime()) {
				vitality.setVisible(false);
			} else {
				vitality.setVisible(true);
			}

			initDrop();
		}

		/**
		 * Checks run in a fixed order: open today, unlock rank, energy, remaining plays, then
		 * power; only the first failing check gives feedback.
		 */
		public void getBtn() {
			curRank = type * 3 + data.getCurrentDiffculty();
			if (data.isShowTime()) {
				// The check uses <=, so the max rank must be strictly above openRank; with
				// openRank 25 a max rank of 25 is still blocked.
				if (GUserData.getUserData().getMaxRank() <= data.getOpenRank()) {
					kbzTip tipParentBtn = new kbzTip(
							"完成闯关模式" + data.getOpenRank() + "关后开启");
					GStage.addToLayer(GLayer.top, tipParentBtn);
					return;
				}
				if (GUserData.getUserData().getEnergy() >= data.getStrengthFee()) {
					if (txtTimes.getNum() > 0) {
						if (GUserData.getUserData().getPower() < data.getCapacity()) {
							// When power is below capacity, the overlay is shown instead of
							// sending the request, and it can still send that request.
							GStage.addToLayer(GLayer.top, new Qianghua());
						} else {
							NetUtil.Request request = new NetUtil.Request();
							// Sends the 1-based stage id, from 1 to 6 for the two card types.
							request.specialRankAttack((byte) (curRank + 1));
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int requestId) {
									// Only a response code of 200 enters the stage, and any other
									// code leaves the player on this screen.
									if (requestId == 200)
										initRank();
									super.response(requestId);
								}
							});
						}
					} else {
						CommonUtils.toast("本关今日可攻打次数已耗尽，明天再来吧!", Color.WHITE, 1f);
					}
				} else {
					UIFrameImpl.buyEnergy();
				}
			} else {
				CommonUtils.toast("暂未开启", Color.WHITE, 1f);
			}
		}

		public SimpleButton getBtnAttack() {
			return btnAttack;
		}

		public RankItemData getData() {
			return data;
		}

		/**
		 * The btnAttack check skips the first call from the constructor; later calls clear and
		 * refill the same table.
		 */
		public void initDrop() {
			if (btnAttack != null) {
				dropTable.clear();
				dropTable.row();
				for (int i = 0; i < data.getReward().size; i++) {
					Icon icon = data.getReward().get(i).getIconCopy('a');
					icon.setCanShowDetail();
					dropTable.add(icon);
				}
				Array<Cell> cells = dropTable.getCells();
				for (Cell cell2 : cells) {
					// Negative padding makes the reward icons overlap.
					cell2.pad(-33);
				}
				dropTable.pack();
				dropTable.layout();
				// This equals 44*(4-n)+135 for n rewards, e.g. 3 rewards give 179 and 4 give 135,
				// shifting shorter rows further right of the button.
				float x = 45 * (4 - cells.size) - (4 - cells.size) + 135;
				CoordTools.locateTo(btnAttack, dropTable, x, -15);
				this.addActor(dropTable);
			}
		}

		/**
		 * Other frames get alpha 0 at once plus a fade action, while the chosen frame fades to 1;
		 * the data is rebuilt with difficulty i and the card is refreshed.
		 */
		public void selectDif(Actor target) {
			for (int i = 0; i < imgUps.length; i++) {
				if (!imgUps[i].equals(target)) {
					CommonUtils.setAlpha(imgUps[i], 0);
					imgUps[i].addAction(Actions.alpha(0, 0.2f));
				} else {
					imgUps[i].addAction(Actions.alpha(1, 0.2f));
					data = new RankItemData(data.getType(), i);
					updateUI();
				}
			}
		}

		public void setBtnAttack(SimpleButton btnAttack) {
			this.btnAttack = btnAttack;
		}

	}

	/**
	 * Full-screen modal with a dim mask; a click on the mask closes it the same way the cancel
	 * button does.
	 */
	class Qianghua extends ManageGroup {
		class UI extends Group implements BtnClickListener {
			private SimpleButton btnCancle;
			private SimpleButton btnSure;
			private SimpleButton btnStrength;
			TextureAtlas ATLASRankSelect = GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack");
			private Image bg = new Image(ATLASRankSelect.findRegion("102"));

			public UI() {
				this.addActor(bg);
				this.setBounds(0, 0, bg.getWidth(), bg.getHeight());
				btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);
				btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create().setListener(this);
				btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101")).create().setListener(this);
				this.addActor(btnCancle);
				this.addActor(btnSure);
				this.addActor(btnStrength);
				btnCancle.setPosition(55, 45);
				btnSure.setPosition(200, 45);
				btnStrength.setPosition(260, 97);
			}

			@Override
			public void onDown(InputEvent event) {

			}

			@Override
			public void onClick(InputEvent event) {
				if (event.getTarget().equals(btnCancle)) {
					exitAction();
				}
				if (event.getTarget().equals(btnSure)) {
					exitAction();
					NetUtil.Request request = new NetUtil.Request();
					request.specialRankAttack((byte) (curRank + 1));
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int requestId) {
							if (requestId == 200)
								initRank();
							super.response(requestId);
						}
					});
				}
				if (event.getTarget().equals(btnStrength)) {
					// Switches the frame to the upgrade UI and removes the overlay at once,
					// without the exit animation.
					screen.setUI(MainUI.UPGRADE);
					Qianghua.this.remove();
				}
			}

			@Override
			public void onUp(InputEvent event) {

			}
		}

		private Actor mask = CommonUtils.createImgMask(0);
		private UI ui;

		public Qianghua() {
			this.addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					exitAction();
					super.clicked(event, x, y);
				}

			});
			ui = new UI();
			this.addActor(ui);
			CoordTools.center(ui);
			initActions();
		}

		private void initActions() {
			mask.addAction(Actions.alpha(0.8f, 0.2f));
			// With the origin at 0,0, the panel grows upward from its bottom edge, from 0.2 to
			// full height in 0.1 seconds.
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1, 1, 0.1f));
		}

		protected void exitAction() {
			mask.addAction(Actions.alpha(0, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.addAction(Actions.scaleTo(1, 0, 0.1f));
			// The 0.3 second delay outlasts the 0.2 second fade and the 0.1 second shrink, so
			// removal comes after both finish.
			this.addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
		}

	}
	/**
	 * Read and updated only in initRank.
	 */
	int fightSound = 0;

}
