/*
 * Builds the scrolling rank-selection map. Four stacked layers (background, star ring, a third
 * parallax layer and the rank layer) scroll together with parallax when the player drags. Rank
 * buttons, the dotted lines between them, friend avatars and a chapter lock sit on the rank layer.
 * Everything is built inside the friend-list request callback of initFrame, in a fixed order, and
 * the scroll offset is kept in static fields so it survives the group being removed and rebuilt.
 * Tapping a rank opens its info panel, whose attack button goes through a server request before
 * entering the rank; GiftGroup is a separate offer popup whose buttons send a message number
 * chosen by gift id and whose close button drains a shared queue of deferred order callbacks.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.animation.GAnimationManager;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.RankInfo;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.ScrollBox;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;

/**
 * The constructor only stores the host screen and publishes this instance in rsGroup; all content
 * is built later by the init methods below.
 */
public class RankSelectGroup extends UIFrameGroupImpl {
	 
	/**
	 * Most recently constructed instance; whenRemove sets it back to null.
	 */
	public static RankSelectGroup rsGroup;
	/**
	 * Scroll states for updatePostion: STOP drops any pending offset, MOVE applies disY once, and
	 * FLING applies it on each step while it decays toward zero.
	 */
	private static final int STOP = -1;
	private static final int MOVE = 1;
	private static final int FLING = 2 ;
	/**
	 * Rank-layer offset kept across instances: initPosition stores the offset it applies,
	 * whenRemove stores the layer's final y, and initFrame replays it when the map is rebuilt
	 * without a new rank.
	 */
	private static float posY;
	/**
	 * Heights of the four map layers, filled in by initMap; the last one includes paddingTop.
	 */
	private int[] hs;
	private UIFrameImpl screen;
	/**
	 * Pending vertical offset for the rank layer; the other layers move by it times their parallax
	 * factor.
	 */
	protected float disY;
	private int state = STOP;

	private TextureAtlas ATLASRankSelect;

	private SimpleButton chuangguanBtn;


	private static TextureAtlas textureAtlas;

	/**
	 * Ranks numbered at or above this value answer a tap with a toast instead of opening, except
	 * the last rank, GUserData.MAX_RANK.
	 */
	private int limitRank = 81;
	public int getLimitRank() {
		return limitRank;
	}

	public void setLimitRank(int limitRank) {
		this.limitRank = limitRank;
	}


	/**
	 * Set before returning from a freshly cleared rank: the highest rank then starts gray, its
	 * incoming dotted line animates open and then reveals it, and the flag is cleared at the end
	 * of that animation.
	 */
	private static boolean newRank = false;
	public static void setNewRank() {
		newRank = true;
	}

	/**
	 * Rank to jump to once the map is built; initFrame consumes it and resets it to -1, which
	 * means no jump.
	 */
	public static int gotoRank = -1;
	public static void setGotoRank(int gotoRank) {
		RankSelectGroup.gotoRank = gotoRank;
	}

	public static int getGotoRank() {
		return gotoRank;
	}

	/**
	 * Sized by the number of rank positions, so GUserData.MAX_RANK must not exceed it; index i
	 * holds rank i + 1.
	 */
	private  RankItem[] items = new RankItem[CommonUtils.rankPosition.get(3).size()];

	/**
	 * Same indexing as items; entries stay null when the friend list is empty.
	 */
	private  Friends[] frienditems = new Friends[CommonUtils.rankPosition.get(3).size()];
	/**
	 * Layers in drawing order: 0 background, 1 star ring, 2 the third parallax layer, 3 the rank
	 * layer, which is the only one checked against the screen bounds.
	 */
	private ArrayList<ManageGroup> rankMaps = new ArrayList<ManageGroup>();
	/**
	 * Screen height captured in initMap; each factor divides a layer's extra height over the
	 * screen by the rank layer's extra height.
	 */
	private float mapH;
	// parallax factors of the map layers relative to the rank layer
	private float bgF;
	private float starF;
	private float consF;
	/**
	 * Works out to exactly 1, so the rank layer moves by the full disY.
	 */
	private float rankF;
	private int maxRank;
	private GParticleSprite pStar, pTop, pMap;
	/**
	 * True until the first build scrolls the map to the highest unlocked rank; later builds
	 * restore posY instead.
	 */
	private static boolean isFirst = true;
	private Image keyBg;
	private GNumSprite keyNum;
	/**
	 * Missing keys for the chapter being opened, set by the lock dialog's confirm button and read
	 * by ChapterLock.openChapter to charge 10 diamonds per key.
	 */
	int leftNum;

	/**
	 * Empty space below the first rank on the rank layer, set to 100 in initMap and applied by
	 * initMap3Pos.
	 */
	private int paddingTop;

	private ChapterLock lock;
	private int selectRank;
	private int opendRank;
	private int selectChapter;
	private int opendChapter;
	private TextureAtlas ATLASBG;
	private Image bottomMask;
	private  GParticleSprite activitySprite;
	private  Image activityImage;

	public RankSelectGroup(UIFrameImpl screen) {
		this.screen = screen;
		rsGroup = this;
	}

	/**
	 * Shared queue of callbacks deferred until a purchase finishes; GiftGroup adds to it in bomb
	 * mode, and its close button runs and removes the head entry.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

	/**
	 * Queues the callback; the result is always true.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	/**
	 * Clamps disY so the rank layer's bottom never rises above y 0 and its top never drops below
	 * the screen top. For example, with the layer at y -50 a drag of +80 becomes +50, leaving y at
	 * 0. The other layers follow through their factors, so only the rank layer needs checking.
	 */
	private void checkBounds() {
		if (disY > 0) {
			if (rankMaps.get(3).getY() + disY > 0) {
				disY = -rankMaps.get(3).getY();
			}
		} else if (disY < 0) {
			float y = rankMaps.get(3).getY();
			if (y + rankMaps.get(3).getHeight() + disY < GMain.gameHeight()) {
				disY = GMain.gameHeight()
						- (rankMaps.get(3).getY() + rankMaps.get(3).getHeight());

			}

		}
	}

