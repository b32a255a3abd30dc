/*
 * Builds the game's opening screen: a fading background, a Spine cover animation and a start
 * button that begins login once the cover intro has finished. runSpine, called from render, moves
 * isopen from 0 to 1 when the intro ends. The button reacts only at 1, setting 2 before it
 * schedules login. initLoad also loads sounds, asks for config while isFirst is still true, may
 * show an ad and resends stored payment entries on some channels. The static helpers and the
 * nested choujiang group make a lucky dial: getchoujiangRotation picks the segment and the spin
 * amount, and chou turns the arrow, spends a draw and handles the prize.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrelio.AbsSkeletonActor;
import com.selrelio.SimpleSkeletonActor;
import com.esotericsoftware.spine.Event;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.action.exAction.GSimpleAction;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.GShapeSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.BroadcastGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * 开场界面，作为整个游戏的开始界面
 */
public class OpenScreen extends GScreen {

	/** The is b. */
	public static boolean isB = false;
	
	/** The is case a. */
	public static int isCaseA = 0;
	
	/** The is pay way. */
	public static int isPayWay = 0;
	
	/** The m pay method. */
	public static int mPayMethod = 1;

	/** 开场动画图集. */
	private TextureAtlas atlas;
	
	/** 开场动画背景图. */
	private Image bg;

	/** 开始游戏按钮. */
	private SimpleButton btnLoad;
	
	/** The can exit. */
	public static int canExit = 0;

	/** The test actor. */
	private SimpleSkeletonActor testActor;
	
	/** The is leidian. */
	private boolean isLeidian = true;
	
	/** Checks if is pass. */
	boolean isPass = false;

	/** The name char. */
	String nameChar[] = { "yuhaoming", "aliboshi", "spineboy", "oudi",
			"tianyuan", "qianfeng", "xiaowu", "wanghan" };
			
			/** The index. */
			int index = 0;

			/** The id and a id. */
			private int id, aId;

	/** The cgcount. */
	private static int cgcount = 0;
	
	/** The logocount. */
	private static int logocount = 0;

	/** The is chou ing. */
	private static boolean isChouIng = false;
	
	/** The choujiang index. */
	private static int choujiangIndex;
	
	/** The is test. */
	public static boolean isTest = false;

	/** The opencase5. */
	public static int opencase5=0;
	
	/** The isopen. */
	static int isopen = 0;

	/** The is first. */
	public static boolean isFirst = true;

	/** The index time. */
	static int indexTime = 0;
	
	/** The cg. */
	static SimpleSkeletonActor cg;
	
	/** The isfirst. */
	boolean isfirst;
	
	/** The isfirst x. */
	boolean isfirstX;
	
	/** The logox. */
	static SimpleSkeletonActor logox;
	
	/** The is gift over. */
	public static boolean isGiftOver = false;
	
	/** The kbz index. */
	static int kbzIndex = 0;

	/**
	 * When true, initLoad also reads record 99 through GRecord.readRecord_2 before building the
	 * start button.
	 */
	public static boolean isAuto = true;
	
	/**
	 * 函数名 ：  checkConfig
	 * 功能描述 ：  
	 */
	public static void checkConfig() {
		// isFirst is cleared in the start button's login callback, so the config request is sent
		// only on entries that come before the first login.
		if (isFirst) new NetUtil.Request().checkConfig();
		}


