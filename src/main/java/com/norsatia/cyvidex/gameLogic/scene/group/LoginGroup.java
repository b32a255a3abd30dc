/*
 * A seven-day login reward dialog: a full-screen mask fades in behind a panel that scales open,
 * showing one row per day in a sliding list. Each row compares its day index with the user's
 * login-day count and today's login flag to choose which background, mark, claim buttons and
 * status images to show. Claim buttons send a reward request, either direct or after an ad whose
 * outcome picks the single or double path; a 200 reply toasts the awarded items, refreshes the row
 * and plays the exit animation. Two static members are shared by all instances: a queue of
 * follow-up Runnables and a cache of textures loaded from particle/logo by name.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.game.GDailyAwards;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;

//签到
public class LoginGroup extends ManageGroup {
	/**
	 * Shared by all instances; getAwardDouble appends a follow-up here through addOrderScuess,
	 * getOrderRunnables exposes the live array and clearOrderRunnable empties it. The capacity of
	 * 1 is only a start, since the array grows as needed.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
	/**
	 * Keyed by the name given to getAD2TextureRegion, so each PNG is read from disk once per
	 * process, and the map keeps holding it after a dialog closes.
	 */
	private static ObjectMap<String, Texture> adTextures = new ObjectMap<String, Texture>();
	private UI ui;
	protected Actor mask;
	/**
	 * Starts true, so the first setKejian call turns it false.
	 */
	boolean kejian = true;
	/**
	 * initUI must run first because initActions animates mask and ui, which only exist once initUI
	 * has built them.
	 */
	public LoginGroup() {
		initUI();
		initActions();
	}
	/**
	 * Appends without checking for duplicates and always returns true.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}
	/**
	 * Loads a Texture directly from the resolver, outside the atlas, once per name and reuses it,
	 * and flips the region vertically.
	 */
	public static TextureRegion getAD2TextureRegion(String cpu) {
		Texture txt = adTextures.get(cpu);
		if (txt == null) {
			txt = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/"+cpu+".png"));
			adTextures.put(cpu, txt);
		}
		// Each call wraps the cached texture in a new region, so the vertical flip is applied once
		// to a fresh region; flipping a shared region again would undo it.
		TextureRegion tr = new TextureRegion(txt);
		tr.flip(false, true);
		return tr;
	}
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	//退出动画
	public void exitAction(){
		// The mask fades out over 0.2s while the panel collapses vertically in 0.1s toward its
		// bottom edge, the origin set in initActions; removal waits 0.3s so both finish first.
		mask.addAction(Actions.alpha(0, 0.2f));
		ui.addAction(Actions.scaleTo(1, 0, 0.1f));
		this.addAction(Actions.sequence(
				Actions.delay(0.3f),
				Actions.removeActor()
		));
	}
	/**
	 * Detaches mask, panel and group at once, with no animation, and clears their actions and
	 * listeners; Group.clear also drops their children. On a successful getAward it runs right
	 * after exitAction, so the delayed removal sequence is discarded along with the group.
	 */
	public void clearLogin() {
		if (mask != null) {
			mask.remove();
			mask.clear();
		}
		if (ui != null) {
			ui.remove();
			ui.clear();
		}
		if (this != null) {
			LoginGroup.this.remove();
			LoginGroup.this.clear();
		}
	}
	//进入动画
	protected void initActions() {
		// The mask fades to 0.85 alpha over 0.2s, and the panel grows from 20% to full height in
		// 0.1s, scaling from its bottom-left origin.
		mask.addAction(Actions.alpha(0.85f, 0.2f));
		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1, 1, 0.1f));
	}
	//登录界面的引导
	public void initTeach(){
		// Shows the guide only when the first row's claim button has a parent and the user's max
		// rank is exactly 1; otherwise it returns before creating anything.
		if (ui.getTeachButton().getParent() == null
				|| GUserData.getUserData().getMaxRank() != 1) {
			return;
		}
		// Each step is queued between begin and end: a 0.3s wait, a dark background, then a
		// pointer at the first row's claim button.
		UITeach teach = new UITeach(-1);
		teach.begin();
		teach.delay(0.3f);
		teach.blackBg();
		teach.pointTo(ui.getTeachButton());
		teach.end();
	}
	/**
	 * The mask is added before the panel so it draws beneath it, and both the group and the mask
	 * are stretched to the screen. initTeach runs last because it reads the panel's rows.
	 */
	protected void initUI() {
		mask = CommonUtils.createImgMask(0f);
		addActor(mask);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);

		ui = new UI();
		addActor(ui);
		CoordTools.horizontalCenter(ui);
		// Centred horizontally, then lifted 130 units.
		ui.moveBy(0, 130);

		initTeach();
	}
	public void setKejian(){
		// Flips the flag each call, so repeated taps alternate true and false.
		kejian =! kejian;

	}
	/**
	 * The panel owns the login atlas, the background, a banner, the seven-row list and a text
	 * image.
	 */
	class UI extends Group {
		ArrayList<SlidingList.SlidingItem> items;
		private Image bg, bgTop,txt;
		private SlidingList list;
		private TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_login.pack");

		public UI() {
			// Registers the atlas for disposal at the end, so its regions stay valid while rows
			// are built from it.
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_login.pack");
			// bg
			bg = new Image(this.atlas.findRegion("01"));
			CommonUtils.fill(this, bg);
			this.addActor(bg);

			// bgTop
			bgTop = new Image(this.atlas.findRegion("71"));
			this.addActor(bgTop);
			CoordTools.horizontalCenter(bgTop);
			// The two steps leave the banner at y = -127.
			bgTop.setY(-140);
			bgTop.moveBy(0, 13);

			// items
			items = new ArrayList<SlidingList.SlidingItem>();
			// Builds rows for day indexes 0 to 6.
			for (int i = 0; i < 7; i++) {
				items.add(new BuyItem(LandRewardUtil.getLandData(i)));
			}

			// list
			list = new SlidingList(480, 848, -8, items);
			this.addActor(list);
			list.setPosition(0, 45);

			//txt
			txt = new Image(this.atlas.findRegion("72"));
			this.addActor(txt);
			txt.setPosition(85,565);

			CommonUtils.getTextBitmap("选择双倍礼包，送VIP礼包",Color.WHITE,0.8f);
			final TextureRegion at =getAD2TextureRegion("kefu003");
			Image ADgong = new Image(at);
			ADgong.setPosition(185,645);
			final TextureRegion at2 =getAD2TextureRegion("kefu001");
			final Image ADgou = new Image(at2);
			ADgou.setPosition(180,640);
			// Tapping this image toggles kejian and applies it to ADgou, so the first tap hides
			// ADgou and the second shows it again.
			ADgong.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					setKejian();
				    ADgou.setVisible(kejian);
				}
			});

		}

		/**
		 * The cast holds because the constructor loop fills items only with BuyItem rows;
		 * initTeach points its guide at this button.
		 */
		public SimpleButton getTeachButton() {
			return ((BuyItem) items.get(0)).getBtnGet();
		}

		/**
		 * One row per day, where id is the 0-based day index; the number sprite shows id + 1, so
		 * day 0 reads as 1.
		 */
		class BuyItem extends SlidingList.SlidingItem {
			private int id;
			private Image imgNotGet, imgGeted, mark;
			private Image bgCommon;
			private Actor bgExpc;
			private SimpleButton btnGet;
			private SimpleButton btnGet2;
			private Image btnGethui;
			private Image btnGet22;

			public BuyItem(LandData data) {
				id = data.getDay();

				bgCommon = new Image(atlas.findRegion("43"));
				CommonUtils.fill(this, bgCommon);
				this.addActor(bgCommon);
				bgExpc = new Image(atlas.findRegion("44"));
				CommonUtils.fill(this, bgExpc);
				this.addActor(bgExpc);


				// 显示第几天登录
				GNumSprite bg = new GNumSprite(atlas.findRegion("47"), id + 1, -2);
				this.addActor(bg);
				bg.setPosition(41, 17);

				// icon
				ArrayList<Icon> icons = data.getIcon();
				for (int i = 0; i < icons.size(); i++) {
					Icon icon = icons.get(i);
					// Icons are spaced 59 units apart from x = 108, so the third icon (i = 2) sits
					// at 226.
					icon.setPosition((59 * i + 108), 18);
					this.addActor(icon);
				}

				// mark
				mark = new Image(atlas.findRegion("49"));
				this.addActor(mark);
				mark.setPosition(22, 46);

				//图片按钮(领取奖励)
				btnGet = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// A single reward through land7: a failure still refreshes the row and
						// closes the dialog, a 200 reply toasts the items and closes it, and any
						// other status leaves it open.
						NetUtil.Request rq = new NetUtil.Request();
						rq.land7();
						rq.addListener(new NetUtil.RequestListener(){
							@Override
							public void failed(int error) {
								updateState();
								exitAction();
							}
							@Override
							public void response(int status) {
								if(status == 200){
									Test.gameBlessGroupStatistical("登陆奖励");
									CommonUtils.toastAward(GameAward.getAwardItems());
									updateState();
									exitAction();
								}
								super.response(status);
							}
						});
						super.onClick(event);
					}
				});
				GUserData.getUserData().getDoubleReward();
				btnGet2 = new SimpleButton(atlas.findRegion("15")).create().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// The ad is skipped and the single reward granted when ad sub-pay is off,
						// isCaseA is 0 or isBestirAd is false; otherwise the ad's success leads to
						// the double path, and failure or cancel to the single one.
						if (!ADInfo.isADSubPayOpen() || OpenScreen.isCaseA == 0 || !GMain.crossInterface.isBestirAd()) {
							getAward();
							updateState();
							exitAction();
						} else {
							ADMessage.sendAD(10, new ADNoticeInterface() {

								@Override
								public void sendSuccess() {
									getAwardDouble();
									updateState();
									exitAction();
								}

								@Override
								public void sendFail() {
									getAward();
									updateState();
									exitAction();
								}

								@Override
								public void sendCancel() {
									getAward();
									updateState();
									exitAction();
								}
							});
						}
						super.onClick(event);
					}
				});
				final TextureRegion at2 =getAD2TextureRegion("15");
				btnGet22 = new Image(at2);
				btnGet22.addListener(new ClickListener(){

					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// Same gating as btnGet2 minus the isCaseA check; after a successful ad it
						// uses the doubleLand7 request, and refreshing and closing happen only in
						// the request listeners.
						if (!ADInfo.isADSubPayOpen() || !GMain.crossInterface.isBestirAd()) {
							getAward();
						} else {
							ADMessage.sendAD(10, new ADNoticeInterface() {

								@Override
								public void sendSuccess() {
									System.err.println("=============1");
									getAwardDouble22();
								}

								@Override
								public void sendFail() {
									getAward();
								}

								@Override
								public void sendCancel() {
									getAward();
								}
							});
						}
					}

				});

				final TextureRegion at3 =getAD2TextureRegion("lingquhui");
				btnGethui = new Image(at3);
				// Always takes the single-reward path, with no ad.
				btnGethui.addListener(new ClickListener(){

					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						getAward();
					}
				});
				// btnGet22, imgGeted and imgNotGet share the right-hand slot; each branch of
				// updateState makes exactly one of the three visible.
				this.addActor(btnGethui);
				btnGethui.setPosition(232,18);
				this.addActor(btnGet22);
				btnGet22.setPosition(324, 18);

				// 已经领取图片
				imgGeted = new Image(atlas.findRegion("42"));
				this.addActor(imgGeted);
				imgGeted.setPosition(324, 28);

				// 还未领取图片
				imgNotGet = new Image(atlas.findRegion("29"));
				this.addActor(imgNotGet);
				imgNotGet.setPosition(324, 28);

				// Sets the initial visibility once every child exists.
				updateState();
			}

			private void initParticle() {
				// Creates a new particle sprite and attaches it to the row through
				// setParticleState.
				GParticleSprite particle = GData.getNewParticleSprite("ui_JiangLi_DengLu");
				this.addActor(particle);
				CommonUtils.setParticleState(this, particle);
			}

			// 更新状态bg
			private void updateState() {
				// For example, with 2 login days, rows 0 and 1 show as claimed; row 2 is
				// highlighted with the mark and shows claim buttons unless today's login is
				// already recorded; rows 3 to 6 show the not-yet image.
				if (id != LandRewardUtil.getCurDay()) {
					bgCommon.setVisible(true);
					bgExpc.setVisible(false);
				} else {
					bgCommon.setVisible(false);
					bgExpc.setVisible(true);
					this.initParticle();
				}
				// 刷新领取状态
				if (id < LandRewardUtil.getCurDay()) {
					// 已经领取
					System.err.println("111111111111111");
					imgGeted.setVisible(true);
					imgNotGet.setVisible(false);
					btnGet.setVisible(false);
					btnGet22.setVisible(false);
					btnGethui.setVisible(false);
					mark.setVisible(false);
				} else if (id == LandRewardUtil.getCurDay()) {
					mark.setVisible(true);
					if (!LandRewardUtil.isLoginToday()) {
						// 可以领取
						System.err.println("4444444444444444444444");
						imgGeted.setVisible(false);
						imgNotGet.setVisible(false);
						btnGet.setVisible(true);
						btnGet22.setVisible(true);
						btnGethui.setVisible(true);
					} else {
						// 已经领取
						System.err.println("22222222222222222222222");
						imgGeted.setVisible(true);
						imgNotGet.setVisible(false);
						btnGet.setVisible(false);
						btnGet22.setVisible(false);
						btnGethui.setVisible(false);
					}
				} else {
					// 还不能领取
					System.err.println("5555555555555555555555555");
					imgGeted.setVisible(false);
					imgNotGet.setVisible(true);
					btnGet.setVisible(false);
					btnGet22.setVisible(false);
					btnGethui.setVisible(false);
					mark.setVisible(false);
				}
			}

			/**
			 * Same flow as the btnGet listener, except that a 200 reply also calls clearLogin to
			 * remove the dialog at once.
			 */
			public void getAward(){
				NetUtil.Request rq = new NetUtil.Request();
				rq.land7();
				rq.addListener(new NetUtil.RequestListener(){
					@Override
					public void failed(int error) {
						updateState();
						exitAction();
					}

					@Override
					public void response(int status) {
						if(status == 200){
							Test.gameBlessGroupStatistical("登陆奖励");
							CommonUtils.toastAward(GameAward.getAwardItems());
							updateState();
							exitAction();
							clearLogin();
						}
						super.response(status);
					}
				});
			}
			//双倍领奖
			public void getAwardDouble(){
				// A 200 reply also queues a follow-up Runnable. Whatever the status, the code
				// after the if block refreshes the row and runs exitAction.
				NetUtil.Request rq = new NetUtil.Request();
				rq.land7();
				rq.addListener(new NetUtil.RequestListener(){
					@Override
					public void failed(int error) {
						updateState();
						exitAction();
					}
					@Override
					public void response(int status) {
						if(status == 200){
							Test.gameBlessGroupStatistical("双倍登陆奖励");
							CommonUtils.toastAward(GameAward.getAwardItems());
							updateState();
							exitAction();
							addOrderScuess(new Runnable() {
								@Override
								public void run() {
									String[] award = null;
									NetUtil.Request rq = new NetUtil.Request();
									// The login-day count is read when the Runnable runs, not when
									// it is queued; for a value outside 0 to 6 no case matches,
									// and award is still null when passed to getAward.
									switch (GUserData.getUserData().getLoginDays()){
										case 0:
											award = new String[]{"Equipment@3@-1@1","Diamond@288",};
											break;
										case 1:
											award = new String[]{"Gold@2000"};
											break;
										case 2:
											award = new String[]{"Fragment@2@10"};
											break;
										case 3:
											award = new String[]{"Equipment@2@-1@1","Fragment@2@10"};
											break;
										case 4:
											award = new String[]{"Diamond@200"};
											break;
										case 5:
											award = new String[]{"Gold@2000","Equipment@51@-1@1"};
											break;
										case 6:
											award = new String[]{"Fragment@2@20"};
											break;
									}
									rq.getAward(award);
									rq.addListener(new NetUtil.RequestListener() {
										@Override
										public void response(int status) {
											if (status == 200) {
												updateState();
												exitAction();
											}
										}
									});
									updateState();
									exitAction();
									GRecord.writeRecorddata(0);
								}
							});
							updateState();
							exitAction();
						}
						System.err.println("============555");
						updateState();
						exitAction();
						super.response(status);
					}
				});
			}
			/**
			 * Uses doubleLand7 rather than land7; a failure prints its error code before
			 * refreshing and closing, and only a 200 reply toasts items.
			 */
			public void getAwardDouble22(){
				NetUtil.Request rq = new NetUtil.Request();
				rq.doubleLand7();
				rq.addListener(new NetUtil.RequestListener(){
					@Override
					public void failed(int error) {
						System.err.println("failed:"+error);
						updateState();
						exitAction();
					}
					@Override
					public void response(int status) {
						if(status == 200){
							Test.gameBlessGroupStatistical("登陆奖励");
							CommonUtils.toastAward(GameAward.getAwardItems());
							updateState();
							exitAction();
						}
						super.response(status);
					}
				});
			}
			public SimpleButton getBtnGet() {
				return btnGet;
			}

			/**
			 * Only replaces the field: it neither adds the button to the row nor attaches the
			 * claim listener, yet getTeachButton returns whatever is stored here.
			 */
			public void setBtnGet(SimpleButton btnGet) {
				this.btnGet = btnGet;
			}

		}
	}

	/*
	 * 数据与逻辑
	 */
	static class LandData {
		/**
		 * Day, rewards and name are read from GDailyAwards once, at construction.
		 */
		private int day;
		private Array<Item> rewards;
		private String name;

		public LandData(int day) {
			this.day = day;
			rewards = GDailyAwards.getWeekAwardsItem(day);
			name = GDailyAwards.getWeekName(day);
		}

		public int getDay() {
			return day;
		}

		/**
		 * Builds a new list on each call, with counts shown on every icon; an empty reward array
		 * gives an empty list.
		 */
		public ArrayList<Icon> getIcon() {
			ArrayList<Icon> icons = new ArrayList<Icon>();
			for (int i = 0; i < rewards.size; i++) {
				Icon icon = rewards.get(i).getIcon('s');
				icon.showNum(true);
				icons.add(icon);
			}
			return icons;
		}

		public String getName() {
			return name;
		}

		public Array<Item> getRewards() {
			return rewards;
		}
	}

	/**
	 * Reads GUserData on every call and caches nothing, so updateState always compares against the
	 * current values.
	 */
	static class LandRewardUtil {
		public static int getCurDay() {
			return GUserData.getUserData().getLoginDays();
		}

		public static LandData getLandData(int day) {
			return new LandData(day);
		}

		public static boolean isLoginToday() {
			return GUserData.getUserData().isLoginToday();
		}
	}
}