	/**
	 * Applies one scroll step and reports whether more steps are needed; the touch-up action keeps
	 * calling it until it returns false. Bounds are clamped before moving, so a fling into an edge
	 * stops there. FLING example: disY 2.5 moves the map 2.5, 1.5 and then 0.5; the next decay
	 * gives -0.5, and that sign change stops it.
	 */
	private boolean updatePostion() {
		checkBounds();
		switch (state) {
			case STOP:
				// Zeroing here keeps a stray offset from leaking into the next MOVE or FLING.
				disY = 0;
				break;
			case MOVE:
				rankMaps.get(0).moveBy(0, disY * bgF);
				rankMaps.get(1).moveBy(0, disY * starF);
				rankMaps.get(2).moveBy(0, disY * consF);
				rankMaps.get(3).moveBy(0, disY);
				// MOVE is single-shot; disY is kept so that touchUp can reuse the last drag delta
				// as the fling speed.
				state = STOP;
				break;
			case FLING: {
				rankMaps.get(0).moveBy(0, disY * bgF);
				rankMaps.get(1).moveBy(0, disY * starF);
				rankMaps.get(2).moveBy(0, disY * consF);
				rankMaps.get(3).moveBy(0, disY);
				// slow down by one unit per step and stop once the direction flips
				float lastDisY = disY;
				if (disY < 0) {
					disY += 1;
				} else if (disY > 0) {
					disY -= 1;
				}
				// The decay is one unit per call and is not scaled by frame time.
				if (lastDisY >= 0 && disY <= 0 || lastDisY <= 0 && disY >= 0) {
					state = STOP;
				}
				break;
			}
			default:
				break;
		}
		return state != STOP;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	public SimpleButton getChuangguanBtn() {
		return chuangguanBtn;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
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
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initConfig() {

		// Sets the shared screen chrome for this view: no background image, the bottom bar hidden,
		// the treasure, option and message buttons shown, and the VIP button shown only when the
		// SDK is present.
		super.initConfig();
		setUIID(MainUI.RANKSELECT);
		screen.getMessageBtn().setVisible(false);
		screen.setImgBg(null);
		screen.getImgBottom().setVisible(false);
		screen.getTreasureBtn().setVisible(true);
		if (!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
		}
		screen.getOptionBtn().setVisible(true);
		screen.getMessageBtn().setVisible(true);

	}

	@Override
	public void initData() {
		super.initData();
		// Both the selected and the opened rank start at the highest unlocked rank.
		opendRank = GUserData.getUserData().getMaxRank();
		selectRank = opendRank;
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// The map is built inside this request's callback whatever its status code, because
		// initRanks reads the friend list to decide whether to add friend avatars.
		NetUtil.Request request = new NetUtil.Request();
		request.getFriendList();
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int statusCode) {


				// Order matters: initMap creates the four layers that every later step adds to,
				// and initRanks creates pTop, which initMap3Pos resets. initMap3Pos must run after
				// every rank-layer actor exists, so all of them get the same paddingTop shift
				// before initPosition reads item positions.
				initMap();
				initStars();
				initCons();
				initStarParticles();
				initRanks();
				initChapterName();
				initChapterLock();

				initMap3Pos();
				initKeys();

				// The first build, or a return with a freshly cleared rank, scrolls to the highest
				// unlocked rank. Otherwise the offset saved in posY is replayed as a single MOVE
				// from the layers' starting y of 0.
				if (isFirst || newRank) {
					initPosition(GUserData.getUserData().getMaxRank());
					isFirst = false;
				} else {
					disY = posY;
					state = MOVE;
					updatePostion();
					disY = 0;
				}
				initMaskBottom();
				initTip();
				initTeach_checkfriend();
				// A pending gotoRank scrolls again to that rank and opens its info panel.
				if (gotoRank != -1) {
					isGOto(gotoRank);

				}
				gotoRank = -1;
				super.response(statusCode);
				}
		});

	}



	@Override
	public void initListener() {

		super.initListener();

		// Drags move the map step by step, and releasing starts a fling that decays on its own.
		addListener(new ActorGestureListener() {
			@Override
			public void pan(InputEvent event, float x, float y,
							float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				// Blocks RankItem taps while dragging, so a drag that ends over a rank does not
				// open it.
				canClick = false;
				// The raw drag distance becomes the step; positive values move the layers up.
				disY = deltaY;
				if (disY == 0) {
					state = STOP;
				} else {
					state = MOVE;
				}
				updatePostion();
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
								  int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
				// Switching to FLING keeps the last drag delta in disY, so the map coasts at that
				// speed per step. The added action runs every frame and finishes once
				// updatePostion reports STOP.
				state = FLING;
				canClick = true;
				addAction(new Action() {
					@Override
					public boolean act(float delta) {
						return !updatePostion();
					}
				});
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}



	@Override
	public void initParticles() {
		super.initParticles();
	}

	/**
	 * Scrolls so the given rank's item sits 300 units above the group's bottom, clamped by
	 * checkBounds. It offsets from the layers' current position, which is why isGOto resets them
	 * first. Example: an item at y 1500 gives posY -1200, which moves the rank layer down 1200 and
	 * the background by 1200 times bgF.
	 */
	public void initPosition(int rank) {
		posY=300-items[rank - 1].getY();
		disY=posY;
		state = MOVE;
		updatePostion();
		disY=0;
	}

	@Override
	public void initRes() {
		super.initRes();
		// All three atlases are registered with DisposeTools for disposal at scene end.
		ATLASRankSelect = getTextureAtlas("ui/ui_ranselect.pack");
		ATLASBG = getTextureAtlas("ui/ui_rankbg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranselect.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_rankbg.pack");

		textureAtlas = GAssetsManager.getTextureAtlas("ui/ui_gift.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_gift.pack");
	}

	@Override
	public void initTeach() {
	}
	/**
	 * Starts a one-off guide that darkens the screen and points at the rank matching the player's
	 * progress. The NetUtil.isTeachA branch covers highest ranks 2 and 3; the other branch covers
	 * 1, 2 and 3, and its rank 1 guide has no hasTeach check, so it starts on every build while
	 * the highest rank is 1. Each return leaves the whole method once that guide has already been
	 * shown.
	 */
	public void initTeach_checkfriend() {
		if (NetUtil.isTeachA()) {
			if (GUserData.getUserData().getMaxRank() == 2) {
			if(UITeach.hasTeach(0)){
				return;
			}
			UITeach teach = new UITeach(0);
			teach.begin();
			teach.delay(0.5f);
			teach.blackBg();	
			teach.pointTo(items[1]);
			teach.end();
			}
			if (GUserData.getUserData().getMaxRank() == 3) {
				if(UITeach.hasTeach(2)){
					return;
				}
				UITeach teach = new UITeach(2);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();	
				teach.pointTo(items[2]);
				teach.end();
				}
		} else {
			if (GUserData.getUserData().getMaxRank() == 1) {
			UITeach teach = new UITeach(-1);
			teach.begin();
			teach.delay(0.7f);
			teach.blackBg();
			teach.pointTo(items[0]);
			teach.end();	
			}
			if (GUserData.getUserData().getMaxRank() == 2) {
				if(UITeach.hasTeach(12)){
					return;
				}
				UITeach teach = new UITeach(12);
				teach.begin();
				teach.delay(0.7f);
				teach.blackBg();
				teach.pointTo(items[1],true,0,GStrRes.teach49.get(),1);
				teach.end();	
				}
			if (GUserData.getUserData().getMaxRank() == 3) {
				if(UITeach.hasTeach(15)){
					return;
				}
				UITeach teach = new UITeach(15);
				teach.begin();
				teach.delay(0.7f);
				teach.blackBg();
				teach.pointTo(items[2]);
				teach.end();	
				}
		}

	}

	/**
	 * Places a lock only when the highest rank is the first rank of a chapter other than the first
	 * and that chapter is still locked; a chapter holds 8 ranks. Example: highest rank 9 gives
	 * chapter 9 / 8 + 1 = 2, and 9 % 8 == 1, so a lock centered on items[8] guards chapter 2.
	 */
	private void initChapterLock() {
		if (!GUserData.getUserData().isChapterUnlock(
				GUserData.getUserData().getMaxRank() / 8 + 1)
				&& GUserData.getUserData().getMaxRank() % 8 == 1
				&& GUserData.getUserData().getMaxRank() != 1) {
			lock = new ChapterLock(GUserData.getUserData().getMaxRank() / 8 + 1);
			rankMaps.get(3).addActor(lock);
			lock.setPosition(
					items[GUserData.getUserData().getMaxRank() - 1].getX(Align.center)
							- lock.getWidth() / 2,
					items[GUserData.getUserData().getMaxRank() - 1]
							.getY(Align.center)
							- lock.getHeight() / 2);
			// With newRank set, the lock starts invisible, and the dotted line animation in
			// initRanks fades it in.
			if (newRank) {
				CommonUtils.setAlpha(lock, 0);
			}
		}

	}

	private void initChapterName() {
		// cityRes must have at least as many entries as rankPosition.get(4) has points, since each
		// index picks one atlas region.
		String[] cityRes = {"62","63","64","65","66","67","72","73","69","68","74","75"};
		
		ArrayList<Vector2> vs = CommonUtils.rankPosition.get(4);
 
		for(int i=0;i<vs.size();i++ ){
			Image img=new Image(ATLASRankSelect.findRegion(cityRes[i]));
			rankMaps.get(3).addActor(img);
			img.setPosition(vs.get(i).x, vs.get(i).y);
		}
	}

	private void initCons() {
	}

	private void initKeys() {
		// The key counter is added to this group rather than to a map layer, so it stays fixed
		// while the map scrolls.
		keyBg = new Image(ATLASRankSelect.findRegion("44"));
		addActor(keyBg);
		keyBg.setPosition(-2, 150);
		keyNum = new GNumSprite(ATLASRankSelect.findRegion("45"), GUserData
				.getUserData().getKeyNum(), -3);
		addActor(keyNum);
		CoordTools.locateTo(keyBg, keyNum, 45, 13);

	}

	/**
	 * Creates the four layers at y 0 with the heights in hs and derives the parallax factors, so
	 * every layer reaches its own top when the rank layer reaches its top. For a screen height of
	 * 800, bgF = (2048 - 800) / (10276 - 800) ≈ 0.13, starF ≈ 0.34 and consF ≈ 0.89.
	 */
	private void initMap() { 
		paddingTop = 100;
		hs = new int[] { 2048, 4000, 9200, paddingTop + 10176 };
		for (int i = 0; i < 4; i++) {

			ManageGroup group = new ManageGroup();
			rankMaps.add(group);
			addActor(group);
			group.setBounds(0, 0, GMain.gameWidth(), hs[i]);
		}
		// The culling area is the screen rectangle, so children lying outside it are skipped when
		// drawing.
		setCullingArea(new Rectangle(0, 0, GMain.gameWidth(),
				GMain.gameHeight()));

		mapH = GMain.gameHeight();
		bgF = (hs[0] - mapH) / (hs[3] - mapH);
		starF = (hs[1] - mapH) / (hs[3] - mapH);
		consF = (hs[2] - mapH) / (hs[3] - mapH);
		rankF = (hs[3] - mapH) / (hs[3] - mapH);

		Image img = new Image(ATLASBG.findRegion("1"));
		rankMaps.get(0).addActor(img);

		pMap = GData.getNewParticleSprite("UI40_MAP_ditu");
		PEffectGroup pGroup = new PEffectGroup();
		pMap.setAdditive(false);
		pGroup.addActor(pMap);
		// Centers the map particle at x 240, halfway up the background layer.
		pGroup.setPosition(240, hs[0] / 2f, Align.center);
		rankMaps.get(0).addActor(pGroup);

	}

	/**
	 * Shifts every actor already on the rank layer up by paddingTop, leaving that much space below
	 * the first rank. Only actors present at this point are shifted, so anything added later has
	 * to include the padding itself.
	 */
	private void initMap3Pos() {
		for (Actor actor : rankMaps.get(3).getChildren()) {
			actor.moveBy(0, paddingTop);

		}
		// pTop was shifted too; this puts it back at the bottom edge of the layer.
		pTop.setY(0);
	}

	/**
	 * The bottom mask is added after the layers, so it draws over the scrolling map, pinned 480
	 * wide to the screen bottom.
	 */
	private void initMaskBottom() {
		bottomMask = new Image(ATLASRankSelect.findRegion("201"));
		addActor(bottomMask);
		bottomMask.setWidth(480);
		CoordTools.MarginScreenBottom(bottomMask, 0);
	}

	private void initRank() {
		RankInfo[] rankInfo = new RankInfo[97];
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i] = new RankInfo(i);
			rankInfo[i].setLock(false);
		}
	}

	/**
	 * Builds a RankItem for each rank from rankInfo[i + 1], so GUserData's rank info array is read
	 * from index 1. The connecting lines come next, and the items are added after them so they
	 * draw on top; pTop goes last on the rank layer.
	 */
	private void initRanks() {

		RankInfo[] rankInfo = GUserData.getUserData().getRankInfo();
		maxRank = GUserData.MAX_RANK;
		for (int i = 0; i < maxRank; i++) {
			items[i] = new RankItem();
			items[i].create(rankInfo[i + 1]);
			Vector2 vs = CommonUtils.rankPosition.get(3).get(i);
			items[i].setPosition(vs.x, vs.y);
			if(GFriend.getFrindArray().size>0){
				frienditems[i]=new Friends();
				frienditems[i].setPosition(vs.x-30, vs.y-30);
				frienditems[i].create(rankInfo[i + 1]);
			}
		}
		// Without a new rank, the highest rank shows its active particles if its chapter is open
		// and otherwise stays gray until the lock is opened.
		if (!newRank) {
			if (GUserData.getUserData().isChapterUnlockByRank(
					GUserData.getUserData().getMaxRank())) {
				items[GUserData.getUserData().getMaxRank() - 1].setParticles();
			} else {
				items[GUserData.getUserData().getMaxRank() - 1].setBlack();
			}
		} else {
			items[GUserData.getUserData().getMaxRank() - 1].setBlack();
		}
		for (int i = 0; i < maxRank; i++) {
			// Only the final rank gets a line running 300 units straight down from it, always
			// grayed.
			if (i >= maxRank - 1) {
				DotLine line = new DotLine(ATLASRankSelect.findRegion("1112"),
						items[i].getX(Align.center), items[i].getY(Align.center) + 10,
						items[i].getX(Align.center), items[i].getY(Align.center) - 300);
				line.setBlack();
				rankMaps.get(3).addActor(line);

			} else {
				DotLine line = new DotLine(ATLASRankSelect.findRegion("1112"),
						items[i].getX(Align.center), items[i].getY(Align.center) + 10,
						items[i + 1].getX(Align.center), items[i + 1].getY(Align.center) +10);
				rankMaps.get(3).addActor(line);
				// A line is gray once it ends past the highest unlocked rank. With highest rank 5,
				// the line from rank 5 to rank 6 (i = 4) is gray and the one from rank 4 to rank 5
				// is not.
				if (i + 1 >= GUserData.getUserData().getMaxRank()) {
					line.setBlack();
				}
				// With newRank set, the line into the highest rank is grayed and then animated
				// open. After openAction's delay the new rank is whitened and lit, or, when it
				// starts a new chapter, the lock fades in instead. Example: highest rank 9
				// animates the rank 8 to rank 9 line (i = 7) and ends by fading in the chapter 2
				// lock.
				if (newRank && i + 2 == GUserData.getUserData().getMaxRank()) {
					line.setBlack();
					addAction(Actions.sequence(line.openAction(), new Action() {
						@Override
						public boolean act(float delta) {
							if (GUserData.getUserData().getMaxRank() % 8 != 1
									|| GUserData.getUserData().getMaxRank() == 1) {
								items[GUserData.getUserData().getMaxRank() - 1]
										.setWhite();
								items[GUserData.getUserData().getMaxRank() - 1]
										.setParticles();

							} else {
								lock.addAction(Actions.alpha(1, 0.3f));
							}
							newRank = false;
							return true;
						}
					}));
				}
			}

		}
		for (int i = 0; i < maxRank; i++) {
			rankMaps.get(3).addActor(items[i]);
			// Friend markers are added under the same non-empty friend list check that created
			// them.
			if(GFriend.getFrindArray().size>0){
				rankMaps.get(3).addActor(frienditems[i]);
			}

		}
		pTop = GData.getNewParticleSprite("maptop");
		rankMaps.get(3).addActor(pTop);
	}

	private void initStarParticles() {
	}
 
	private void initStars() {

		// The star ring particle is centered in the star layer; hs[1] / 2 is integer division,
		// giving 2000.
		pStar = GData.getNewParticleSprite("UI40_MAP_ring");
		pStar.setPosition(240, hs[1] / 2 , Align.center);
		rankMaps.get(1).addActor(pStar);
		
		Image img;
		// cityRes needs at least as many entries as rankPosition.get(0) has points.
		String[] cityRes = {"111","115","114","111","115","114"};
		ArrayList<Vector2> vs = CommonUtils.rankPosition.get(0);
		for (int i = 0; i < vs.size(); i++) { 
			img = new Image(ATLASRankSelect.findRegion(cityRes[i]));
			rankMaps.get(1).addActor(img);
			img.setPosition(vs.get(i).x, vs.get(i).y);
		}
	}

	/**
	 * Shows the activity tip, with a glow particle centered on it, only when the story mode is not
	 * 0.
	 */
	public void initTip() {
		if (GUserData.getUserData().getStoryMode()==0) {
			return;
		}
		activityImage = new Image(CommonUtils.getPublicAtlas().findRegion(
				"tip2"));
		
		CoordTools.horizontalCenter(activityImage);
		
		
		activityImage.setY(155);
		activitySprite = new GParticleSprite("activityTip/UI_server_light.px") ;
		 
		CoordTools.centerTo(activityImage, activitySprite);
		
		addActor(activityImage);
		addActor(activitySprite);

	}

	/**
	 * Reverts a plane switch once, because setIsChangePlane(1) makes later calls return at once.
	 * If slot 0 does not hold plane 23, plane 23 is simply removed from the bag. Otherwise it
	 * chains server calls: grant equipment 8, equip it by its bag flag, sell the old plane, then
	 * add the gold held before the chain minus the gold after the sale and remove the old plane
	 * from the bag. The local flags and the record are written right away, before any reply.
	 */
	public static void pressCancle() {

		if (GUserData.getUserData().getIsChangePlane() == 1) {
			return;
		} else {
			 if (GUserData.getUserData().getEquip((byte) 0).getId() != 23) {
				GUserData.getUserData().removeBagPlaneItem(0, (byte) 23);
				GUserData.getUserData().setIsChangePlane(1);
				GUserData.getUserData().setCurPlaneProperty(2);
				GRecord.writeRecorddata(0);

			}
			else {
				NetUtil.Request request = new NetUtil.Request();
				request.getAward(new String[]{"Equipment@8@-1@1"});
            	request.addListener(new NetUtil.RequestListener() {
   					
   					@Override
   					public void response(int statusCode) {
   						// Only a 200 reply continues; tempId and goldnum capture the old plane and
   						// the gold before the switch.
   						if (statusCode == 200) {

   							short tempId = GUserData.getUserData().getEquip((byte) 0).getId();
   							int goldnum=GUserData.getUserData().getGold();
   		   					NetUtil.Request request1 = new NetUtil.Request();
   		   					int flag=GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 8).getFlag();
   		   					request1.equip(flag);
   		   					request1.addListener(new NetUtil.RequestListener() {
   		   						@Override
   		   						public void response(int statusCode) {
   		   							// The sell and gold steps below run whatever their own status
   		   							// codes are.
   		   							if(statusCode== 200){
   		   							NetUtil.Request request = new NetUtil.Request();
   		   							request.sell(0, new int[]{GUserData.getUserData().getBagPlaneItemFlag(0, (byte)(tempId))});
   		   							request.addListener(new NetUtil.RequestListener() {
   		   				               	@Override
   		   				            	public void response(int statusCode) {
   							   							NetUtil.Request request = new NetUtil.Request();
   							   						int goldnum2=GUserData.getUserData().getGold();
   							   						// pay back the gold difference left after selling the old plane
   							   						request.addGold(new String[]{"Gold@" + (goldnum-goldnum2)});
   							   							request.addListener(new NetUtil.RequestListener(){
   							   								@Override
   					   										public void response(int statusCode) {
   							   									GUserData.getUserData().removeBagPlaneItem(0, (byte) tempId);
   							   							super.response(statusCode);
   							   								}
   							   						});
   		   				            		}
   										});

   		   								// The user plane refreshes as soon as the equip call
   		   								// succeeds, without waiting for the sale.
   		   								GScene.getUserPlane().updateUserEquip();
   		   							}
   		   							super.response(statusCode);
   		   						}
   							});
   							
   						}
   				
   						super.response(statusCode);
   					}
   				}) ;

				// These run as soon as the award request is sent, not after its reply.
				GUserData.getUserData().setIsChangePlane(1);
				GUserData.getUserData().setCurPlaneProperty(2);
				GRecord.writeRecorddata(0);

			}

		}

	}

	private void setChuangguanBtn() {
		chuangguanBtn = new SimpleButton(ATLASRankSelect.findRegion("chuangguan"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						GiftGroup giftGroup=new GiftGroup(1);
						GStage.addToLayer(GLayer.top,giftGroup);
					}
				}).create();
		CoordTools.MarginScreenLeft(chuangguanBtn, 10);
		CoordTools.MarginScreenTop(chuangguanBtn, 585);
		addActor(chuangguanBtn);
	}

	private void test() {
		addActor(new DotLine(ATLASRankSelect.findRegion("1112"), 100, 100, 400, 600));
	}

	/**
	 * Friend avatar tile on the map: a background, the avatar at 0.4545 scale and the name label.
	 * Type 0 opens the friend's info panel on tap; any other type opens a ScrollBox over alist,
	 * which lists every friend on the same rank.
	 */
	public class FriendItem extends SlidingList.SlidingItem {
	private GFriend data;
	private Image bg;
	private Image imgIcon;
	private Label nameLabel;
	private int type;
	private SlidingList list;
	private Vector2 locVector2;
	 
	/**
	 * Replaced by Friends.create with the items of every friend sharing this rank.
	 */
	ArrayList<Actor> alist=new ArrayList<Actor>();
	public GFriend getData() {
		return data;
	}
	private FriendItem me=this;
	public void setArray(ArrayList<Actor> alist){
		this.alist=alist;
	}
	public void setData(GFriend data) {
		this.data = data;
	}

	public Vector2 setLoc(float x,float y) {
		locVector2=new Vector2(x, y);
		return locVector2;
	}
	public FriendItem(GFriend data) {
		this.data = data;
		bg = new Image(ATLASRankSelect.findRegion("200"));

		setWidth(bg.getWidth());
		addActor(bg);

		imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
		 
		imgIcon.setScale(0.4545454545f);
		imgIcon.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				// The box shows at most four rows of 59 units each, so six friends give 4 * 59 =
				// 236.
				if(type!=0){
					int num=4;
					int i=alist.size()<4?alist.size():num;
					new ScrollBox(alist, i*59, 128, 0,true);
				}else{
					PlayerinfoGroup pI=new PlayerinfoGroup(data, 0, list);
					 GStage.addToLayer(GLayer.top, pI);
				}
				super.clicked(event, x, y);
			}
		});
		
		addActor(imgIcon);
		imgIcon.setPosition(2, 2);

		// Names longer than three characters are cut to three plus "...", so "Alexander" shows as
		// "Ale...".
		String str = data.getName().length()<=3?data.getName():data.getName().substring(0, 3)+"...";
		nameLabel = CommonUtils.getTextBitmap(str, Color.CYAN, 0.8f);
		addActor(nameLabel);
		nameLabel.setPosition(4, 60);
		 
		// Height covers the name label placed at y 60, the label itself and the background.
		setHeight( 60+nameLabel.getHeight()+bg.getHeight());
	 
	 
	}
	public void setParent(SlidingList list){
		this.list=list; 
	}
	public void setType(int type){
		this.type=type;
	}

}
/**
 * Lock marker, 128 by 122, over the first rank of a locked chapter. Tapping it opens the unlock
 * dialog for chapters below 11 and shows a toast for the rest.
 */