	/**
	 * 函数名 ： chou 功能描述 ： 抽奖奖项
	 * 
	 * @param arrow
	 *            设置箭头图片
	 * @param shengyucishu
	 *            设置剩余次数
	 * @param btnShare
	 *            设置分享按钮
	 * @param callback
	 *            抽中第4项时执行的回调
	 */
	public static void chou(final Image arrow,final GNumSprite shengyucishu,
			final Button btnShare, final Runnable callback) {
		// isChouIng blocks a second spin while one is running; it is cleared inside the sequenced
		// action once the rotation has finished.
		if (!isChouIng) {
			isChouIng = true;
			int time = GMain.crossInterface.getDialTime() / 1000;
			// getchoujiangRotation runs here, before the free-draw check below, so it still sees
			// the free flag set and can force the free spin onto segment 4; it also sets
			// choujiangIndex, which the switch reads later.
			arrow.addAction(Actions.sequence(Actions.rotateBy(
					getchoujiangRotation(arrow), 0, Interpolation.pow3Out),
					GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

						@Override
						public boolean act(float delta, Actor sprite) {
							isChouIng = false;
							switch (choujiangIndex) {
							case 0:
								break;
							case 1:
								break;
							case 2:
								break;
							case 3:
								break;
							// Segment 4 runs the caller's callback (the dial group passes one that
							// removes itself), sets buy30yuanshoumai to 2 and puts a GiftGroup(4)
							// on the top layer.
							case 4: {
								callback.run();
								RankSelectGroup.GiftGroup gift = new RankSelectGroup.GiftGroup(
										4);
								GUserData.getUserData()
										.setBuy30yuanshoumai(2);
								GStage.addToLayer(GLayer.top, gift);
								break;
							}
							}
							return true;
						}
					})));
			// A free draw only clears the free flag and shows the current count, while a paid draw
			// first lowers the stored count by one. Example: 3 left becomes 2, and the sprite
			// shows 2.
			if (GUserData.isFreeChouJiang()) {
				shengyucishu.setNum(GUserData.getChoujiangcishu());
				GUserData.setFreeChouJiang(false);
			} else {
				System.out.println("抽检次数减1喽");
				GUserData.setChoujiangcishu(GUserData.getChoujiangcishu() - 1);
				shengyucishu.setNum(GUserData.getChoujiangcishu());
			}
		}
	}

	/**
	 * 函数名 ：   创建符合LibGDX的按钮
	 * 功能描述 ： 只传第一张图时，四种状态都用这张图
	 * 
	 * @param res
	 *            按钮各状态的图片
	 * @return Button
	 */
	public static Button creatButton(TextureRegion... res) {
		// The slots follow ButtonStyle order: up, down, checked, disabled; any slot without a
		// region stays null.
		TextureRegionDrawable[] reses = new TextureRegionDrawable[4];

		if (res != null) {
			for (int i = 0; i < Math.min(4, res.length); i++) {
				reses[i] = new TextureRegionDrawable(res[i]);

				// The first region is copied into all four slots, and later regions then overwrite
				// their own slot. Example: two regions give up = res[0], down = res[1], checked =
				// disabled = res[0]; regions past the fourth are ignored.
				if (i == 0) {
					reses[3] = reses[2] = reses[1] = reses[0];
				}
			}
		}


		Button.ButtonStyle btnSty = new Button.ButtonStyle();
		btnSty.up = reses[0];
		btnSty.down = reses[1];
		btnSty.checked = reses[2];
		btnSty.disabled = reses[3];

		return new Button(btnSty);
	}

	/**
	 * Gets the channel.
	 *
	 * @return the channel
	 */
	public static String getChannel() {
		// Reads the channel file as a properties file and returns the value of its songgeChannel
		// key.
		InputStream inputstream = GRes.openFileHandle("songgeChannel.txt").read();
		Properties pro = new Properties();
		try {
			pro.load(inputstream);
		} catch (IOException e1) {
			// Returns null if loading fails; getProperty also yields null when the key is absent,
			// so callers must handle null either way.
			return null;
		} finally {
			try {
				inputstream.close();
			} catch (IOException e2) {
			}
		}
		String str = pro.getProperty("songgeChannel");
		return str;
	}

	/**
	 * 函数名 ：  抽奖指针的旋转
	 * 功能描述 ：  
	 * 
	 * @param arrow
	 *            the arrow
	 * @return the chougjiangRotation
	 */
	public static float getchoujiangRotation(Image arrow) {
		float[] angles = { 22.5f, 112.5f, 22.5f, 292.5f, 202.5f, 337.5f };
		
		// Math.random() * 4 truncates to an index from 0 to 3, so a random spin picks only from
		// the first four angles. Example: 0.6 * 4 = 2.4 gives index 2, angle 22.5, prize index 0.
		float rotation = angles[(int) (Math.random() * 4 + 0)];
		
		// A free draw overrides the random pick with 337.5, which maps to prize index 4.
		if ( GUserData.isFreeChouJiang() )
			rotation = 337.5f;

		if (rotation == 22.5f) {
			choujiangIndex = 0;
		} else if (rotation == 112.5f) {
			choujiangIndex = 1;
		} else if (rotation == 202.5f) {
			// The bomb reward for index 2 is granted here, while the target is chosen and before
			// the arrow has moved.
			GUserData.getUserData().addBomb(5);
			choujiangIndex = 2;
		} else if (rotation == 292.5f) {
			choujiangIndex = 3;
		} else if (rotation == 337.5) {
			choujiangIndex = 4;
		}
		GRecord.writeRecord(0);
		// Adds four full turns minus the arrow's current angle, so that after rotating the arrow
		// stops at the target. Example: current 450 gives 450 % 360 = 90, and with target 112.5, r
		// = 112.5 + 1440 - 90 = 1462.5; then 450 + 1462.5 = 1912.5, which is 112.5 mod 360.
		float r = rotation + 1080 + 360
				- (arrow.getRotation()) % 360;

		return r;
	}

	/**
	 * Checks if is test.
	 *
	 * @return true, if is test
	 */
	public static boolean isTest() {
		return isTest;
	}

	/**
	 * Play skele.
	 */
	public static void playSkele() {
		// Static variant of the intro: cover loops animation 0, and one second later switches to
		// animation 1 and sets isopen to 1, which enables the start button without runSpine.
		cgcount = 0;
		logox = new SimpleSkeletonActor("XLOGO", 1f);
		cg = new SimpleSkeletonActor("cover", 1f);
		cg.setAnimation(cg.getAnimNames()[0], true);
		cg.addAction(Actions.delay(1, Actions.run(new Runnable() {

			@Override
			public void run() {
				cgcount++;
				cg.setAnimation(cg.getAnimNames()[1], true);
				isopen = 1;
			}
		})));
		cg.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
		GStage.addToLayer(GLayer.top, cg);
		logox.setAnimation(logox.getAnimNames()[0], true);
		logox.setPosition(GMain.gameWidth() / 2, 150);
		logox.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
			@Override
			public void complete(int trackIndex, int loopCount) {
				// logocount is static and never reset here, so the logo switches to animation 1 at
				// most twice per process (at counts 0 and 1).
				if (logocount <= 1) {
					logocount++;
					logox.setAnimation(logox.getAnimNames()[1], true);
					super.complete(trackIndex, loopCount);
				}
			}

			@Override
			public void end(int trackIndex) {
				super.end(trackIndex);
			}

			@Override
			public void event(int trackIndex, Event event) {
				boolean bool = event.getData().equals(
						actor.findEvent("sound")) ? true : false;
				super.event(trackIndex, event);
			}

			@Override
			public void start(int trackIndex) {
				super.start(trackIndex);
			}
		});
		GStage.addToLayer(GLayer.top, logox);
	}

	/**
	 * 函数名 ： writeRMS 功能描述 ： 写RMS方法
	 */
	public static void writeRMS() {
		new GRecord() {
		};
	}

	/* (non-Javadoc)
	 * @see com.norsatia.cyvidex.core.util.GScreen#dispose()
	 */
	@Override
	public void dispose() {

	}
	
	/* (non-Javadoc)
	 * @see com.norsatia.cyvidex.core.util.GScreen#gKeyDown(int)
	 */
	@Override
	public boolean gKeyDown(int key) {
		// Key code 40 opens a text prompt that sets the network user id.
		if (key == 40) {
			Input.TextInputListener listener = new Input.TextInputListener() {
				
				public void input(String text) {
					int uid;
					try {
						// Blank input falls back to id 10045; non-numeric input returns without
						// changing the id.
						uid = !text.trim().equals("")?Integer.parseInt(text.trim()):10045;
					} catch (NumberFormatException e) {
						return;
					}
					NetUtil.setUserid(uid);
				}

				public void canceled() {

				}
			};
			
			Gdx.input.getTextInput(listener, "请输入账号：", "", "hint");
		}
		return super.gKeyDown(key);
	}

	/**
	 * Huawei budan.
	 */
	public void huaweiBudan() {

		/** 补发本地保存的未完成订单 */
		if (GMain.isHuaWei || GMain.isVivo) {

			Map<String, String> map = GMain.crossInterface
					.getSharedPreferences();

			for (String key : map.keySet()) {

				System.out.println("vivo::"+"游戏中补单");
				
				System.out.println("key=====" + key);

				try {
					GMessage.payIndex = Integer.valueOf(map.get(key));
					GMessage.sendsucceshuawei();
				} catch (Exception e) {
				}
				GMain.crossInterface.delete(key);
			}
		}
		
		
	}

	/* (non-Javadoc)
	 * @see com.norsatia.cyvidex.core.util.GScreen#init()
	 */
	public void init() {
		// Record 0 is read before initLoad so the user data used there, such as draw counts and
		// gift flags, is already loaded.
		GRecord.readRecorddata(0);
		initLoad();
	}

	/**
	 * Inits the load.
	 */
	public void initLoad() {

		GSound.initMusic(GSound.MUSIC_COVER);
		GSound.playMusic();

		showTouchEffect(true);
	
		// Must come before the background image, which takes its region from the atlas loaded
		// here.
		initAssets();
		
		bg = new Image(atlas.findRegion("bg"));
		CommonUtils.setAlpha(bg, 0);
		bg.addAction(Actions.alpha(1f, 0.2f));
		GStage.addToLayer(GLayer.bottom, bg);

		BroadcastGroup.setFirst(true);
		
		Label testLabel = CommonUtils
				.getTextBitmap(
						"[RED]menu[]输入账号，[GREEN]back[]清除用户数据，清除数据后直接登录新建账号",
						Color.YELLOW, 1);
		testLabel.setWidth(400f);
		CoordTools.center(testLabel);

		if (isAuto)
			GRecord.readRecord_2(99);
		
		// Resets the start-button gate; runSpine or playSkele later raises it to 1 when the cover
		// is ready.
		isopen = 0;
		btnLoad = new SimpleButton(GAssetsManager.getTextureAtlas(
				"ui/ui_open1.pack").findRegion("01"));
		btnLoad.create().addListener(new BtnClickAdapter() {

			@Override
			public void onClick(InputEvent event) {
				// Taps before the intro ends (0) or after a start (2) do nothing, so login is
				// scheduled at most once per entry; the one-second delay lets the cover's exit
				// animation 2 play first.
				if (isopen == 1) {
					isopen = 2;
					cg.setAnimation(cg.getAnimNames()[2], false);
					GSound.playSound("start");
					GStage.getStage().addAction(
							Actions.delay(1, Actions.run(new Runnable() {

								@Override
								public void run() {
									LoadingScreen.isFirst = true;
									GMain.crossInterface.login(false);
									isFirst = false;
								}
							})));
				}
			}
		});

		// The button starts fully transparent and fades in over one second, and bizBottom does the
		// same below.
		btnLoad.setColor(btnLoad.getColor().r, btnLoad.getColor().g,
				btnLoad.getColor().b, 0);
		btnLoad.addAction(Actions.fadeIn(1.0f));

		Image bizBottom = new Image(GAssetsManager.getTextureAtlas(
				"ui/ui_open1.pack").findRegion("1"));
		btnLoad.setPosition(GMain.gameWidth() / 2, 740, Align.center);
		CoordTools.centerTo(btnLoad, bizBottom);

		bizBottom.setColor(bizBottom.getColor().r, bizBottom.getColor().g,
				bizBottom.getColor().b, 0);
		bizBottom.addAction(Actions.fadeIn(1.0f));
		// bizBottom ignores touches so it does not take input from the button placed over it.
		bizBottom.setTouchable(Touchable.disabled);

		GStage.addToLayer(GLayer.bottom, bizBottom);

		initSpine();

		GStage.addToLayer(GLayer.top, btnLoad);

		LoadingScreen.loadAllSound();

		checkConfig();	
		
		// The dial data is requested only when isCaseA is non-zero.
		if (isCaseA != 0 )
			GMain.crossInterface.getDial();

		System.out.println("OpenScreen.initLoad() == "+GUserData.isADHolidayGift());
		
		if ( isCaseA != 0 && ADInfo.isADSubPayOpen() && GMain.crossInterface.getIntoSelectGift() == 0 ) {
			// setGDT is set to 1 while ad type 6 is shown and reset to 0 on success, failure or
			// cancel.
			GMain.crossInterface.setGDT( 1 );
			ADMessage.sendAD(6, new ADNoticeInterface() {
				
				@Override
				public void sendSuccess() {
					GMain.crossInterface.setGDT( 0 );
				}
				
				@Override
				public void sendFail() {
					GMain.crossInterface.setGDT( 0 );
				}
				
				@Override
				public void sendCancel() {
					GMain.crossInterface.setGDT( 0 );
				}
			});
		}
		
		/**
		 * 判断是否有补单未发
		 * */
		huaweiBudan();
		

	}

	/**
	 * Inits the spine.
	 */
	public void initSpine() {

		// The cover plays animation 0 once without looping; runSpine watches for its end.
		cg = new SimpleSkeletonActor("cover", 1f);
		cg.setAnimation(cg.getAnimNames()[0], false);
		cg.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
		GStage.addToLayer(GLayer.top, cg);
	}

	/**
	 * Inits the spine x.
	 */
	public void initSpineX() {

		// Logo counterpart of initSpine: plays animation 0 once at x centre, y 150.
		logox = new SimpleSkeletonActor("XLOGO", 1f);
		logox.setAnimation(logox.getAnimNames()[0], false);
		logox.setPosition(GMain.gameWidth() / 2, 150);
		GStage.addToLayer(GLayer.top, logox);
	}

	/**
	 * 函数名 ： initAssets 加载动画图集
	 */
	private void initAssets() {

		atlas = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");// 开场背景图集

		CommonUtils.setPublicAtlas(
				GAssetsManager.getTextureAtlas("ui/main.pack")
		);

		// Registers the opening background atlas to be disposed when the screen ends.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_openbg.pack");

	}

	/* (non-Javadoc)
	 * @see com.norsatia.cyvidex.core.util.GScreen#render(float)
	 */
	@Override
	public void render(float delta) {

		// Polls the cover state before drawing, so the switch to the loop and to isopen 1 happens
		// in the same frame the intro ends.
		runSpine();
		super.render(delta);
	}

	/* (non-Javadoc)
	 * @see com.norsatia.cyvidex.core.util.GScreen#run(float)
	 */
	@Override
	public void run(float delta) {

	}

	/**
	 * Run spine.
	 */
	public void runSpine() {

		// isfirst starts false, so the check runs every frame until the intro ends, then never
		// again.
		if (isfirst == false) {

			if (cg.getAnimationState().isEnd()) {
				isfirst = true;
				cg.setAnimation(cg.getAnimNames()[1], true);
				isopen = 1;
			}
		}
	}
	
	/**
	 * 函数名 ： runSpineX 功能描述 ： X动画播放完循环播放
	 */
	public void runSpineX() {
		// When the logo's first animation ends, switches it to looping animation 1.
		if (isfirstX == false) {
			if (logox.getAnimationState().isEnd()) {
				isfirst = true;
				logox.setAnimation(logox.getAnimNames()[1], true);
			}
		}
	}

	/**
	 * 函数名 ： choujiang 功能描述 ： 抽奖界面
	 */
	public static class choujiang extends Group {
		/**
		 * Builds the dial overlay: a full-screen 80% black shade, the dial centred 60 px below
		 * screen centre, the arrow, and two buttons at the same spot.
		 */
		public choujiang() {
			TextureAtlas atlas = GAssetsManager
					.getTextureAtlas("ui/choujiang.pack");
			GShapeSprite shadow = new GShapeSprite();
			shadow.createRectangle(true, 0, 0, GMain.gameWidth(),
					GMain.gameHeight());
			shadow.setColor(0, 0, 0, 0.8f);
			final Image pan = new Image(atlas.findRegion("pan"));
			pan.setPosition(
					GMain.gameWidth() / 2 - pan.getWidth() / 2,
					GMain.gameHeight() /2 - pan.getHeight() / 2-60);
			final Image jiantou = new Image(atlas.findRegion("jiantou"));
			jiantou.setPosition(GMain.gameWidth() / 2 - jiantou.getWidth()
					/ 2, GMain.gameHeight() / 2 - jiantou.getHeight() / 2
					- 82);
			// Sets the arrow's pivot in its own coordinates, at horizontal centre and 170 px minus
			// half its height from its bottom edge, so rotation turns it about that point.
			jiantou.setOrigin(jiantou.getWidth()/2, -jiantou.getHeight()/2+170);
			Button choujiang = creatButton(atlas.findRegion("shengyu"));
			choujiang.setPosition(170, 670);

			Button freeChoujiang = creatButton(atlas.findRegion("mianfei2"));
			freeChoujiang.setPosition(170, 670);
			final GNumSprite numSprite = new GNumSprite(
					atlas.findRegion("num2"), GUserData.getChoujiangcishu(), 0,
					(byte) 4);
			numSprite.setPosition(228, 710);
			// Exactly one of the two buttons is visible: the free one while a free draw exists,
			// otherwise the paid one with its count.
			if (!GUserData.isFreeChouJiang())
				freeChoujiang.setVisible(false);
			else {
				choujiang.setVisible(false);
				numSprite.setVisible(false);
			}

			choujiang.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					choujiang.setColor(Color.GRAY);
					if (numSprite != null)
						numSprite.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					choujiang.setColor(Color.WHITE);
					if (numSprite != null)
						numSprite.setColor(Color.WHITE);
					// Spins only while draws remain; chou itself takes one away.
					if (GUserData.getChoujiangcishu() > 0) {
						OpenScreen.chou(jiantou, numSprite, null, new Runnable() {
							
							@Override
							public void run() {
								choujiang.this.remove();
							}
						});
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});

			freeChoujiang.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					freeChoujiang.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					freeChoujiang.setColor(Color.WHITE);
					// After the free spin starts, the panel switches to the paid button and count,
					// and saves record 0 whether or not the spin ran.
					if (GUserData.isFreeChouJiang()) {
						OpenScreen.chou(jiantou, numSprite, null, new Runnable() {
							
							@Override
							public void run() {
								choujiang.this.remove();
							}
						});
					}
					freeChoujiang.setVisible(false);
					numSprite.setVisible(true);
					choujiang.setVisible(true);
					GRecord.writeRecord(0);
					super.touchUp(event, x, y, pointer, button);

				}
			});

			addActor(shadow);
			addActor(pan);
			addActor(jiantou);
			addActor(choujiang);
			addActor(freeChoujiang);
			if (numSprite != null)
				addActor(numSprite);

		}
	}

}
