/*
 * Full-screen reward panel with three tabs: a login reward with a claim button (type 0), VIP
 * rewards with an experience bar (type 1) and recharge rewards (type 2). create runs initData,
 * initRes, initFrame and updateTipStatus in that order, because the widgets need the task and
 * atlases loaded first. initMainGroup then swaps in one tab's content and toggles the shared
 * widgets for that tab. The last constructed instance and its screen sit in static fields, and the
 * close button clears the instance.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticVipLevel;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GTimeManager;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.Tip;
import com.norsatia.cyvidex.gameLogic.scene.group.VIPGroup;

import java.util.Date;

public class LoginMainGroup extends ManageGroup {
	/**
	 * Set by the constructor and nulled by the close button, so getMe returns null once the panel
	 * has been closed.
	 */
	private static LoginMainGroup me;

	private static UIFrameImpl screen;
	/**
	 * VIP level and experience are static, so all instances share them; initTop and updateVipExp
	 * re-read them from GUserData.
	 */
	private static int vipExp;

	private static int vipLvl;

	private TextureAtlas ATLASUI;

	private Image bottom;
	// 中间的选项的按钮
	private Image[] btn;

	private Image btnclose;
	// 领取按钮
	private Image btnget;

	private Label daylLabel;
	private Image expLine;
	private Image expLineBg;
	private int expMax;
	// 今日已领取
	private Image jinrilingquguo;
	private Image kuang;

	// VIPlvl>0 才创建等级显示
	private GNumSprite lvlNumSprite;
	private ManageGroup mainGroup;
	private TextureAtlas publicAtlas;
	// 当前的、最大的VIP经验值
	private GNumSprite shangNumSprite;

	private Array<GTask> tasks;
	private Image top;

	private GNumSprite xiaNumSprite;
	// 斜杠
	private Image xiegang;

	private int[] vipMaxArray;

	private StaticVipLevel[] viplimitup;
	private GTask task;
	private Group main;
	/**
	 * Selected tab: 0 login, 1 VIP, 2 recharge. Tab clicks compare against it so the tab already
	 * shown is not rebuilt.
	 */
	private int type = 0;
	private Tip vipTip;
	private Tip rechargeTip;
	/**
	 * Full width of the experience bar image, saved before the bar is scaled so that later fills
	 * are computed from it.
	 */
	private float len = 0;
	public LoginMainGroup(UIFrameImpl screen) {
		vipTip = new Tip();
		rechargeTip = new Tip();
		LoginMainGroup.screen = screen;
		me = this;
	}
	
	public static LoginMainGroup getMe() {
		return me;
	}

	public static UIFrameImpl getScreen() {
		return screen;
	}

	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		bottom.setY(622 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}

	private void initList() {
		// The first VIP task of kind 5 serves as the login task. An empty list makes get(0) throw.
		tasks = GTask.getVipTask((byte) 5);
		task = tasks.get(0);
	}

	private void initTop() {
		Actor img = CommonUtils.createImgMask(0.8f);
		addActor(img);
		CommonUtils.fullScreen(img);

		kuang = new Image(ATLASUI.findRegion("16"));
		kuang.setPosition(6, 123);

		addActor(kuang);
		// Six tab images form three pairs that share an x position, since i/2 maps 0,1 to slot 0,
		// 2,3 to slot 1 and 4,5 to slot 2. For example, i=3 sits at one image width plus 16.
		// setShowGroup shows one image from each pair.
		btn = new Image[6];

		String[] fileName = new String[] { "1", "2", "11", "12", "3", "4" };
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new SimpleButton(ATLASUI.findRegion(fileName[i])).create();
			btn[i].setVisible(false);
			btn[i].setPosition(btn[i].getWidth() * (i / 2) + 16, 90);
			addActor(btn[i]);
		}
		// Only the odd images get tab-switching listeners, and the type check stops a click on the
		// current tab from rebuilding it.
		btn[1].addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 0) {
					initMainGroup(0);
				}
			}
		});
		btn[3].addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 1) {
					initMainGroup(1);
				}

			}

		});
		btn[5].addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 2) {
					initMainGroup(2);
				}

			}

		});

		top = new Image(ATLASUI.findRegion("5"));
		top.setPosition(25, 165);
		top.setVisible(false);
		addActor(top);

		// 顶部
		// vip的初始化
		viplimitup = CommonUtils.getStaticVipLevel();

		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();
		// The needed experience is read two entries past the current level, so the table must hold
		// at least vipLvl + 3 entries.
		expMax = viplimitup[vipLvl + 2].getNeedExp();

		vipMaxArray = new int[viplimitup.length - 1];

		for (int i = 1; i < viplimitup.length; i++) {
			vipMaxArray[i - 1] = viplimitup[i].getNeedExp();
		}
		expLine = new Image(ATLASUI.findRegion("28"));
		len=expLine.getWidth();
		// Scales the bar by the fill ratio. For example, a 200-pixel bar with vipExp 50 and expMax
		// 200 is drawn 50 pixels wide. The float multiply keeps integer division from truncating
		// the ratio to 0.
		expLine.setWidth(len * (vipExp * 1.0f / expMax));
		expLine.setPosition(111, 181);

		// num数值

		shangNumSprite = new GNumSprite(ATLASUI.findRegion("30"), vipExp, -2);
		shangNumSprite.setAnchor(8);

		xiaNumSprite = new GNumSprite(ATLASUI.findRegion("30"), expMax, -2);
		xiaNumSprite.setAnchor(2);

		// VIP bg图片
		expLineBg = new Image(ATLASUI.findRegion("vip"));
		addActor(expLineBg);
		expLineBg.setPosition(25, 170);

		addActor(expLine);

		// The level digits exist only when the level is above 0, which is why later code guards
		// each use with vipLvl > 0.
		if (vipLvl > 0) {
			lvlNumSprite = new GNumSprite(ATLASUI.findRegion("27"), vipLvl, -1);
			addActor(lvlNumSprite);
		}
		// Region 14 is used while the task is unfinished and 17 once it is finished, the same swap
		// the claim callback makes.
		btnget = new SimpleButton(ATLASUI.findRegion(!getTask().isFinish() ? "14"
				: "17")).create();
		CoordTools.locateTo(top, btnget, 343, 50);
		// 今日已领取
		jinrilingquguo = new Image(ATLASUI.findRegion("18"));
		CoordTools.locateTo(btnget, jinrilingquguo, -30, -30);

		// Shows the days between GTimeManager's last time and the getYuekaTime value, as computed
		// by GUserData.daysOfTwo.
		daylLabel = CommonUtils.getTextBitmap(
				"剩余天数:"
						+ GUserData.daysOfTwo(
								new Date(GTimeManager.getLastTime()),
								GUserData.getUserData().getYuekaTime()) + "天",
				Color.WHITE, 0.6f);
		
		CoordTools.locateTo(btnget, daylLabel, 0, 50);
		btnget.setVisible(false);
	
		
		btnget.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// An incomplete task opens list dialog 1 instead of claiming. Only a complete task
				// sends CompleteTask with the task id.
				if (!getTask().isComplete()) {
					DialogManager.getInstance().CreateListDialog(1);
				} else {
					// 获取奖励
					NetUtil.Request r = new NetUtil.Request();
					r.CompleteTask(task.getId());
					r.addListener(new NetUtil.RequestListener() {

						@Override
						public void response(int status) {
							// The UI changes only on status 200 and only if the task now reports
							// finished. super.response runs for every status.
							if (status == 200) {
								if (task.isFinish()) {
									CommonUtils.toastAward(GameAward.getAwardItems());
									btnget.setDrawable(new TextureRegionDrawable(
											ATLASUI.findRegion("17")));
									jinrilingquguo.setVisible(true);
									daylLabel.setText("剩余天数:"
							+ GUserData.daysOfTwo(
									new Date(GTimeManager.getLastTime()),
									GUserData.getUserData().getYuekaTime())
							+ "天");
									daylLabel.setVisible(true);
									updateTipStatus();
								}
							}
							super.response(status);
						}
					});
				}
			}
		});

		addActor(btnget);
		addActor(jinrilingquguo);
		addActor(daylLabel);

		btnclose = new SimpleButton(ATLASUI.findRegion("57-X")).create();

		CoordTools.locateTo(top, btnclose, 397, -25);
		btnclose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing the static reference before removing the panel lets getMe report that
				// no panel is open.
				me = null;
				clear();
				remove();
			}
		});
		addActor(btnclose);

		addActor(shangNumSprite);
		shangNumSprite.setPosition(245, 193);

		xiegang = new Image(ATLASUI.findRegion("33"));
		addActor(xiegang);
		xiegang.setPosition(248, 180);

		addActor(xiaNumSprite);
		xiaNumSprite.setPosition(258, 193);

	}

	/**
	 * Empties mainGroup first so it holds exactly one tab's content.
	 */
	private void setMainUI(Group con) {
		mainGroup.clear();
		mainGroup.addActor(con);
	}

	public static void setMe(LoginMainGroup me) {
		LoginMainGroup.me = me;
	}

	public static void setScreen(UIFrameImpl screen) {
		LoginMainGroup.screen = screen;
	}

	/**
	 * 设置显示内容
	 * 
	 * @param type
	 *            展示的选项
	 */
	private void setShowGroup(int type) {
		float w = mainGroup.getWidth();
		float h = mainGroup.getHeight();
		if (main!=null){
			main.clear();
		}
		main = null;
		main = new Group();
		switch (type) {
		case 0:
			// The login tab content is 85 pixels shorter than its holder.
			main = new LoginRewordGroup(ATLASUI, w, h-85);
			// Shows image 0 for the selected login tab plus images 3 and 5, the clickable VIP and
			// recharge tabs.
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 0 || i == 3 || i == 5) {
					btn[i].setVisible(true);
				}
			}
			btnget.setVisible(true);
			// The claimed mark and the days label follow the finish state, but a positive days
			// count shows the label in either case.
			if (!getTask().isFinish()) {
				jinrilingquguo.setVisible(false);
				daylLabel.setVisible(false);
			} else {
				jinrilingquguo.setVisible(true);

				daylLabel.setVisible(true);
			}
			if (GUserData.daysOfTwo(new Date(GTimeManager.getLastTime()), GUserData.getUserData().getYuekaTime())>0){
				daylLabel.setVisible(true);
			}
			top.setVisible(true);
			expLine.setVisible(false);
			expLineBg.setVisible(false);
			if (vipLvl > 0) {
				lvlNumSprite.setVisible(false);
			}
			shangNumSprite.setVisible(false);
			xiaNumSprite.setVisible(false);
			xiegang.setVisible(false);

			break;
		case 1:
			main = new VipRewordGroup(screen, ATLASUI, w, h);

			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 2 || i == 1 || i == 5) {
					btn[i].setVisible(true);
				}
			}
			btnget.setVisible(false);
			jinrilingquguo.setVisible(false);
			daylLabel.setVisible(false);

			top.setVisible(false);
			if (vipLvl > 0) {
				lvlNumSprite.setVisible(true);
			}
			expLineBg.setVisible(true);
			// Below VIPGroup.openVipLevel the bar and the current/needed numbers are shown. At or
			// above it, only the background and the level remain.
			if (vipLvl <VIPGroup.openVipLevel) {
				expLine.setVisible(true);
				shangNumSprite.setVisible(true);
				xiaNumSprite.setVisible(true);
				xiegang.setVisible(true);
			}else{
				expLine.setVisible(false);
				shangNumSprite.setVisible(false);
				xiaNumSprite.setVisible(false);
				xiegang.setVisible(false);
			}
			break;
		case 2:
			main = new RechargeGroup(ATLASUI, w, h);
			// Shows the selected recharge image 4 with the clickable login and VIP images 1 and 3.
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 4 || i == 1 || i == 3) {
					btn[i].setVisible(true);
				}
			}

			jinrilingquguo.setVisible(false);
			daylLabel.setVisible(false);
			btnget.setVisible(false);

			top.setVisible(false);
			expLine.setVisible(false);
			expLineBg.setVisible(false);
			shangNumSprite.setVisible(false);
			xiaNumSprite.setVisible(false);
			xiegang.setVisible(false);
			if (vipLvl > 0) {
				lvlNumSprite.setVisible(false);
			}
			break;
		default:
			break;
		}
		setMainUI(main);
	}

	/**
	 * Builds all widgets and badges but no tab content. The middle area stays empty until
	 * initMainGroup is called.
	 */
	public LoginMainGroup create() {
		initData();
		initRes();
		initFrame();
		updateTipStatus();
		return this;
	}

	public Image getBtnclose() {
		return btnclose;
	}

	public Tip getRechargeTip() {
		return rechargeTip;
	}

	public GTask getTask() {
		return task;
	}

	public Tip getVipTip() {
		return vipTip;
	}


	public void initData() {
		initList();
	}

	public void initFrame() {
		initTop();
		initBottom();

		GStage.addToLayer(GLayer.top, this);
	}

	/**
	 * 初始化选项UI
	 * 
	 * @param type
	 */
	public void initMainGroup(int type) {

		this.type = type;

		if (mainGroup != null) {
			mainGroup.remove();
		}
		mainGroup = null;
		mainGroup = new ManageGroup();

		// A new holder is made for every switch, with its y chosen by tab: 286 for login, 200 for
		// VIP and 182 otherwise. Its height is 538 minus the screen delta.
		mainGroup.setBounds(0, type == 0 ? 286 : type == 1 ? 200 : 182,
				GMain.gameWidth(), 538 - CommonUtils.getScreenDelta());
		addActor(mainGroup);

		// 中部
		setShowGroup(type);
	}

	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
		// Registers the reward atlas path with DisposeTools; this panel never disposes the atlas
		// itself.
		ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");

	}

	@Override
	public boolean remove() {

		return super.remove();
	}

	/**
	 * 设置登陆的TIP提示，还没有实现
	 */
	public void setLoginTip() {
	}

	public void setRechargeTip() {
		// 充值提示
		Array<GTask> tasks = GTask.getVipTask((byte) 7);
		int count = 0;
		for (int i = 0; i < tasks.size; i++) {
			GTask t = tasks.get(i);
			// A task counts as claimable when its progress has reached 100 and its count differs
			// from countMax. For example, two such kind-7 tasks show a badge of 2.
			if (t.getProgress() >= 100 && t.getCount() != t.getCountMax()) {
				count++;
			}
		}
		if (count <= 0) {
			rechargeTip.setVisible(false);
		} else {
			rechargeTip.setNum(count);
			rechargeTip.showNum(true);
			rechargeTip.setVisible(true);
			rechargeTip.setPosition(375, 80);
		}
		// addActor runs on every call. scene2d detaches an actor from its old parent first, so
		// repeated updates re-add the same badge instead of stacking copies.
		addActor(rechargeTip);

	}

	/**
	 * 设置VIPTIP的提示状态等等
	 */
	public void setVipTip() {
		// VIP提示
		Array<GTask> tasks = GTask.getVipTask((byte) 6);
		int count = 0;
		for (int i = 0; i < tasks.size; i++) {
			GTask t = tasks.get(i);
			if (t.getProgress() >= 100 && t.getCount() != t.getCountMax()) {
				count++;
			}
		}
		if (count <= 0) {
			vipTip.setVisible(false);
		} else {
			vipTip.setNum(count);
			vipTip.setVisible(true);
			vipTip.showNum(true);
			vipTip.setPosition(245, 80);
		}
		addActor(vipTip);
	}

	public void updateTipStatus() {
		setLoginTip();
		setRechargeTip();
		setVipTip();
	}

	/**
	 * 更新VIP经验显示
	 */
	public void updateVipExp() {
		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();
		// Recomputed the same way as in initTop. The bar width uses the saved full length, so
		// repeated updates do not compound the scaling.
		expMax = viplimitup[vipLvl + 2].getNeedExp();

		shangNumSprite.setNum(vipExp);
		xiaNumSprite.setNum(expMax);
		expLine.setWidth(len * (vipExp * 1.0f / expMax));
		if (vipLvl > 0) {
			// The level digits are created here if the level rose above 0 after initTop.
			if (lvlNumSprite == null) {
				lvlNumSprite = new GNumSprite(ATLASUI.findRegion("27"), vipLvl, -1);
				addActor(lvlNumSprite);
			} else {
				lvlNumSprite.setNum(vipLvl);
			}
		}
	}
}