class ChapterLock extends ManageGroup {
	private GSimpleAnimation lock;
	private int chapter;

	public ChapterLock(int chapter) {
		this.chapter = chapter;
		initUI();
		setTouchable(Touchable.enabled);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A chapter that is already unlocked ignores the tap.
				if(chapter<11){
				if (!GUserData.getUserData().isChapterUnlock(chapter)) {
					 GStage.addToLayer(GLayer.top,new OpenUI());
					super.clicked(event, x, y);
				}
				}else{
					CommonUtils.toast("\u5f53\u524d\u7248\u672c\u6682\u672a\u5f00\u542f\uff0c\u656c\u8bf7\u671f\u5f85\uff01", Color.WHITE, 1);
				}
			}
		});


	}

	private void initUI() {
		GAnimationManager.loadBin("pointlock");
		lock = new GSimpleAnimation("pointlock", "g_0");
		addActor(lock);
		lock.setTouchable(Touchable.disabled);
		setBounds(0, 0, 128, 122);
		lock.setPosition(getWidth() / 2, getHeight() / 2);

	}

	/**
	 * Asks the server to open the chapter, and only a 200 reply changes anything. When keys fall
	 * short, 10 diamonds per missing key, counted earlier in leftNum by the dialog, are taken
	 * locally and saved. The lock then plays g_1, and 0.9 s later the highest rank is whitened and
	 * lit, the key counter is refreshed and the lock removes itself.
	 */
	public void openChapter() {
		NetUtil.Request request = new NetUtil.Request();
		request.openChapter((byte) chapter);
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int statusCode) {
				if (statusCode == 200) { 
					GUserData data = GUserData.getUserData(); 
					if (data.getKeyNum() < data.getChapterUnlockKeys()) {
						GUserData
								.getUserData()
								.setDiamond(
										GUserData.getUserData().getDiamond()
												- leftNum * 10);
						GRecord.writeRecorddata(0);
					}
					lock.changeAnimation("g_1");
					addAction(Actions.sequence(Actions.delay(0.9f),
							new Action() {
								@Override
								public boolean act(float delta) {
									items[GUserData.getUserData().getMaxRank() - 1]
											.setWhite();
									items[GUserData.getUserData().getMaxRank() - 1]
											.setParticles();
									updatekeyNumUI();
									return true;
								}
							}, Actions.removeActor()));
					super.response(statusCode);
				}
			}
		});

	}

	/**
	 * Modal unlock dialog: a full-screen mask that closes it on tap, plus the UI panel, which
	 * scales in from 20% height.
	 */
	class OpenUI extends ManageGroup {
		private Actor mask;
		private UI ui;

		public OpenUI() {
			initOpenUI();
			initActions();

		}

		private void initActions() {
			mask.addAction(Actions.alpha(.8f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));

		}

		private void initOpenUI() {
			mask = CommonUtils.createImgMask(0);
			addActor(mask);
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
			addActor(ui);
			CoordTools.center(ui);

		}

		/**
		 * Reverses the opening animation and removes the dialog after 0.3 s, once both tweens have
		 * finished.
		 */
		protected void exitAction() {
			mask.addAction(Actions.alpha(0, 0.2f));
			ui.addAction(Actions.scaleTo(1f, 0f, 0.1f));
			addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
		}

		/**
		 * The panel's contents depend on whether the player has enough keys. Short of keys, it
		 * shows the required keys, the diamond price and the missing keys; otherwise it shows only
		 * the required keys. Example: 5 keys needed and 2 held give a price of 30 and 3 missing.
		 */
		class UI extends Group implements BtnClickListener {
			private SimpleButton btnCancle;
			private SimpleButton btnSure;
			int num = RankInfo.getChapterUnlockKeys(chapter);

			public UI() {
				GUserData data = GUserData.getUserData();
				if (data.getKeyNum() < data.getChapterUnlockKeys()) {
					Image img2 = new Image(ATLASRankSelect.findRegion("46-2"));
					addActor(img2);
					GNumSprite gnum2 = new GNumSprite(ATLASRankSelect
							.findRegion("45"), RankInfo
							.getChapterUnlockKeys(chapter), -2);
					addActor(gnum2);
					gnum2.setPosition(180 + 107, 50 - 13);
					int _leftNum = data.getChapterUnlockKeys()
							- data.getKeyNum();
					GNumSprite gnum1 = new GNumSprite(ATLASRankSelect
							.findRegion("45"), _leftNum * 10, -2);
					addActor(gnum1);
					gnum1.setPosition(69 + 107, 86 - 13);
					GNumSprite gnum3 = new GNumSprite(ATLASRankSelect
							.findRegion("45"), _leftNum, -2);
					addActor(gnum3);
					gnum3.setPosition(210 + 107, 86 - 13);
					CommonUtils.fill(this, img2);
				} else {
					Image img2 = new Image(ATLASRankSelect.findRegion("46"));
					addActor(img2);
					GNumSprite gnum3 = new GNumSprite(ATLASRankSelect
							.findRegion("45"), RankInfo
							.getChapterUnlockKeys(chapter), -2);
					addActor(gnum3);
					gnum3.setPosition(180 + 107, 50 - 13);
					CommonUtils.fill(this, img2);

				}
				 
				btnCancle = new SimpleButton(ATLASRankSelect
						.findRegion("47")).create().addListener(this);
				btnSure = new SimpleButton(ATLASRankSelect.findRegion("48"))
				.create().addListener(this);
				addActor(btnCancle);
				addActor(btnSure);
				btnCancle.setPosition(30, 100);
				btnSure.setPosition(230, 100);

			}

			@Override
			public void onDown(InputEvent event) {

			}

			@Override
			public void onUp(InputEvent event) {

			}

			/**
			 * Confirm always closes the dialog and recomputes leftNum. It then opens the chapter
			 * unless the diamonds cannot cover 10 per missing key, in which case the not-enough
			 * dialog shows instead. Example: 3 missing keys cost 30 diamonds, so holding 29 blocks
			 * the request.
			 */
			@Override
			public void onClick(InputEvent event) {
				boolean isClick = true;
				if (event.getTarget().equals(btnSure)) {
					exitAction();
					GUserData data = GUserData.getUserData();
					leftNum = data.getChapterUnlockKeys()
							- data.getKeyNum();
					if (data.getKeyNum() < data.getChapterUnlockKeys()) {
						if ((GUserData.getUserData().getDiamond() < leftNum * 10)) {
							isClick = false;
							DialogManager.getInstance()
									.CreateDiamondldNotEnough();
						}

					}
					if (isClick) {
						openChapter();
					}
				}
				if (event.getTarget().equals(btnCancle)) {
					exitAction();
				}

			}

		}
	}
}

