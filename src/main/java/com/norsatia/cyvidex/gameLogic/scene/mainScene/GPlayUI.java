/*
 * The in-game HUD for one round, kept in a single shared instance. initRes queues the UI atlases,
 * and init(screen) builds the HUD from ui/play.pack into the ui and top layers. run(delta) is
 * called each frame and drives the boss bar, the face portrait and the overtake check. The static
 * showBossHpBar and showWarningInfo route boss events to that instance. The static orderRunnables
 * queue links the revive flows to ad callbacks: entry 0 revives and entry 1 settles the round.
 * Nested actors read the static playAtlas in their field initializers, so they can only be built
 * between init and dispose.
 */
package com.norsatia.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.GShapeSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.cyvidex.gameLogic.flyer.goods.DropGoods;
import com.norsatia.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameTest.Test;


public class GPlayUI {
	/**
	 * Created eagerly; getUI hands out this instance, and the static show methods call into it.
	 */
	private static GPlayUI ui = new GPlayUI();
	/**
	 * Pending outcome callbacks for a revive prompt. Each flow appends a revive runnable first
	 * (index 0), then a settle runnable (index 1). Whichever callback fires runs one entry and
	 * clears the queue.
	 */
	private final static Array<Runnable> orderRunnables = new Array<Runnable>(1);


	/**
	 * Always appends and always returns true, so the order of calls alone decides each entry's
	 * index.
	 */
	public static boolean addOrderScuess(Runnable r) {
		orderRunnables.add(r);
		return true;
	}