/**
 * Marker for one rank showing a friend whose highest rank equals it; when several friends share
 * the rank, the shown avatar opens a list of all of them.
 */
class Friends extends ManageGroup {
	Array<GFriend> rankFrindArray = new Array<GFriend>();
	 
	private SlidingList list;
	ArrayList<SlidingList.SlidingItem> items=new ArrayList<SlidingList.SlidingItem>();
	ArrayList<Actor> aitems=new ArrayList<Actor>();
	public Friends() {

	}
/**
 * Each call drops the previous SlidingList and rebuilds items from the friends whose maxRank
 * equals this rank. The second loop builds a separate FriendItem for the last matching friend, and
 * only that one is added as a child; it gets type 1 when two or more friends match and holds every
 * matching item through aitems. With no match, the group detaches itself from any parent and adds
 * nothing.
 */
public void create(RankInfo rankInfo){
	FriendItem item=null;
	if(list!=null){
		list.remove();
	}
	items.clear();
	for(int i=0;i<GFriend.friendCount();i++){
		if(GFriend.getFriend(i).getMaxRank()==rankInfo.getRankNum()){
			items.add(new FriendItem(GFriend.getFriend(i)));
			 
		}
	}
	 for(int i=0;i<GFriend.friendCount();i++){
		 item=GFriend.getFriend(i).getMaxRank()==rankInfo.getRankNum()?new FriendItem(GFriend.getFriend(i)):item;
	}
	 if(items.size()!=0){
	if(items.size()>1) item.setType(1);
    list =new SlidingList(60f, 60f,1,items);
	addActor(item);
	for (SlidingList.SlidingItem slidingItem : items) {
		aitems.add(slidingItem);

	}
	item.setArray(aitems); 
	 }else{
		 this.remove();
	 }
}

/**
 * Skips the update and the positionChanged call when the position has not changed.
 */
@Override
public void setPosition(float x, float y) {
	if(getX()!=x||getY()!=y){
	setX(x);
	setY(y);
	positionChanged();
	}
}

 
}
	/**
	 * Button for one rank, 60 by 60, built by create from a RankInfo whose type 1, 2 or 3 picks
	 * the base image, icon and particle. The resource arrays below are indexed by type - 1, so
	 * they cover only those three types.
	 */
	class RankItem extends ManageGroup {
		private String[] numRes = { "60", "60" };
		private String[] imgRankRes = { "6", "7", "8" };
		private String[] icRes = { "29", "28", "4" };

		private RankInfo rankInfo;
		private SimpleButton imgRank;
		private GParticleSprite pIc;
		private GParticleSprite pActived;
		private Image imgIc;
		private Actor imgNumRank;
		private ManageGroup levelGroup;
		private int type;
		protected RankInfoGroup rankinfoGroup;
		int fightSound = 0;

		public RankItem() {

			setTouchable(Touchable.enabled);
			setBounds(0, 0, 60, 60);
			
		}

		private void setListener() {
			
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// canClick is false during a drag, so a tap at the end of a pan is ignored.
					if (canClick) {
						// Example: with limitRank 81, rank 80 opens, while rank 81 shows the toast
						// unless it is GUserData.MAX_RANK.
						if (rankInfo.getRankNum() < limitRank
								|| rankInfo.getRankNum() == GUserData.MAX_RANK) {
							// These UITeach flags are set from the tapped rank and the highest
							// rank before the info panel opens; any tap other than rank 24 at
							// highest rank 24 resets POINT51 to 2.
							if (rankInfo.getRankNum() == 2
									&& GUserData.getUserData().getMaxRank() == 2) {
								UITeach.rank2Start = 1;
							}
							if(rankInfo.getRankNum() == 24
									&& GUserData.getUserData().getMaxRank() == 24){
								UITeach.POINT51 = 1;
							}else{
								UITeach.POINT51 = 2;
							}
							clickItem();
							super.clicked(event, x, y);
						} else {
							CommonUtils.toast("\u5f53\u524d\u7248\u672c\u6682\u672a\u5f00\u542f\uff0c\u656c\u8bf7\u671f\u5f85\uff01", Color.WHITE, 1);
						}
					}

				}
			});
		}

		/**
		 * The icon is centered 5 units below the item's center, and the boss type 3 sits 10 lower
		 * and shows no number. Types 1 and 2 show the rank number to the icon's right, level with
		 * the icon's vertical center and raised 4.
		 */
		private void setRank() {
			imgIc = new Image(ATLASRankSelect.findRegion(icRes[type - 1]));
			addActor(imgIc);
			CoordTools.centerOffestTo(this, imgIc, 0, -5);
			if (type == 3) {
				imgIc.moveBy(0, -10);
			}

			if (type == 1 || type == 2) {
				imgNumRank = new GNumSprite(ATLASRankSelect
						.findRegion(numRes[type - 1]), rankInfo.getRankNum(),
						-2);
				addActor(imgNumRank);
				CoordTools.MarginRightTo(imgIc, imgNumRank, -16);
				imgNumRank.setPosition(imgNumRank.getX(Align.center), imgIc
						.getY(Align.center), Align.center);
				imgNumRank.moveBy(0, 4);

			}
		}

		/**
		 * Sets type, which setRank and setParticles read, so it must run first in create.
		 */
		private void setRankBase() {
			type = rankInfo.getType();
			imgRank = new SimpleButton(ATLASRankSelect
					.findRegion(imgRankRes[type - 1]));
			CoordTools.centerTo(this, imgRank);
			imgRank.moveBy(0, 15);
			addActor(imgRank);
		}

		/**
		 * Stars sit in a row 5 apart under the base image, and the image array limits starNum to
		 * 3. The group is always sized for three stars and then centered, so one or two stars sit
		 * on its left side.
		 */
		private void setStar() {
			if (rankInfo.getStarNum() > 0) {
				levelGroup = new ManageGroup();

				Image[] img = new Image[3];

				for (int i = 0; i < rankInfo.getStarNum(); i++) {
					img[i] = new Image(ATLASRankSelect.findRegion("1"));
					levelGroup.addActor(img[i]);
					if (i != 0) {
						CoordTools.MarginRightTo(img[i - 1], img[i], 5);
					}

				}
				addActor(levelGroup);

				CoordTools.MarginBottomTo(imgRank, levelGroup, -10);
				levelGroup.setBounds(
						0,
						0,
						10 + 3
								* img[0].getWidth(), img[0].getHeight());

				CoordTools.centerTo(imgRank, levelGroup);
				CoordTools.MarginBottomTo(imgRank, levelGroup, -13);

			}

		}

		/**
		 * Order matters: setRankBase sets type for setRank, setRank creates the images that
		 * setLock grays, and the tap listener is attached before any lock disables touch.
		 */
		public RankItem create(RankInfo rankInfo) {
			this.rankInfo = rankInfo;
			setRankBase();
			setRank();
			setStar();
			setListener();
			setLock();
			return this;
		}

		public Actor getImgRank() {
			return imgRank;
		}

		/**
		 * Sends storyAttack for this rank; only a 200 reply closes the info panel, stores the
		 * current rank and enters it. rankinfoGroup must already be set, which showRankInfo does
		 * before its attack button can fire.
		 */
		public void attack() {
			NetUtil.Request request = new NetUtil.Request();
			request.storyAttack((byte) rankInfo.getRankNum());
			SoundManager.sure();
			request.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int statusCode) {
					if (statusCode == 200) {
						GUserData.getUserData().setBuy30yuanshoumai(0);
						screen.getGroup().remove(screen.getBtns());
						rankinfoGroup.remove();
						GUserData.getUserData().setCurRank(rankInfo.getRankNum());
						CommonUtils.enterRank(rankInfo.getRankNum());
					}
					super.response(statusCode);
				}
			});

		}

		/**
		 * Always opens the rank info panel, and opens a gift offer (GiftGroup 4) on top of it only
		 * when every check holds. Example: isCaseA 1, random sub-payment closed, rank 5, a daily
		 * spend under 50, a highest rank of 4 or more and the gift flag at 0 show it, while rank 4
		 * never does.
		 */
		public void clickItem() {
			showRankInfo();
			int rankNum = rankInfo.getRankNum();
			if ((!ADInfo.isADSubRandomPayOpen() || OpenScreen.isCaseA == 0
					|| !GMain.crossInterface.isInGame())
					&& (rankNum == 3 || rankNum == 5 || rankNum == 7
							|| rankNum == 9 || rankNum == 13)
					&& (OpenScreen.isCaseA == 1 || OpenScreen.isCaseA == 2
							|| OpenScreen.isCaseA == 4 || OpenScreen.isCaseA == 5)
					&& (GUserData.getUserData().getAddRmbOneDay() < 50
							&& GUserData.getUserData().getMaxRank() >= 4
							&& GUserData.getUserData().getBcdfRankGift() == 0)) {
				GUserData.getUserData().setComfrom(3);
				GMessage.setComefrom((byte) 1);
				GStage.addToLayer(GLayer.top, new GiftGroup(4));
				GUserData.getUserData().setBuy30yuanshoumai(2);
				System.out.println("RankSelectGroup.RankItem.clickItem()!!!!!!!!!!!!!!!!!!!!!!!!");
			}
		}

		/**
		 * Grays the icon, the base and the number to 0.5 and disables taps; setWhite reverses
		 * both.
		 */
		public void setBlack() {
			CommonUtils.setGray(imgIc, 0.5f);
			CommonUtils.setGray(imgRank, 0.5f);
			if (imgNumRank != null) {
				CommonUtils.setGray(imgNumRank, 0.5f);
			}
			setTouchable(Touchable.disabled);
		}

		/**
		 * Same graying as setBlack, applied only when rankInfo reports the rank as locked.
		 */
		public void setLock() {
			if (rankInfo.isLock()) {
				CommonUtils.setGray(imgIc, 0.5f);
				CommonUtils.setGray(imgRank, 0.5f);
				if (imgNumRank != null) {
					CommonUtils.setGray(imgNumRank, 0.5f);
				}
				setTouchable(Touchable.disabled);
			}

		}

		/**
		 * Marks the rank as active. The outer glow is added only when newRank is set, which also
		 * delays the type particle by 0.7 s. The icon fades out over 0.2 s while its type particle
		 * fades in over 0.3 s, raised 13 units.
		 */
		public void setParticles() {
			pActived = GData.getNewParticleSprite("ui_xuanguan_JiHuo");
			float delay = 0;
			if (newRank) {
				delay = 0.7f;
				addActor(pActived);
			}
			pActived.moveBy(30, 45);
			addAction(Actions.sequence(Actions.delay(delay), new Action() {
				@Override
				public boolean act(float delta) {
					if (type == 1) {
						pIc = GData.getNewParticleSprite("ui_xuanguan_JiHuo3");
						CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center),
								imgIc.getY(Align.center));
						addActor(pIc);
					} else if (type == 2) {
						pIc = GData.getNewParticleSprite("ui_xuanguan_JiHuo4");
						CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center),
								imgIc.getY(Align.center));
						addActor(pIc);
					} else if (type == 3) {
						pIc = GData
								.getNewParticleSprite("ui_xuanguan_JiHuo2_BOSS");
						CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center),
								imgIc.getY(Align.center) + 10);

						addActor(pIc);
					}
					pIc.moveBy(0, 13);
					CommonUtils.setAlpha(pIc, 0.f);
					pIc.addAction(Actions.alpha(1, 0.3f));
					imgIc.addAction(Actions.alpha(0, 0.2f));
					return true;
				}
			}));

		}

		/**
		 * Tints back to white over 0.1 s and re-enables taps, undoing setBlack or setLock.
		 */
		public void setWhite() {

			imgIc.addAction(Actions.color(Color.WHITE, 0.1f));
			imgRank.addAction(Actions.color(Color.WHITE, 0.1f));
			if (imgNumRank != null) {
				imgNumRank.addAction(Actions.color(Color.WHITE, 0.1f));
			}
			setTouchable(Touchable.enabled);
		}

		/**
		 * Opens the info panel on the top layer and wires its attack button. The button records
		 * the rank in Test's statistics and attacks directly unless the panel reports the player
		 * as too low, in which case the Qianghua prompt opens. It also sets the GDT flag when
		 * sub-payment is open and isCaseA is not 0.
		 */
		public RankInfoGroup showRankInfo() {
			SoundManager.sure();
			rankinfoGroup = new RankInfoGroup().create(rankInfo);
			rankinfoGroup.setAction();
			rankinfoGroup.getBtnAttack().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					GSound.playMusic();
					Test.endlessOrConfirm="\u95ef\u5173="+rankInfo.getRankNum();
					Test.rank=rankInfo.getRankNum();
					Test.gameStartStatistical();
					if (!rankinfoGroup.isLow()) {
						attack();
					} else {
						GStage.addToLayer(GLayer.top,new Qianghua());
					}
					if(ADInfo.isADSubPayOpen()){
					if (OpenScreen.isCaseA != 0) {
						GMain.crossInterface.setGDT(1);
					}
					}
				}
			});

			GStage.addToLayer(GLayer.top,rankinfoGroup);
			rankinfoGroup.initTeach();
			return rankinfoGroup;
		}

		public RankInfoGroup getRankinfoGroup() {
			return rankinfoGroup;
		}

		/**
		 * Prompt shown when the player is too low for the rank. Cancel or a tap on the mask closes
		 * it, confirm attacks anyway, and the strengthen button switches the screen to the upgrade
		 * UI and closes both this prompt and the info panel.
		 */
		class Qianghua extends ManageGroup {
			private Actor mask = CommonUtils.createImgMask(0);
			private UI ui;
			public Qianghua() {
				addActor(mask);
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
				addActor(ui);
				CoordTools.center(ui);
				 
				initActions();
			}
			private void initActions() {
				mask.addAction(Actions.alpha(.8f, 0.2f));
				CommonUtils.setOrigin(ui, 0, 0);
				ui.setScaleY(0.2f);
				ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));
			
			}
			protected void exitAction() {
				mask.addAction(Actions.alpha(0, 0.2f));
				CommonUtils.setOrigin(ui, 0, 0);
				ui.addAction(Actions.scaleTo(1f, 0f, 0.1f));
				addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
			}
			class UI extends Group implements BtnClickListener {
				private Image bg;
				private SimpleButton btnCancle;
				private SimpleButton btnSure;
				private SimpleButton btnStrength;
				public UI(){
					bg= new Image(ATLASRankSelect.findRegion("102"));
					addActor(bg);
					setBounds(0, 0, bg.getWidth(), bg.getHeight());		
					btnCancle = new SimpleButton(ATLASRankSelect
							.findRegion("47")).create().setListener(this);
					btnSure = new SimpleButton(ATLASRankSelect.findRegion("48"))
							.create().setListener(this);
					btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101"))
					.create().setListener(this);
					addActor(btnCancle);
					addActor(btnSure);
					addActor(btnStrength);
					btnCancle.setPosition(55, 45);
					btnSure.setPosition(200, 45);
					btnStrength.setPosition(260, 97);
				}
				@Override
				public void onDown(InputEvent event) {
				 
				}
				
				@Override
				public void onUp(InputEvent event) {
				 
				}
				@Override
				public void onClick(InputEvent event) {
					if (event.getTarget().equals(btnCancle)) {
						exitAction();
					}
					if (event.getTarget().equals(btnSure)){
							attack();
					}
					if (event.getTarget().equals(btnStrength)){
						screen.setUI(MainUI.UPGRADE);
						rankinfoGroup.remove();
						Qianghua.this.remove();
						
					}
				}
				
			}
		}

	}

	/**
	 * Dotted line drawn as a row of copies of one region, rotated about its start point so the row
	 * points from start to end. Dot count example: length 101, region width 4 and space 1 give
	 * (101 - 1) / (4 + 1) = 20 dots.
	 */
	class DotLine extends Actor {

		private float len;
		private float time;
		private int dotNum;
		private float space = 1;
		private TextureAtlas.AtlasRegion region;
		// dots hidden at each end of the line
		private int except = 2;
		private boolean action;
		private final float DELAY = 0.05f;
		/**
		 * Index of the last dot drawn white; dots after it take the actor's color, which is gray
		 * after setBlack. It starts at except - 1, so no visible dot starts out white.
		 */
		private int openNum = except - 1;

		public DotLine(TextureAtlas.AtlasRegion region, float fromX, float fromY,
				float toX, float toY) {

			setPosition(fromX, fromY);
			this.region = region;
			this.len = (float) Math.sqrt((fromX - toX) * (fromX - toX)
					+ (fromY - toY) * (fromY - toY));
			setHeight(region.getRegionHeight());
			setWidth(len);
			setRotation(-GMath.getDegree(fromX, fromY, toX, toY));
			dotNum = (int) ((len - space) / (region.getRegionWidth() + space));
		}

		/**
		 * While opening, whitens one more dot every DELAY seconds until openNum passes dotNum -
		 * except; with 20 dots the reveal ends after dot 18, the last one drawn.
		 */
		@Override
		public void act(float delta) {
			if (action) {
				time += delta;
				if (time >= DELAY) {
					openNum++;
					time = 0;
				}
				if (openNum > dotNum - except) {

					action = false;
				}
			}
			super.act(delta);
		}

		/**
		 * Only dots except through dotNum - except are drawn, which hides two at each end; with 20
		 * dots, that is indices 2 to 18. Each dot is placed at its offset x with origin originX -
		 * x, so every dot rotates about the line's own origin and the row turns as one.
		 */
		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color color = getColor();
			for (int i = 0; i < dotNum; i++) {
				if (i > openNum) {

					batch.setColor(color.r, color.g, color.b, color.a
							* parentAlpha);
				} else {
					batch.setColor(1, 1, 1, color.a * parentAlpha);
				}
				if (i >= except && i <= dotNum - except) {
					float x = i * (region.getRegionWidth() + space);
					batch.draw(region, getX() + x, getY()
							+ region.getRegionHeight() / 2, getOriginX() - x,
							getOriginY() + region.getRegionHeight() / 2, region
									.getRegionWidth(), region.getRegionHeight(),
							getScaleX(), getScaleY(), getRotation());
				}

			}

		}

		/**
		 * Starts the reveal and returns a delay of (dotNum - 2 * except) * DELAY, 0.8 s for 20
		 * dots, which a sequence uses to time what follows.
		 */
		public Action openAction() {
			action = true;
			return Actions.delay((dotNum - except * 2) * DELAY);
		}
		/**
		 * Graying the actor color affects only the dots not yet opened, because opened dots are
		 * drawn white.
		 */
		public void setBlack() {
			CommonUtils.setGray(this, 0.3f);
		}
	}

	/**
	 * The layers go back to y 0 first because initPosition moves them relative to where they are.
	 */
	public  void isGOto(int rank) {
		resetPos();
		initPosition(rank);
		openRankInfo(rank);
	}

	public void resetPos() {
		for (int i = 0; i < rankMaps.size(); i++) {
			rankMaps.get(i).setPosition(0, 0);
		}
	}

	public void openRankInfo(int rank) {
		items[rank - 1].clickItem();
	}

	/**
	 * After the first build, saves the rank layer's y into posY, capped at the value that puts the
	 * highest rank at 300, so a rebuild never shows that rank higher on screen than the first
	 * entry did. Example: a highest rank item at y 1500 caps posY at -1200, so a saved -900
	 * becomes -1200 while -1500 is kept.
	 */
	@Override
	public void whenRemove() {
	
		 if (!isFirst) {

		 posY = rankMaps.get(3).getY();
		if ( posY > 300 - items[GUserData.getUserData().getMaxRank() - 1]
				.getY()) {

			 posY = 300 - items[GUserData.getUserData().getMaxRank() - 1]
					.getY();
		 }
		 }
		rsGroup = null;
	}