	/**
	 * Must follow every use of the queue. Otherwise the next flow's runnables would land at
	 * indexes 2 and 3, while the callbacks still read 0 and 1.
	 */
	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	/**
	 * Returns the live array, so changes by a caller affect the queue the callbacks read.
	 */
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}


    /**
     * Static so the static BombButton can read regions; init sets it and dispose nulls it.
     */
    private static TextureAtlas playAtlas;
    private UserPlane user;
	private PEffectGroup effectGroup;
	public static GScreen screen;

	private GImage face;
	private GParticleSprite faceEffect;
	private boolean isBurst;
	private GFriend bepurseFriend;
	private int bepurseScore;
	/**
	 * Overtake state. 0 means not yet passed, 1 means just passed and 2 means the reward is done.
	 * initParticles resets it to 0 for each round.
	 */
	private int isOvertake;

	private BossHpBar bossHpBar;
	private WarningInfo warningInfo;
	static boolean isTransforming;
	static boolean isShowBossHp;
	/**
	 * Seconds spent on the boss bar's fill-in animation while below 1; -1 marks the bar as
	 * retired, so runBossHpBar does nothing.
	 */
	private	float hpBarTime;
	private int teachId;

	private TreasureCounter treasureCounter;
	
	public static GPlayUI getUI() {
		// Side effect: every call sets the global screen id to 7 before returning the instance.
		GMain.screenId = 7;
		return ui;
	}

	/**
	 * Restarts the bar from empty with the current boss's level, name and treasure flag, and
	 * resets hpBarTime so runBossHpBar replays the one-second fill. Assumes a current boss exists.
	 */
	private void initBossHpBar(){
		bossHpBar.setValue(0);
		Boss boss = GPlayData.getCurBoss();
		bossHpBar.setBossLevel(boss.getDisplayLevel());
		bossHpBar.setBossName(boss.getName());
		bossHpBar.showThreasure(boss.isDropTreasure());
		hpBarTime = 0;
		GStage.addToLayer(GLayer.ui, bossHpBar);
	}

	private void initParticles(GFriend be_name){
		isOvertake = 0;
		// isOvertake is reset before this check, so it is cleared on every init, even when no
		// pursuit badge is shown.
		if(GPlayData.getGameMode() != 1 || be_name ==null)
			return;

		// The centred banner removes itself after 1.8 s, while the small badge built below stays
		// for the round.
		BepurseGroup beGroup = new BepurseGroup(be_name);
		GStage.addToLayer(GLayer.top, beGroup);

		Image b = new Image(playAtlas.findRegion("28"));
		b.setPosition(357, 115);
		GStage.addToLayer(GLayer.ui, b);

		Label f = CommonUtils.getTextBitmap(be_name.getName(), Color.YELLOW, 0.9f);
		f.setWidth(150);
		CoordTools.locateTo(b, f, 42, 15);
		GStage.addToLayer(GLayer.top, f);

		GNumSprite hs = new GNumSprite(playAtlas.findRegion("24"), be_name.getHighScore(),0);
		hs.setScale(0.9f);
		CoordTools.locateTo(b, hs,42,30);
		GStage.addToLayer(GLayer.top, hs);
	}
	
	/**
	 * Only queues loads; init later fetches play.pack by this same path.
	 */
	public static void initRes() {
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");
	}
	
	private void initWarningInfo(){
		Boss boss = GPlayData.getCurBoss();
		
		// Starts just past the right edge, slides in 308 px over 0.5 s, holds 4 s, slides back and
		// detaches. The same actor can therefore be reused for the next boss.
		warningInfo.setPosition(GMain.gameWidth(), GMain.centerY()-120);
		warningInfo.setBossLevel(boss.getDisplayLevel());
		warningInfo.setBossName(boss.getName());
		warningInfo.showTreasue(boss.isDropTreasure());
		warningInfo.showHongbao(boss.isDropHongbao());
		
		SequenceAction sa = Actions.sequence();
		sa.addAction(Actions.moveBy(-308, 0, .5f, Interpolation.pow2Out));
		sa.addAction(Actions.delay(4));
		sa.addAction(Actions.moveBy(308, 0, .5f, Interpolation.pow2In));
		sa.addAction(Actions.removeActor());
		warningInfo.addAction(sa);
		GScene.getEffectFG().addActor(warningInfo);
	}

	/**
	 * For the first second the fill grows linearly toward the boss's max percent: at hpBarTime 0.5
	 * with getMaxHpPercent 1.6 it shows 0.8. After that it tracks the live percent. The boss's
	 * invincibility and shield timers are also ticked here each frame. Once no boss exists, the
	 * bar is removed and hpBarTime is set to -1.
	 */
	private void runBossHpBar(float delta){
		if(hpBarTime < 0) return;
		
		Boss boss = GPlayData.getCurBoss();
		if( boss != null){
			if(hpBarTime < 1){
				hpBarTime += delta;
				bossHpBar.setValue(boss.getMaxHpPercent()*hpBarTime);
			} else {
				bossHpBar.setValue(boss.getHpPercent());
			}
			
			boss.runInvincible(delta);
			boss.runShield(delta);
		} else {
			hpBarTime = -1;
			bossHpBar.remove();
		}
	}
	
	public static void showBossHpBar(){
		ui.initBossHpBar();
	}
	
	public static void showWarningInfo(){
		ui.initWarningInfo();
	}
	
	/**
	 * Acts only on a change in burst state. The region key is "face" plus the character id, plus
	 * "b" while bursting: character 2 bursting gives "face2b". Once dispose has nulled face, it
	 * returns before recording the new state.
	 */
	public void checkFace(){
		if(user == null)
			user = GScene.getUserPlane();
		if( user.isBurst() == isBurst ) //状态没变化
			return;
		if(face == null)
			return;
		
		isBurst = user.isBurst();
		int charId = user.getCharacterId();
		
		String key = "face" + charId + (isBurst?"b":"");
		face.setRegion(playAtlas.findRegion(key));
		
		if( !isBurst ) //爆发结束
			faceEffect.free();
		else //爆发开始
			effectGroup.addActor(faceEffect);
	}

	/**
	 * Runs every frame. bepurseScore is refreshed here, and ReviveUI uses it for the gap display.
	 * State 0 becomes 1 and then 2 in the same call, so the blink and the reward happen once per
	 * round.
	 */
	public void checkOvertake(GFriend bePursue){
		if(GPlayData.getGameMode() != 1|| bePursue == null)
			return;
		bepurseScore = bePursue.getHighScore();
		if(GPlayData.getScore() >= bePursue.getHighScore() && isOvertake == 0)
			isOvertake = 1;
		if(GPlayData.getScore() >= bePursue.getHighScore() && isOvertake == 1){
			isOvertake=2;
			GUserData.getUserData().setOvertake(true);
			Image s = new Image(playAtlas.findRegion("27"));
			s.setScale(1.f);
			// Six fade-out/fade-in pairs make the badge blink for 1.2 s.
			s.addAction(Actions.sequence(Actions.fadeOut(0.1f),Actions.fadeIn(0.1f),
					Actions.fadeOut(0.1f),Actions.fadeIn(0.1f),
					Actions.fadeOut(0.1f),Actions.fadeIn(0.1f),
					Actions.fadeOut(0.1f),Actions.fadeIn(0.1f),
					Actions.fadeOut(0.1f),Actions.fadeIn(0.1f),
					Actions.fadeOut(0.1f),Actions.fadeIn(0.1f)));
			s.setPosition(392,100);
			GStage.addToLayer(GLayer.top, s);
			GParticleSprite win = GData.getParticleSprite("word_Challengesuccess");
			GStage.addToLayer(GLayer.top, win);
			CoordTools.center(win);
			// With getBePursuePaiming below 1, a coin flip (MathUtils.random(1) gives 0 or 1)
			// picks which chest to try. Goods id 6 is tried first on 0, and id 5 first on 1. If
			// the first choice is at its limit the other is tried, and if both are at their limits
			// nothing drops. Otherwise only id 6 can drop, and only while under the capability
			// limit.
			if(GUserData.getUserData().getBePursuePaiming()<1){
				if(MathUtils.random(1)==0){
					if(GUserData.getUserData().getCapabilityCount()>=GUserData.getUserData().getCapabilityBoxLimit()){
						if(GUserData.getUserData().getFragmentBoxCount()<GUserData.getUserData().getFragmentBoxLimit()){
							dropGoods(5,392, 100);
							CommonUtils.toast("碎片宝箱出现!", Color.WHITE, 1);
						}
					}else{
						dropGoods(6,392, 100);
						CommonUtils.toast("补给宝箱出现!", Color.WHITE, 1);
					}
				}else{
					if(GUserData.getUserData().getFragmentBoxCount()>=GUserData.getUserData().getFragmentBoxLimit()){
						if(GUserData.getUserData().getCapabilityCount()<GUserData.getUserData().getCapabilityBoxLimit()){
							dropGoods(6,392, 100);
							CommonUtils.toast("补给宝箱出现!", Color.WHITE, 1);
						}
					}else{
						dropGoods(5,392, 100);
						CommonUtils.toast("碎片宝箱出现!", Color.WHITE, 1);
					}
				}
			}else{
				if(GUserData.getUserData().getCapabilityCount()<GUserData.getUserData().getCapabilityBoxLimit()){
					dropGoods(6,392, 100);
					CommonUtils.toast("补给宝箱出现!", Color.WHITE, 1);
				}
			}
		}
	}
	
	/**
	 * Nulling face makes checkFace return early. play.pack is unloaded and the loader finished
	 * synchronously. init must then run again before any nested actor is built.
	 */
	public void dispose(){
		face = null;
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/play.pack");
		GAssetsManager.finishLoading();
		playAtlas = null;
	}
	/**
	 * The flyer factory returns a generic flyer, which is cast and initialised with the goods id
	 * before it is handed to the scene.
	 */
	protected void dropGoods(int id,float x,float y){
		DropGoods goods = (DropGoods) Flyer.createFlyer(GoodsEnum.dropGoods);
		goods.init(id);
		goods.setPosition(x, y);
		GScene.addGoods(goods);
	}
	public GFriend getBepurseFriend() {
		return bepurseFriend;
	}

	public int getTeachId() {
		return teachId;
	}

	/**
	 * Order matters here. effectGroup must exist before UserHPBar, whose constructor adds its
	 * particle to it. effectGroup is added to the ui layer after the other HUD actors, so its
	 * particles draw above them.
	 */
	public void init(GScreen s){
		screen = s;
		playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		
		effectGroup = new PEffectGroup();
		
		Image bg = new Image(playAtlas.findRegion("008"));
		bg.setPosition(0, 5);
		GStage.addToLayer(GLayer.ui, bg);
		
		TextureRegionDrawable up = new TextureRegionDrawable(playAtlas.findRegion("007"));
		Drawable down = new TextureRegionDrawable(playAtlas.findRegion("007"));
		// The pressed state reuses the same region tinted gray.
		down = ((TextureRegionDrawable) down).tint(Color.GRAY);
		ImageButton btnSetting = new ImageButton(up,down);
		btnSetting.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button");
				showPauseUI();
			}
		});
		btnSetting.setPosition(GMain.rightX(47), 10);
		GStage.addToLayer(GLayer.ui, btnSetting);

		// Starts on the non-burst face with isBurst false, so checkFace swaps the region on the
		// first burst.
		int charId = GScene.getUserPlane().getCharacterId();
		face = new GImage(playAtlas.findRegion("face" + charId));
		faceEffect = GData.getParticleSprite("face_burst");
		isBurst = false;
		GStage.addToLayer(GLayer.ui, face);
		
		GNumSprite score = new GNumSprite(playAtlas.findRegion("019"), 0, -3, (byte)0);
		score.setPosition(135, 10);
		// Bound to the score accessors by name, so nothing in run sets the displayed number.
		score.bindIntValue(GPlayData.getInstance(), "getScore", "setScore", null);
		GStage.addToLayer(GLayer.ui, score);
		
		UserHPBar uhpBar = new UserHPBar();
		uhpBar.setPosition(78, 42);
		GStage.addToLayer(GLayer.ui, uhpBar);
		
		warningInfo = new WarningInfo();
		bossHpBar = new BossHpBar();
		bossHpBar.setPosition(40,70);
		
		if( GPlayData.getGameMode() == 1){
			treasureCounter = new TreasureCounter();
			treasureCounter.setPosition(GMain.gameWidth()-95, 45);
			GStage.addToLayer(GLayer.ui, treasureCounter);
			// In game mode 1 with a nonzero getFenzhitisheng, the round starts at 20% of the
			// user's high score: 12000 gives 2400.
			if(GMap.getFenzhitisheng() !=0 )
				GPlayData.setScore((int)(GUserData.getUserData().getHighScore() * 0.2f));
		}
		
		// The bomb button only appears when the current rank is above 0.
		if(GPlayData.getCurRank()>0){
			BombButton bb = new BombButton();
			GStage.addToLayer(GLayer.ui, bb);
			bb.setPosition(10, GMain.bottomY(75)-80);
		}
		
		GStage.addToLayer(GLayer.ui, effectGroup);
		initParticles(GUserData.getUserData().getBePursue());
		if(GMain.crossInterface.getBannerType() == 1){
			GMain.crossInterface.showBanner(0);
		}
	}
	
	/**
	 * Once the user's max rank reaches 3, the first button of the current UIFrameImpl is hidden
	 * every frame.
	 */
	public void run(float delta){
		if( UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null && GUserData.getUserData().getMaxRank() >= 3){
			UIFrameImpl.me.getBtns()[0].setVisible(false);
		}
		runBossHpBar(delta);
		checkFace();
		checkOvertake(GUserData.getUserData().getBePursue());
	}
	
	public void setBepurseFriend(GFriend bepurseFriend) {
		this.bepurseFriend = bepurseFriend;
	}

	public void setTeachId(int teachId) {
		this.teachId = teachId;
	}

	/**
	 * Returns early while paused or in the tutorial, so repeated taps cannot stack pause panels.
	 * The ad requests go out first. The game is then paused, intoPause is set to 1, and a new
	 * PauseUI is placed on the top layer.
	 */
	public void showPauseUI(){
		// 教学模式暂停界面不开广告
		if(GScene.isGamePause() || Teach.isTeach())
			return;
		System.err.println("oppo ADInfo.isADSubPayOpen()::"+ADInfo.isADSubPayOpen());
		if(ADInfo.isADSubPayOpen()&& GMain.crossInterface.getBannerType()==0){
			GMain.crossInterface.showBanner(0);
		}
		if(ADInfo.isADSubRandomPayOpen()){
			ADMessage.sendAD(6, new ADNoticeInterface() {
				@Override
				public void sendSuccess() {

				}

				@Override
				public void sendFail() {

				}

				@Override
				public void sendCancel() {

				}
			});
		}
		// This task runs after 2 s as a stage action on the libGDX render thread.
		GStage.getStage().addAction(Actions.delay(2f, Actions.run(new Runnable(){
			@Override
			public void run() {
				if(GMain.crossInterface.getDial()==1){
					ADMessage.sendAD(11, new ADNoticeInterface() {
						@Override
						public void sendSuccess() {

						}

						@Override
						public void sendFail() {

						}

						@Override
						public void sendCancel() {

						}
					});
				}
			}})));

		GScene.pauseGame(true);
		GMain.crossInterface.test();
		GScene.intoPause = 1;
		GStage.addToLayer(GLayer.top, new PauseUI());
	}
	
	/**
	 * Pauses first. The gift type is 7 when there is no sdk or no death has been recorded yet, and
	 * 6 otherwise. In the ad branch, the gift group is built only so its isReleaseBoom flag can be
	 * checked. The two runnables are queued after the UI is shown, and the callbacks consume them
	 * later.
	 */
	public void showReviveUI(){
		// 游戏时暂停游戏
		GScene.pauseGame(true);
		int type;
		if (GMain.crossInterface.isNosdk() ) {
			GUserData.getUserData().getDieNum();
			type = 7;
		} else {
			if (GUserData.getUserData().getDieNum() == 0) {
				type = 7;
			} else {
				type = 6;
			}
		}

		final RankSelectGroup.GiftGroup giftGroup=new RankSelectGroup.GiftGroup(type);
		if(type==7 && ADInfo.isADSubPayOpen() && OpenScreen.isCaseA!=0 && GMain.crossInterface.isBestirAd() && GPlayData.getGameMode()==0) {
			System.out.println("showReviveUI11111");
			GStage.addToLayer(GLayer.top, ADMessage.initActivityGiftAD(4, new ADNoticeInterface() {
				@Override
				public void sendSuccess() {
					// On success the revive runs 0.5 s later. The queue is then cleared, the award
					// is requested, the death count is bumped and the record is written.
					if(orderRunnables.size>0) {
						// 延迟执行
						GStage.getStage().addAction(Actions.delay(.5f, Actions.run(new Runnable() {
							@Override
							public void run() {
								orderRunnables.get(0).run();
								clearOrderRunnable();
								new NetUtil.Request().getAward(new String[]{"Gold@5000", "EndlessGoods@04@1"});
								GUserData.getUserData().setDieNum(GUserData.getUserData().getDieNum()+1);
								GRecord.writeRecorddata(0);
							}
						})));
					}
				}

				@Override
				public void sendFail() {

					// With nothing queued, the game is unpaused only if the gift group was flagged
					// to release the bomb; otherwise the settle entry runs.
					if(orderRunnables.size<=0) {
						if(giftGroup.isReleaseBoom()) {
							GScene.pauseGame(false);
						}
						return;
					}
					orderRunnables.get(1).run();
					clearOrderRunnable();
				}

				@Override
				public void sendCancel() {
					if(orderRunnables.size<=0) {
						if(giftGroup.isReleaseBoom()) {
							GScene.pauseGame(false);

						}
						return;
					}
					orderRunnables.get(1).run();
					clearOrderRunnable();
				}
			}));
		} else {
			GStage.addToLayer(GLayer.top, giftGroup);
		}
		addOrderScuess(new Runnable() {
			@Override
			public void run() {
				GScene.pauseGame(false);
				GPlayData.revive();
				System.out.println("huaweipay GPlayUI.showReviveUI().new Runnable() {...}.run()支付失败进来了吗????");

			}
		});
		addOrderScuess(new Runnable() {
			@Override
			public void run() {

				GScene.pauseGame(false);
				// Game mode 1 settles with true, and modes 0, 2 and 3 with false. Any other mode
				// is only unpaused.
				int type = GPlayData.getGameMode();
				switch (type) {
					case 0:
					case 2:
					case 3:
						GPlayData.account(false);
						break;
					case 1:
						GPlayData.account(true);
						break;
				}
			}
		});
	}

	//没得sdk的复活
	public void showReviveUINOsdk(){
		// 游戏时暂停游戏
		if (GMain.crossInterface.isNosdk() ) {
			addOrderScuess(new Runnable() {
				@Override
				public void run() {
					GScene.pauseGame(false);
					GPlayData.revive();
					System.out.println("GPlayUI.showReviveUI().new Runnable() {...}.run()支付失败进来了吗????");

				}
			});
			addOrderScuess(new Runnable() {
				@Override
				public void run() {

					GScene.pauseGame(false);
					int type = GPlayData.getGameMode();
					switch (type) {
						case 0:
						case 2:
						case 3:
							GPlayData.account(false);
							break;
						case 1:
							GPlayData.account(true);
							break;
					}
				}
			});
			GStage.getStage().addAction(Actions.delay(.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					orderRunnables.get(1).run();
					clearOrderRunnable();
					System.out.println("GMessage.sendFail()复活失败进来了吗????");
				}
			})));

		} else {
			showReviveUI();
		}
	}

	/**
	 * Like checkFace, but it forces the given character id rather than the plane's own, and it
	 * lacks the unchanged-state early return. Needs face from init.
	 */
	public void teachFace(int charId) {
		if(user == null)
			user = GScene.getUserPlane();

		setTeachId(charId);
		isBurst = user.isBurst();

		String key = "face" + charId + (isBurst?"b":"");
		face.setRegion(playAtlas.findRegion(key));

		if( !isBurst ) //爆发结束
			faceEffect.free();
		else //爆发开始
			effectGroup.addActor(faceEffect);
	}
	/**
	 * Field initializers run before the constructor body, so pFinger already exists when it is
	 * added. Every piece is offset from the centre and the group removes itself after 1.8 s.
	 */
	private class BepurseGroup extends ManageGroup{
		public BepurseGroup(GFriend be_name){
			addActor(pFinger);
			CoordTools.center(pFinger);
			pFinger.moveBy(0, -100);

			Image b = new Image(playAtlas.findRegion("002"));
			CoordTools.center(b);
			b.moveBy(0, -100);
			addActor(b);

			Label f = CommonUtils.getTextBitmap(be_name.getName(), Color.YELLOW, 1.1f);
			CoordTools.center(f);
			f.setWidth(150);
			f.moveBy(40, -110);
			addActor(f);

			GNumSprite hs = new GNumSprite(playAtlas.findRegion("24"), be_name.getHighScore(),0);
			CoordTools.center(hs);
			hs.setScale(1.2f);
			hs.moveBy(30, -85);
			addActor(hs);

			addAction(Actions.delay(1.8f, Actions.run(new Runnable() {
				@Override
				public void run() {
					remove();
				}
			})));
		}

		private GParticleSprite pFinger = new GParticleSystem("bepurse/battle_faxianmubiao_tip.px", 1, 1).create();

	}
	/**
	 * Static, so it reaches regions only through the static playAtlas and must be built after
	 * init.
	 */
	public static class BombButton extends ImageButton{
		public BombButton(){
			super(new TextureRegionDrawable(playAtlas.findRegion("001")));
			
			addListener( new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					buttonClicked();
				}
			});
		}
		
		/**
		 * Ignored unless the player has control and can shoot, and does nothing while the cooldown
		 * is running. With bombs in stock, one is consumed and the bomb starts. When empty: with
		 * no sdk a toast is shown. For isCaseA 0 or 4, a confirm dialog pauses the game and offers
		 * gift 3. Otherwise gift 3 opens directly.
		 */
		public void buttonClicked(){
			UserPlane up = GScene.getUserPlane();
			if(!up.isUserCtrl() || !up.isCanShoot())
				return;
			if (GPlayData.getBombCD() > 0) {
				//核弹冷却中
			} else {
				GUserData userData = GUserData.getUserData();
				if(userData.getBombNum() > 0){
					Test.gameEndlessOrComfirm("使用核弹");
					userData.reduceBomb();
					GScene.initBomb();
					GPlayData.addBombCount();
				} else {
					if(OpenScreen.isCaseA==0|| OpenScreen.isCaseA==4){

							if (GMain.crossInterface.isNosdk()) {
								CommonUtils.toast("核弹不够", Color.WHITE, 0.2f);
							} else {
								GScene.pauseGame(true);

								DialogManager.SimpleDialog sd = new DialogManager.SimpleDialog();
								GStage.addToLayer(GLayer.top, sd);
								sd.setTxt("核弹不够，是否购买超值礼包？");
								sd.getBtnBuy().addListener(new BtnClickAdapter() {
									@Override
									public void onClick(InputEvent event) {
										RankSelectGroup.GiftGroup gift = new RankSelectGroup.GiftGroup(3);
										GMessage.setComefrom((byte)1);
										GStage.addToLayer(GLayer.top, gift);
										gift.setReleaseBoom(true);
										sd.exitAction();

									}
								});
								sd.getBtnCancle().addListener(new BtnClickAdapter() {
									@Override
									public void onClick(InputEvent event) {
										sd.exitAction();
										GScene.pauseGame(false);
									}
								});
							}
					}else if( GMain.crossInterface.isNosdk())
					{
						CommonUtils.toast("核弹不够", Color.WHITE, 0.2f);
					}else {
						GScene.pauseGame(true);
						RankSelectGroup.GiftGroup gift = new RankSelectGroup.GiftGroup(3);
						GMessage.setComefrom((byte)1);
						GStage.addToLayer(GLayer.top, gift);
						gift.setReleaseBoom(true);
					}
				}

			}
		}
		/**
		 * Field initializers read playAtlas when the button is constructed.
		 */
		private GNumSprite cdNum = new GNumSprite(playAtlas.findRegion("023"), 0, -3,(byte)4);
		private GNumSprite bombNum = new GNumSprite(playAtlas.findRegion("33"), 0, -2);
		BoomProgress bProgress = new BoomProgress(playAtlas.findRegion("001_b"), 0);

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			
			float bx = getX() + 33;
			float by = getY() + 33;
			
			if(!GPlayData.canUseBomb()){
				bProgress.setProgress(GPlayData.getBombCDPer());
				bProgress.setPosition(getX(), getY());
				bProgress.draw(batch, parentAlpha);
				
				cdNum.setNum(GPlayData.getBombCD());
				cdNum.setPosition(bx, by);
				cdNum.draw(batch, parentAlpha);
			}
			
			bombNum.setPosition(bx+30, by+ 20);
			bombNum.setNum(GUserData.getUserData().getBombNum());
			bombNum.draw(batch, parentAlpha);
		}
	}

	/**
	 * The value runs 0 to 2 across two stacked layers. Up to 1, hpBar1 is clipped to value times
	 * its width. Above 1, hpBar1 is shown whole and hpBar2 is clipped by the excess, so 1.25 gives
	 * a full first layer and a quarter of the second.
	 */
	private class BossHpBar extends Actor{
		TextureRegion bg = playAtlas.findRegion("004");
		
		GImage hpBar1 = new GImage(playAtlas.findRegion("012"));
		GImage hpBar2 = new GImage(playAtlas.findRegion("005"));
		
		TextureRegion threasure = playAtlas.findRegion("26");
		GNumSprite level = new GNumSprite(playAtlas.findRegion("009"), 1, 0);
		Label bossName;
		
		float value;
		boolean showThreasure;
		
		public BossHpBar(){
			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			
			bossName = new Label("bossm名字", 
					new Label.LabelStyle(font, Color.WHITE));
			bossName.setAlignment(9); // 左对齐、垂直居中
			bossName.setFontScale(0.9f);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			batch.setColor( this.getColor() );
			
			float x = getX();
			float y = getY();
			batch.draw(bg, x, y);
			
			
			if(value>0){
				hpBar1.setPosition(x + 7, y + 26);
				hpBar1.draw(batch, parentAlpha);
				if(value>1){
					hpBar2.setPosition(x + 8, y + 27);
					hpBar2.draw(batch, parentAlpha);
				}
			}
			
			if(showThreasure){
				batch.draw(threasure, x-42, y + 3);
			}
			
			level.setPosition(x + 42, y + 13);
			level.draw(batch, parentAlpha);
			
			// The name sits after the level digits, so a wider level number pushes it right.
			bossName.setPosition(x + 50 + level.getWidth(), y + 10);
			bossName.draw(batch, parentAlpha);
		}
		
		public void setBossLevel(int bossLevel){
			level.setNum(bossLevel);
		}
		
		public void setBossName(String name){
			bossName.setText(name);
		}
		
		/**
		 * Out-of-range input is clamped first: 2.7 becomes 2, and -0.3 becomes 0, giving a
		 * zero-width clip.
		 */
		public void setValue(float value){
			this.value = MathUtils.clamp(value, 0, 2);
			if(this.value <= 1){
				int w = (int)(hpBar1.getRegionWidth()*this.value);
				hpBar1.setClip(0, 0, w, hpBar1.getRegionHeight());
			}else{
				hpBar1.clearClip();
				int w = (int)(hpBar2.getRegionWidth()*(this.value-1));
				hpBar2.setClip(0, 0, w, hpBar2.getRegionHeight());
			}
		}
		
		public void showThreasure(boolean show){
			showThreasure = show;
		}
	}

	/**
	 * A three-state panel. PAUSE_IN holds 1 s, then swaps the pause1 particle for pause2 and
	 * enters PAUSE. continueGame enters PAUSE_OUT, and 3 s later the panel frees itself and
	 * unpauses. act calls run after the children act.
	 */
	public class PauseUI extends Group{
		private static final byte PAUSE_IN = 0x0;
		private static final byte PAUSE = 0x1;
		private static final byte PAUSE_OUT = 0x2;
		Group continueGroup;
		Group exitGroup;
		ImageButton btnContinue;
		ImageButton btnExit;
		GParticleSprite sprite;
		
		public PauseUI(){
			init();
		}
		/**
		 * runTime keeps growing here, and setStatus resets it to 0, so each state times from its
		 * own start.
		 */
		private void run(float delta){
			runTime += delta;
			switch(status){
			case PAUSE:
				break;
			case PAUSE_IN:
				if(runTime >= 1){
					sprite.free();
					sprite = GData.getParticleSprite("pause2");
					sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
					sprite.setTransform(true);
					addActor(sprite);
					setStatus(PAUSE);
					return;
				}
				float p = Math.min(1, runTime/0.3f);
				break;
			case PAUSE_OUT:
				if(runTime >= 3){
					free();
					GScene.pauseGame(false);
					return;
				}
				p = Math.min(1, (3-runTime)/0.3f);
				break;
			}
		}
		
		private byte status;
		float runTime;
		private void setStatus(byte code){
			status = code;
			runTime = 0;
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			run(delta);
		}
		
		/**
		 * When endlessSure opens its dialog, the panel is hidden until the player chooses;
		 * otherwise the round ends at once.
		 */
		public void backMenu(){
			if(!endlessSure()){
				gameBack();
			}else{
				setVisible(false);
			}
			if(ADInfo.isADSubPayOpen()&&OpenScreen.isCaseA!=0){
				GMain.crossInterface.setGDT(0);
			}
		}
		/**
		 * The panels slide out over 0.5 s and stop taking touches, so a second tap cannot restart
		 * the countdown. PAUSE_OUT then waits 3 s before unpausing.
		 */
		public void continueGame(){
			sprite.free();
			sprite = GData.getParticleSprite("countDown");
			sprite.setTransform(true);
			sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
			addActor(sprite);
			
			continueGroup.addAction(Actions.moveBy(250, 0, 0.5f, Interpolation.pow3In));
			continueGroup.setTouchable(Touchable.disabled);
			exitGroup.addAction(Actions.moveBy(-250, 0, 0.5f, Interpolation.pow3In));
			exitGroup.setTouchable(Touchable.disabled);
			setStatus(PAUSE_OUT);
			if(ADInfo.isADSubPayOpen()&&GMain.crossInterface.getBannerType()==0){
				GMain.crossInterface.clearBanner();
			}
		}
	
		/**
		 * Sums treasure, cbox and fbox counts. The warning shows only in game mode 1 with at least
		 * one. Confirming ends the round, and cancelling reshows the panel and resumes. Returns
		 * true when the dialog is shown.
		 */
		public boolean endlessSure(){
			int num = GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount();
			if(GPlayData.getGameMode() == 1 && num != 0){
				final DialogManager.SimpleDialog sd = DialogManager.getInstance().CreateSimpleDialog();
				sd.setTxt("已获得"+num+"个宝箱，退出将无法获得\n是否仍要退出？");
				sd.getBtnBuy().addListener(new BtnClickListener(){
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					@Override
					public void onClick(InputEvent event) {
						gameBack();
					}
				});
				sd.getBtnCancle().addListener(new BtnClickListener(){
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					@Override
					public void onClick(InputEvent event) {
						setVisible(true);
						continueGame();
						sd.exitAction();
					}
				});
				return true;
			}else{
				return false;
			}
		}
		public void free(){
			sprite.free();
			remove();
		}
		
		/**
		 * Order: clear the banner, remove this panel, end the map rush, settle the round with
		 * false, then unpause.
		 */
		public void gameBack(){
			if(GMain.crossInterface.getBannerType()==1||GMain.crossInterface.getBannerType()==0){
				GMain.crossInterface.clearBanner();
			}
			free();
			GMap.rushOver();
			GPlayData.account(false);
			GScene.pauseGame(false);
		}
		/**
		 * setStatus comes first so PAUSE_IN times from zero. The two panels start 250 px off
		 * opposite edges and slide in over 1 s. Exit is disabled up to max rank 3. Its disabled
		 * image is the gray tint, and the click handler also checks isDisabled.
		 */
		public void init(){
			setStatus(PAUSE_IN);
			
			addActor(CommonUtils.createImgMask(.8f));
			
			continueGroup = new Group();
			continueGroup.setTransform(false);
			
			Image img = new Image(playAtlas.findRegion("continue_bg"));
			TextureRegionDrawable up = new TextureRegionDrawable(playAtlas.findRegion("continue"));
			Drawable down = new TextureRegionDrawable(playAtlas.findRegion("continue"));
			down = ((TextureRegionDrawable) down).tint(Color.GRAY);
			btnContinue = new ImageButton(up, down);
			btnContinue.setPosition(53, 60);
			btnContinue.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button");
					continueGame();
				}
			});
			
			continueGroup.addActor(img);
			continueGroup.addActor(btnContinue);
			continueGroup.setPosition(GMain.gameWidth(), GMain.centerY());
			continueGroup.addAction(Actions.moveBy(-250, 0, 1, Interpolation.pow3Out));
			addActor(continueGroup);
			
			exitGroup = new Group();
			exitGroup.setTransform(false);
			img = new Image( playAtlas.findRegion("exit_bg"));
			up = new TextureRegionDrawable(playAtlas.findRegion("exit"));
			down = new TextureRegionDrawable(playAtlas.findRegion("exit"));
			down = ((TextureRegionDrawable) down).tint(Color.GRAY);
			ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(null, null, null, up, down, null);
			style.imageDisabled = down;
			btnExit = new ImageButton(style);
			btnExit.setPosition(44, 57);
			btnExit.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(!btnExit.isDisabled()){
						GSound.playSound("sure");
						backMenu();
					}
				}
			});
			if(GUserData.getUserData().getMaxRank()<=3){
				btnExit.setDisabled(true);
			}
			exitGroup.addActor(img);
			exitGroup.addActor(btnExit);
			exitGroup.setPosition(-250, GMain.centerY());
			exitGroup.addAction(Actions.moveBy(250, 0, 1, Interpolation.pow3Out));
			addActor(exitGroup);
			
			sprite = GData.getParticleSprite("pause1");
			sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
			sprite.setTransform(true);
			addActor(sprite);
		}
	}
	
	/**
	 * With revives left, shows a dialog offering back or revive. With none, it settles at once
	 * through back. back unpauses and settles by game mode the same way as the settle runnable.
	 */
	public class ReviveUI extends Group{
		public ReviveUI(){
			init();
			System.out.println("GPlayUI.ReviveUI.ReviveUI()");
		}
		
		public void back(){
			remove();
			GScene.pauseGame(false);
			int type = GPlayData.getGameMode();
			switch(type){
			case 0:
			case 2:
			case 3:
				GPlayData.account(false);
				break;
			case 1:
				GPlayData.account(true);
				break;
			}
		}

		private ImageButton btnBack;
		private ImageButton btnRevive;
		public void init(){

			Test.gameFailStatistical();
			if(GPlayData.getReviveLast() > 0){
				
				GShapeSprite bg = new GShapeSprite();
				bg.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
				bg.setColor(0,0,0,0.7f);
				addActor(bg);
				
				Image img = new Image(playAtlas.findRegion("revive_bg"));
				float x = GMain.centerX() - img.getWidth()/2;
				float y = GMain.centerY() - img.getHeight()/2;
				img.setPosition(x, y);
				addActor(img);

				// In game mode 1 while still behind the pursued friend, shows the gap, using the
				// bepurseScore that checkOvertake last set: 9000 minus 7500 shows 1500.
				if(GPlayData.getGameMode() == 1 && GPlayData.getScore() < bepurseScore){
					Image i = new Image(playAtlas.findRegion("9"));
					CoordTools.locateTo(img, i, -30, 0-i.getHeight()+10);
					addActor(i);

					Image i1 = new Image(playAtlas.findRegion("38"));
					CoordTools.locateTo(img, i1, 58, 0-i1.getHeight()+10);
					addActor(i1);

					GNumSprite score = new GNumSprite(playAtlas.findRegion("num_yellow"), bepurseScore-GPlayData.getScore(),-2,(byte)4);

					CoordTools.locateTo(img, score,173 , 0-i1.getHeight()+28 + 3);
					addActor(score);
				}
				
				GNumSprite numSprite = new GNumSprite(playAtlas.findRegion("num_yellow"), GPlayData.getReviveLast(), -2,(byte)4);
				numSprite.setPosition(150 + x, 37 + y);
				addActor(numSprite);

				TextureRegionDrawable up = new TextureRegionDrawable(playAtlas.findRegion("back"));
				Drawable down = new TextureRegionDrawable(playAtlas.findRegion("back"));
				down = ((TextureRegionDrawable) down).tint(Color.GRAY);
				btnBack = new ImageButton(up, down);
				btnBack.setPosition(70 + x, 50 + y);
				btnBack.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("back");
						back();
					}
				});
				addActor(btnBack);
				
				up = new TextureRegionDrawable(playAtlas.findRegion("revive"));
				down = new TextureRegionDrawable(playAtlas.findRegion("revive"));
				down = ((TextureRegionDrawable) down).tint(Color.GRAY);
				btnRevive = new ImageButton(up, down);
				btnRevive.setPosition(230 + x, 50 + y);
				btnRevive.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("sure");
						revive();
					}
				});
				addActor(btnRevive);
				
					// The cost number turns gray while the revive button is pressed, matching its
					// tint. It ignores touches so they fall through to the button.
					GNumSprite cost = new GNumSprite(playAtlas.findRegion("num_brown"), 
							GPlayData.getReviveDiamond(), -3){
						@Override
						public void draw(Batch batch, float parentAlpha) {
							setColor( btnRevive.isPressed()?Color.GRAY:Color.WHITE); 
							super.draw(batch, parentAlpha);
						}
					};
					cost.setPosition(x + 316, y + 70);
					cost.setTouchable(Touchable.disabled);
					addActor(cost);
			}else{
				back();
			}
		}
		
		public void revive(){
			remove();
		}
	}
	/**
	 * Recomputes the same three-count sum as endlessSure on every draw.
	 */
	private class TreasureCounter extends GImage{
		private GNumSprite num = new GNumSprite(playAtlas.findRegion("24"), 0, -2);
		public TreasureCounter(){
			super(playAtlas.findRegion("23"));
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			num.setNum(GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount());
			num.setPosition(getX() + 75, getY() + 15);
			num.draw(batch, parentAlpha);
		}
	}
	/**
	 * The particle field is initialised before the constructor body adds it to effectGroup, so
	 * init must create effectGroup first.
	 */
	private class UserHPBar extends GImage{
		public UserHPBar(){
			super(playAtlas.findRegion("003"));
			effectGroup.addActor(effect);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			UserPlane up = GScene.getUserPlane();
			// Integer math multiplies before dividing: a 200 px region at hp 30 of 120 gives
			// 6000/120 = 50 px, and a health of 25.
			int w = Math.max(getRegionWidth() * up.getHp()/up.getHpMax(), 0);
			
			int health = up.getHp()*100/up.getHpMax();
			// The edge particle follows the bar's end, except when empty or at 98% and above.
			if(health <= 0 || health >= 98){
				effect.setVisible(false);
			}else{
				effect.setVisible(true);
				effect.setPosition(getX() + w, getY() + 6);
			}
			// The min keeps hp above max from drawing past the region.
			setClip(0, 0, Math.min(w, getRegionWidth()), getRegionHeight());
			super.draw(batch, parentAlpha);
		}
		private GParticleSprite effect = GData.getParticleSprite("hpBar");
	}
	/**
	 * Counts time only while a treasure or hongbao icon is shown. The particle spawns exactly
	 * once, on the frame runTime crosses 1 s, when the panel has finished its 0.5 s slide and
	 * holds still.
	 */
	private class WarningInfo extends Actor{
		TextureRegion bg = playAtlas.findRegion("30");
		TextureRegion treasure = playAtlas.findRegion("26");
		TextureRegion hongbao=GAssetsManager.getTextureAtlas("ui/ui_icon.pack").findRegion("hongbao");
		GNumSprite level = new GNumSprite(playAtlas.findRegion("32"), 1, -2);
		Label bossName;
		
		float runTime;
		
		boolean showTreasue;
		boolean showHongbao;
		
		public WarningInfo(){
			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			
			bossName = new Label("boss名字", 
					new Label.LabelStyle(font, Color.WHITE));
			bossName.setAlignment(9); // 左对齐、垂直居中
			bossName.setColor(1, 0.71f, 0, 1);	
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			if( showTreasue || showHongbao){
				runTime += delta;
				if( runTime >= 1 && runTime - delta < 1){
					treasureEff = GData.getParticleSprite("treasure");
					effectGroup.addActor(treasureEff);
					treasureEff.setPosition( getX() + 277 , getY() + 10);
				}
			}
		}
		GParticleSprite treasureEff;
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX(), y = getY(), ox = getOriginX(), oy = getOriginY();
			float sx = getScaleX(), sy = getScaleY(), r = getRotation();
			Color c = getColor();
			// parentAlpha is folded into the colour so the panel fades with its parents.
			batch.setColor( c.r, c.g, c.b, c.a * parentAlpha );
			batch.draw(bg, 
					x, y, ox, oy, 
					bg.getRegionWidth(), bg.getRegionHeight(), 
					sx, sy, r );

			level.setPosition( x + 55, y + 6);
			level.draw(batch, parentAlpha);
			bossName.setPosition( x + 150, y + 5);
			bossName.draw(batch, parentAlpha);
			
			if(showTreasue)
				batch.draw(treasure, 
						x + 255, y - 10, ox, oy, 
						treasure.getRegionWidth(), treasure.getRegionHeight(), 
						sx, sy, r );
			if(showHongbao)
				batch.draw(hongbao, 
						x + 255, y - 10, ox, oy, 
						treasure.getRegionWidth(), treasure.getRegionHeight(), 
						sx, sy, r );
		}
		
		public void setBossLevel(int bossLevel){
			level.setNum(bossLevel);
		}
		
		public void setBossName(String name){
			bossName.setText(name);
		}
		
		/**
		 * Turning the icon on restarts runTime, so the 1 s particle schedule repeats for each
		 * boss; turning it off leaves runTime as is.
		 */
		public void showHongbao(boolean show){
			showHongbao = show;
			if(show)
				runTime = 0;
		}
		
		public void showTreasue(boolean show){
			showTreasue = show;
			if(show)
				runTime = 0;
		}
	}
	
}