/**
 * Cleared by pan and set again by touchUp; RankItem taps are ignored while it is false.
 */
public boolean canClick=true;

	/**
	 * Shows the current key count, for example after a chapter unlock has spent keys.
	 */
	public void updatekeyNumUI() {
		 keyNum.setNum(GUserData.getUserData().getKeyNum());
	}
/**
 * Full-screen gift offer chosen by id, using the GIFT_ constants below. isCaseA decides its
 * layout: values 1 to 3 add an extra flipped buy button, 1, 3 and 5 also make the gift image and
 * the backdrop act as buy buttons, and 0 or 4 rescale the price and the buttons. Buy paths send
 * the GMessage number for the id, except id 2, which requests a fixed free award from the server.
 */
public static  class GiftGroup extends ManageGroup{
	final byte GIFT_NEW=0;
	final byte GIFT_CHUANGGUAN=1;
	final byte GIFT_FREE=2;
	final byte GIFT_CHAOZHI=3;
	final byte GIFT_TUHAO=4;
	final byte GIFT_VIP=5;
	final byte GIFT_RELIFE=6;
	final byte GIFT_1MRELIFE=7;

	Image giftImage ;
	Image closeImage;

	Image info30_1;
	Image info30_2;

	Image gou;

	Image priceImage;
	Image buyImage;
	int id;
	/**
	 * When true, buying leaves the popup open and queues in orderRunnables a runnable that removes
	 * it, grants a bomb and resumes the game; closing the popup also resumes the game.
	 */
	boolean isReleaseBoom=false;
	public  GiftGroup(int id){
		this.id=id;
		Image bg = (Image) CommonUtils.createImgMask(0.8f);
		addActor(bg);
		TextureAtlas textureAtlas = GAssetsManager.getTextureAtlas("ui/ui_gift.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_gift.pack");
		String strid=String.valueOf(this.id);
		// SIM id 0 together with id 4 selects the region with the yd suffix, here and again for
		// the price image.
		if(GMain.crossInterface.getSimID()==0&&this.id==4){
			strid = strid+"yd";
			System.err.println("GMain.crossInterface.getSimID() == 0 && id == 4");
		}
		giftImage = new Image(textureAtlas.findRegion(strid));
		info30_1 = new Image(textureAtlas.findRegion("30"));
		info30_2 = new Image(textureAtlas.findRegion("30"));

		addActor(giftImage);
		CoordTools.center(giftImage);
		// Close-button y for each gift, used only when isCaseA is not 0.
		int y = 0;

		switch (this.id) {
			case GIFT_CHUANGGUAN:
				y=355;
				break;
			case GIFT_TUHAO:
				y=420;
				break;
			case GIFT_CHAOZHI:
				y=370;
				break;
			case GIFT_FREE:
				y=345;
				break;
			case GIFT_NEW:
				y=345;
				break;
			case GIFT_RELIFE:
				y=380;
				break;
			case GIFT_1MRELIFE:
				y=380;
				break;
			case GIFT_VIP:
				y=360;
				break;
		}

		giftImage.moveBy(0,-50f);
		int a = OpenScreen.isCaseA;
		// Only isCaseA values 1 to 3 get the extra, vertically flipped buy button at a per-gift
		// offset.
		if ((a == 1)||(a == 2)||(a == 3)) {

			Texture gouTexture = ADMessage.getAD2TextureRegion("gou").getTexture();
			TextureRegion gouTextureRegion = new TextureRegion(gouTexture);

			int gouX = 0;
			int gouY = 0;
			switch (this.id) {
				case GIFT_CHUANGGUAN:
					gouY=485;
					gouX=415;
					break;
				case GIFT_TUHAO:
					gouY=545;
					gouX=415;
					break;
				case GIFT_CHAOZHI:
					gouY=495;
					gouX=415;

					break;
				case GIFT_FREE:
					gouY=475;
					gouX=415;
					break;
				case GIFT_NEW:
					gouX=415;
					gouY=475;
					break;
				case GIFT_1MRELIFE:
					gouY=510;
					gouX=415;
					break;
				case GIFT_RELIFE:
					gouY=510;
					gouX=415;
					break;
				case GIFT_VIP:
					gouY=485;
					gouX=415;
					break;
			}

			gou = (Image) new SimpleButton(gouTextureRegion).create(0,0).setListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					// The case numbers match the GIFT_ constants, so 1 is GIFT_CHUANGGUAN and 4 is
					// GIFT_TUHAO.
					switch (id) {
						case 1:
							GMessage.send(7);
							break;
						case 2:
							// Success moves buy status 0 to 1, or 3 to 2, and saves the record;
							// other states are left unchanged.
							NetUtil.Request requestFree = new NetUtil.Request();
							String[] awards = {"Gold@2000", "EndlessGoods@04@1", "Card@3", "Material@4@-1"};
							requestFree.getAward(awards);
							requestFree.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int statusCode) {

									if (statusCode != 200) {
										CommonUtils.toast("\u8d2d\u4e70\u5931\u8d25", Color.WHITE, 1);
									} else {
										if(id==2){
											switch(GUserData.getUserData().getBuyCurstu()){
												case 0:
													GUserData.getUserData().setBuyCurstu(1);
													GRecord.writeRecorddata(0);
													break;
												case 3:
													GUserData.getUserData().setBuyCurstu(2);
													GRecord.writeRecorddata(0);
													break;
												default:
													break;
											}
										}
									}
								}
							});
							break;
						case 5:
							GMessage.send(10);
							break;
						case 3:
							if(isReleaseBoom()){
								remove();
							}
							GMessage.send(5);
							break;
						case 4:
							GMessage.send(6);
							break;
						case 0:
							GMessage.send(8);
							break;
						case 6:
							GMessage.send(9);
							break;
						case 7:
							System.err.println("\u590d\u6d3b1\u6bdb");
							GMessage.send(12);
							break;

					}
					if (!isReleaseBoom()) {
						remove();
					} else {
						// finish the bomb purchase once the order succeeds
						addOrderScuess(new Runnable() {
							@Override
							public void run() {
								remove();
								GScene.initBomb();
								GPlayData.addBombCount();
								GScene.pauseGame(false);
							}
						});
					}
				}

			});
			gou.setScaleY(-1f);

			CoordTools.locateTo(giftImage,gou,gouX ,gouY - 110f);
			addActor(gou);
		}

		// Each id picks its price region, using the _b or b variant for isCaseA 1, 2, 3 or 5; id 2
		// has no price image, so the null check below skips it.
		if (id==0) {
			priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?"20_b":"20"));
		}
		if (id==5) {

			priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?"34b":"34"));
		}
		if (id==1) {

			priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?"21_b":"21"));
		}
		if (id==3) {

			priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?"22_b":"22"));
		}
		if (id==4) {
			String st1 = "23";
			String st2 = "23_b";
			if(GMain.crossInterface.getSimID()==0){
				st1 = "23yd";
				st2 = "23yd_b";
			}
			priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?st2:st1));
			if(GUserData.getUserData().getCurPlaneProperty()==1){
				addActor(info30_1);
				CoordTools.locateTo(giftImage, info30_1, 182.f-info30_1.getWidth()/2, 258-info30_1.getHeight()/2);
			}else{
				addActor(info30_2);
				CoordTools.locateTo(giftImage, info30_2, 182.f-info30_2.getWidth()/2, 258-info30_2.getHeight()/2);
			}
		}
		if (id==6) {
			priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?"24_b":"24"));
		}
		if (id==7) {
				priceImage = new Image(textureAtlas.findRegion(((a == 1)||(a == 2)||(a == 3)||(a == 5))?"20_b":"20"));
		}

		if(priceImage!=null){
			CoordTools.locateTo(giftImage, priceImage,362.f-priceImage.getWidth()/2,  54-priceImage.getHeight()/2);
			addActor(priceImage);
			// For isCaseA 0 or 4 the price is enlarged 1.7 times and moved 50 units left.
			if (a==0||a==4) {
				priceImage.setScale(1.7f);
				priceImage.moveBy(-50	, 0);
			}
		}
		DialogManager.setLastVipLv();

		String str ="";
		// The _b buy image is used for isCaseA 1, 3 or 5, and always for the free gift.
		if ((a == 1)||(a == 3)||(a == 5)||(id == 2)) {
			str = "13_b";
		}else{
			str = "13";
		}

		buyImage =(Image) new SimpleButton(textureAtlas.findRegion(str)).create();
		buyImage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				switch (id) {
					case 1:
						GMessage.send(7);
						break;
					case 2:
						NetUtil.Request requestFree = new NetUtil.Request();
						String[] awards = {"Gold@2000", "EndlessGoods@04@1", "Card@3", "Material@4@-1"};
						requestFree.getAward(awards);
						requestFree.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int statusCode) {
								if (statusCode != 200) {
									CommonUtils.toast("\u8d2d\u4e70\u5931\u8d25", Color.WHITE, 1);
								} else {
									if(id==2){
										switch(GUserData.getUserData().getBuyCurstu()){
											case 0:
												GUserData.getUserData().setBuyCurstu(1);
												GRecord.writeRecorddata(0);
												break;
											case 3:
												GUserData.getUserData().setBuyCurstu(2);
												GRecord.writeRecorddata(0);
												break;
											default:
												break;
										}
									}
								}
							}
						});
						break;
					case 0:
						GMessage.send(8);
						break;
					case 4:
						GMessage.send(6);
						break;
					case 3:
						if(isReleaseBoom()){
							remove();
						}
						GMessage.send(5);
						break;
					case 5:
						GMessage.send(10);

						break;
					case 6:
						GMessage.send(9);
						break;
					case 7:
						GMessage.send(12);

						break;
				}
				if (!isReleaseBoom()) {
					remove();
				}else {
					addOrderScuess(new Runnable() {
						@Override
						public void run() {
							remove();
							GScene.initBomb();
							GPlayData.addBombCount();
							GScene.pauseGame(false);
						}
					});
				}
			}
		});

		addActor(buyImage);
		// For isCaseA 1, 3 and 5, the gift image and the backdrop also act as buy buttons; the
		// backdrop's copy has no id 7 case, so for that gift a tap there only removes or queues.
		if ((a == 1)||(a == 3)||(a == 5)) {
			giftImage.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y){
					switch (id) {
						case 1:
							GMessage.send(7);
							break;
						case 2:
							NetUtil.Request requestFree = new NetUtil.Request();
							String[] awards = {"Gold@2000", "EndlessGoods@04@1", "Card@3", "Material@4@-1"};
							requestFree.getAward(awards);
							requestFree.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int statusCode) {
									if (statusCode != 200) {
										CommonUtils.toast("\u8d2d\u4e70\u5931\u8d25", Color.WHITE, 1);
									} else {
										if(id==2){
											switch(GUserData.getUserData().getBuyCurstu()){
												case 0:
													GUserData.getUserData().setBuyCurstu(1);
													GRecord.writeRecorddata(0);
													break;
												case 3:
													GUserData.getUserData().setBuyCurstu(2);
													GRecord.writeRecorddata(0);
													break;
												default:
													break;
											}
										}
									}
								}
							});
							break;
						case 0:
							GMessage.send(8);
							break;
						case 4:
							GMessage.send(6);
							break;
						case 3:
							if(isReleaseBoom()){
								remove();
							}
							GMessage.send(5);
							break;
						case 5:
							GMessage.send(10);

							break;
						case 6:
							GMessage.send(9);
							break;
						case 7:
							GMessage.send(12);

							break;
					}
					if (!isReleaseBoom()) {
						remove();
					}else {
						addOrderScuess(new Runnable() {
							@Override
							public void run() {
								remove();
								GScene.initBomb();
								GPlayData.addBombCount();
								GScene.pauseGame(false);
							}
						});
					}
				}
			});
			bg.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					switch (id) {
						case 1:
							GMessage.send(7);
							break;
						case 2:
							NetUtil.Request requestFree = new NetUtil.Request();
							String[] awards = {"Gold@2000", "EndlessGoods@04@1", "Card@3", "Material@4@-1"};
							requestFree.getAward(awards);
							requestFree.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int statusCode) {
									if (statusCode != 200) {
										CommonUtils.toast("\u8d2d\u4e70\u5931\u8d25", Color.WHITE, 1);
									} else {
										if(id==2){
											switch(GUserData.getUserData().getBuyCurstu()){
												case 0:
													GUserData.getUserData().setBuyCurstu(1);
													GRecord.writeRecorddata(0);
													break;
												case 3:
													GUserData.getUserData().setBuyCurstu(2);
													GRecord.writeRecorddata(0);
													break;
												default:
													break;
											}
										}
									}
								}
							});
							break;
						case 0:
							GMessage.send(8);
							break;
						case 4:
							GMessage.send(6);
							break;
						case 3:
							if(isReleaseBoom()){
								remove();
							}
							GMessage.send(5);
							break;
						case 5:
							GMessage.send(10);

							break;
						case 6:
							GMessage.send(9);
							break;
						default:
							break;
					}
					if (!isReleaseBoom()) {
						remove();
					}else {
						addOrderScuess(new Runnable() {
							@Override
							public void run() {
								remove();
								GScene.initBomb();
								GPlayData.addBombCount();
								GScene.pauseGame(false);
							}
						});
					}

				}
			});
		}
		// The buy button sits at x 50 for isCaseA 0 and at x 300 otherwise, 600 up from the gift
		// image.
		CoordTools.locateTo(giftImage, buyImage, ((a == 0))?50:300, 600);

		Texture closeTexture = ADMessage.getAD2TextureRegion("cha").getTexture();
		TextureRegion closeTextureRegion = new TextureRegion(closeTexture);
		closeImage =  new SimpleButton((a==0)?textureAtlas.findRegion("14"):closeTextureRegion).create();
		// For isCaseA 0 or 4, both buttons shrink to 0.8 and shift 30 units right.
		if(a==0||a==4){
			buyImage.setScale(0.8f);
			closeImage.setScale(0.8f);
			buyImage.moveBy(30, 0);
			closeImage.moveBy(30, 0);
		}

		closeImage.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y){

				// Closing first branches on progress. Unless both the current and highest rank are
				// 1, gift 4 opened from source 0 with a plane property other than 1 undoes the
				// plane switch at highest rank 4 and runs the head order runnable. At rank 1,
				// isCaseA 0 or a reminder already shown just runs that runnable; otherwise a
				// one-time reminder dialog appears, whose confirm sends message 6 and whose cancel
				// runs the runnable.
				if(GUserData.getUserData().getCurRank()!=1||GUserData.getUserData().getMaxRank()!=1){
					if(id==4&&(GUserData.getUserData().getCurPlaneProperty()!=1)&& GMessage.getComefrom() ==0){
						System.err.println("\u9009\u5173\u754c\u9762\u89e6\u53d1\u571f\u8c6a\u793c\u5305\u65f6\u9009\u5173\u754c\u9762\u89e6\u53d1\u571f\u8c6a\u793c\u5305\u65f6\u9009\u5173\u754c\u9762\u89e6\u53d1\u571f\u8c6a\u793c\u5305\u65f6\u9009\u5173\u754c\u9762\u89e6\u53d1\u571f\u8c6a\u793c\u5305\u65f6");
						if(GUserData.getUserData().getMaxRank()==4){
							pressCancle();
						}
						if (orderRunnables.size > 0) {
							orderRunnables.get(0).run();
							orderRunnables.removeIndex(0);
						}
						if(OpenScreen.isGiftOver){
							OpenScreen.isGiftOver = false;
							GMain.crossInterface.login(false);
						}
					}
				}else if(OpenScreen.isCaseA == 0||(GUserData.getUserData().getDiyicitiaotuhaolibao()!=0)){
					if (orderRunnables.size > 0) {
						orderRunnables.get(0).run();
						orderRunnables.removeIndex(0);
					}
				}else{
					// The reminder flag is saved before the dialog appears, so the dialog shows
					// only once.
					GUserData.getUserData().setDiyicitiaotuhaolibao(1);
					GRecord.writeRecord(0);
					System.err.println("=======================\u571f\u8c6a\u793c\u5305\u8d85\u503c\u4f18\u60e0\uff0c");
					final DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
					GStage.addToLayer(GLayer.top, simpleDialog);
					simpleDialog.setTxt("\u571f\u8c6a\u793c\u5305\u8d85\u503c\u4f18\u60e0\uff0c\u53ea\u6b64\u4e00\u6b21\u3002");

					Texture refusedTexture = ADMessage.getAD2TextureRegion("canren").getTexture();
					Texture getTexture = ADMessage.getAD2TextureRegion("lingqu").getTexture();

					TextureRegionDrawable getTextureRegionDrawable = new TextureRegionDrawable(new TextureRegion(getTexture));
					simpleDialog.getBtnBuy().setDrawable(getTextureRegionDrawable);

					// Both dialog buttons take textures from ADMessage, are flipped vertically
					// like the extra buy button and are resized to their textures.
					simpleDialog.getBtnBuy().setScaleY(-1);
					simpleDialog.getBtnBuy().setWidth(getTexture.getWidth());
					simpleDialog.getBtnBuy().setHeight(getTexture.getHeight());
					simpleDialog.getBtnBuy().moveBy(-5,50);

					TextureRegionDrawable refusedTextureRegionDrawable = new TextureRegionDrawable(new TextureRegion(refusedTexture));
					simpleDialog.getBtnCancle().setDrawable(refusedTextureRegionDrawable);

					simpleDialog.getBtnCancle().setScaleY(-1);
					simpleDialog.getBtnCancle().setWidth(refusedTexture.getWidth());
					simpleDialog.getBtnCancle().setHeight(refusedTexture.getHeight());
					simpleDialog.getBtnCancle().moveBy(-20, 50);
					simpleDialog.getBtnBuy().addListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							GMessage.send(6);
							simpleDialog.exitAction();
						}
					});


					simpleDialog.getBtnCancle().addListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							if (OpenScreen.isGiftOver) {
								OpenScreen.isGiftOver = false;
								GMain.crossInterface.login(false);
							}
							if (orderRunnables.size > 0) {
								orderRunnables.get(0).run();
								orderRunnables.removeIndex(0);
							}
							simpleDialog.exitAction();
						}
					});
				}

				// After the branches the popup is removed in every case. With an empty GPlayUI
				// queue, bomb mode also resumes the game; otherwise GPlayUI's queued entry at
				// index 1 runs and its queue is cleared.
				if(GPlayUI.getOrderRunnables().size<=0){
					if (!isReleaseBoom()) {
						remove();
					}else {
						remove();
						GScene.pauseGame(false);
					}
				}else {
					remove();
					GPlayUI.getOrderRunnables().get(1).run();
					GPlayUI.clearOrderRunnable();
				}
				if (OpenScreen.isGiftOver) {
					OpenScreen.isGiftOver = false;
					GMain.crossInterface.login(false);
				}
			}
		});
		addActor(closeImage);
		// x is 420 for isCaseA 4, 250 for 0 and 40 otherwise, and y is 600 for isCaseA 0 or else
		// the per-gift y. Example: isCaseA 2 with gift 1 places it at (40, 355).
		CoordTools.locateTo(giftImage, closeImage, (a!=4)?((a!=0)?40:250):420, (a!=0)?y:600);

		// For isCaseA 3, the close button starts hidden and fades in over 2 s after a 1 s delay,
		// and an arrow particle on the buy button follows the same timing.
		if (a == 3) {
			closeImage.addAction(Actions.fadeOut(0));
			closeImage.addAction(Actions.delay(1,  Actions.fadeIn(2)));
			GParticleSprite jiantou_px  = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
			jiantou_px.addAction(Actions.fadeOut(0));
			jiantou_px.addAction(Actions.delay(1,  Actions.fadeIn(2)));

			addActor(jiantou_px);
			CommonUtils.setParticleState(buyImage, jiantou_px, 0,0);
		}


	}
	public boolean isReleaseBoom() {
		return isReleaseBoom;
	}
	public void setReleaseBoom(boolean isReleaseBoom) {
		this.isReleaseBoom = isReleaseBoom;
	}
}}
