/*
 * Builds the equipment boss-challenge screen for one boss type, with three rank pages chosen as
 * index type * 3 + pageId in BossrankInfo.bossrankInfo. initData fills one ChallengeRankData,
 * which BossBrief and ChallengeInfo share. initFrame then builds the scrolling boss previews, the
 * bottom panel and the top ticket counter. The arrow buttons call the static setPageId, which
 * redraws both panels through the static me instance. The challenge button runs getBtn, which
 * checks unlock, remaining entries and power, then opens a SimpleDialog. On confirm the dialog
 * sends a bossRankAttack request and, on code 200, starts the battle scene through initRank.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.BossRankInfo;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.GMainScene;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.ScrollWedget;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EquipRankGroup extends UIFrameGroupImpl implements BtnClickListener {
	
	private UIFrameImpl screen;
	
	/**
	 * Holds a single entry built in initData. BossBrief and ChallengeInfo receive that same
	 * object, so setDifficult in setPageId is also seen by BossBrief's difficulty lookup.
	 */
	private ArrayList<ChallengeRankData> datas;
	
	/**
	 * Static so that onClick and other static code can query isCanMove and drive setCurPage. It is
	 * created in initBoss and must exist before initBottom positions the arrows against it.
	 */
	public static ScrollWedget bossGroup;
	
	private Image btnLeft;
	private Image btnRight;
	/**
	 * Current page in the range 0..2 and the low part of every rank index type * 3 + pageId. The
	 * constructor resets it to 0.
	 */
	public static int pageId = 0;
	public static int pageId_bak = 0;//页ID备份
	/**
	 * type picks a block of three consecutive ranks. For example, type 1 covers list indexes 3, 4
	 * and 5. The constructor writes this static field through this.type, so every static reader
	 * sees the latest screen's type.
	 */
	public static final int WEAPON = 0;public static final int PLANE = 1;public static final int SWING = 2;public static int type;
	/**
	 * Region names indexed by ChallengeRankData difficulty, so only values 0..2 are valid.
	 */
	private static final String[] difRes = {"11","12","13"};
	/**
	 * Indexed by openState. Slot 1 is never read, because BossBrief draws a state image only when
	 * openState is not 1.
	 */
	private static final String[] stateRes = {"10",null,"09","34"};
	
	/**
	 * Set by the constructor and cleared by the return button. The static setPageId and
	 * SimpleDialog.UI reach the live panels through it, so they need a current instance.
	 */
	public static EquipRankGroup me;
	
	/**
	 * Returns 20 for count 0 and 30 for count 1. For count 2 and up the loop sets a and b both to
	 * a + b each pass, so the result doubles from 50: count 2 gives 50, 3 gives 100, 4 gives 200.
	 * A negative count skips the loop and returns 0.
	 */
	public static int getDiamond(int count) {
		int i,a = 30,b = 20,c = 0;
		if (count == 0) {
			return  20;
		}else if (count == 1) {
			return  30;
		}else {
			for (i = 2; i <= count; i++) {
				c = a + b;
				a = c;
				b = a;
			}
		}
		return c;
	}

	/**
	 * Field initializers run before this body, so the maxTime computed here replaces the declared
	 * 0.
	 */
	public EquipRankGroup(UIFrameImpl screen,int type){
		this.screen = screen;
		this.type = type;
        pageId = 0;
        me = this;
    	// Free entries left today: the free maximum minus the free entries already used. A value
    	// of 0 or less switches the UI and getBtn to the diamond path.
    	maxTime = GUserData.getUserData().getBossFreeLimitMax() - GUserData.getUserData().getBossFreeLimit();
	}
	
	//-----------------------------------UIFrame函数-----------------------------------
	@Override
	public void initData() {
		super.initData();
		
		int state = 0;
		
		datas = new ArrayList<>();
		
		// The arguments use the current page for boss id, difficulty, power, gold and items. Open
		// state and the day count read rank type * 3 + 1, the first rank of the block, whatever
		// the page. Open state is 0 when that rank is passed, otherwise 2. The drop percent is 10
		// while free plus diamond entries used is below 5, otherwise 20.
		ChallengeRankData mdata = new ChallengeRankData(getType(), 
			BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getId(), getPageId(),
			state = GUserData.getUserData().isPassBossRank(type * 3 + 1) ? state : 2
			, 10,
			BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getFighting()
			, BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getGold(), 1,
			BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getChallengeLimit() - GUserData.getUserData().bossInfoMapDayCount(type * 3 + 1)
			, (GUserData.getUserData().getBossFreeLimit() + GUserData.getUserData().getBossDiamondLimit())< 5 ? 10 : 20
			, BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getItems());
		
		datas.add(mdata);
	}

	@Override
	public void initRes() {
		super.initRes();
		
		// Both atlases are registered for disposal at end, and the nested panels read atlasUI when
		// they are built.
		this.atlasUI = getTextureAtlas("ui/bossrank.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/bossrank.pack");
		this.atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	@Override
	public void initFrame() {
		super.initFrame();
		
		// The order matters. initBoss creates bossGroup, which initBottom uses to place the
		// arrows. initBottom creates info before initTop creates bossBreif. Both read
		// datas.get(0), so initData must have run first.
		initBoss();
		initBottom();
		initTop();
		
	}

	@Override
	public void initButton() {
		super.initButton();
		
	}

	@Override
	public void initListener() {
		super.initListener();
		
	}

	@Override
	public void initAction() {
		super.initAction();
		
		// The arrows start transparent and shifted 15 px toward the centre. After 0.5 s each fades
		// in and slides 15 px back out over 0.125 s, ending at the place initBottom gave it.
		CommonUtils.setAlpha(btnLeft, 0);
		CommonUtils.setAlpha(btnRight, 0);
		btnLeft.moveBy(15, 0);
		btnRight.moveBy(-15, 0);
		
		float during = 0.125f;
		ParallelAction action1 = Actions.parallel(Actions.alpha(1, during),Actions.moveBy(-15, 0, during));
		ParallelAction action2 = Actions.parallel(Actions.alpha(1, during),Actions.moveBy(15, 0, during));
		
		btnLeft.addAction(Actions.sequence(Actions.delay(0.5f),(action1)));
		btnRight.addAction(Actions.sequence(Actions.delay(0.5f),(action2)));
		
	}

	@Override
	public void initTeach() {
		
	}

	@Override
	public void initParticles() {
		super.initParticles();
		
	}

	@Override
	public void initConfig() {
		super.initConfig();
		
		// Resets the shared screen frame, then hides or shows its buttons for this view. The VIP
		// button and tip are shown only when crossInterface reports an SDK build.
		screen.reset();
		switch (type) {
		default:
			screen.getMessageBtn().setVisible(false);
			screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
			screen.getImgBottom().setVisible(false);
			screen.getpShop().setVisible(false);
			screen.getShopBtn().setVisible(false);
			
			screen.getOptionBtn().setVisible(true);
			screen.getMessageBtn().setVisible(true);
			screen.getTreasureBtn().setVisible(true);
			if(!GMain.crossInterface.isNosdk()){
				screen.getVipBtn().setVisible(true);
				screen.getVipTip().setVisible(true);
			}
			screen.getEquipTip().setVisible(true);
			screen.getRankingBtn().setVisible(false);
			break;
		}
	}
	
	private Image imgBg1;
	private Image imgBg2;
	private Image imgBg3;

	@Override
	public void initBackground() {
		super.initBackground();
		
		// Three decorative images from regions 27–29, placed at fixed offsets. The second is
		// scaled to 0.8 and the third to 0.6.
		imgBg1 = new Image(atlasUI.findRegion("27"));
		imgBg2 = new Image(atlasUI.findRegion("28"));
		imgBg3 = new Image(atlasUI.findRegion("29"));
		imgBg1.moveBy(0, 350);
		imgBg2.moveBy(50, 200);
		imgBg3.moveBy(300, 180);
		imgBg2.setScale(0.8f);
		imgBg3.setScale(0.6f);
		
		addActor(imgBg1);
		addActor(imgBg2);
		addActor(imgBg3);
	}

	/**
	 * Always returns true. ChallengeInfo relies on the order of adds: index 0 runs on button down
	 * and index 1 on button up.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void whenRemove() {
		
	}

	@Override
	public void onClick(InputEvent event) {
		Actor target = event.getTarget();
		// A page turn is taken only while bossGroup reports it can move. Taps during a scroll are
		// ignored.
		if(target.equals(btnLeft) && bossGroup.isCanMove()){
			pageId--;
			// Wraps around: left from page 0 goes to 2, and right from page 2, checked below, goes
			// to 0.
			if(pageId < 0) pageId = 2;
			setPageId(pageId);
			bossGroup.setCurPage(getPageId());
		}
		if(target.equals(btnRight) && bossGroup.isCanMove()){
			pageId++;
			if(pageId > 2) pageId = 0;
			setPageId(pageId);
			bossGroup.setCurPage(getPageId());
		}
	}

	@Override
	public void onDown(InputEvent event) {
		
	}

	@Override
	public void onUp(InputEvent event) {
		
	}

	/*
	 *  XXXXXXXXXXXX  最上面挑战券那块东西  XXXXXXXXXXXXX
	 */
	
	private Image imgTicketBg;
	private Image imgRefreshTxt;
	
	private GNumSprite numTic;
	
	private void initTop(){
		// The ticket background sits 2 px from the right screen edge at y 196. The count shows the
		// free entries left, for example "x3", and the refresh text sits just below it.
		imgTicketBg = new Image(atlasUI.findRegion("16"));
		addActor(imgTicketBg);
		numTic = new GNumSprite(atlasUI.findRegion("18"), "x" + getMaxTime(), "x", -2, 0);
		addActor(numTic);
		imgRefreshTxt = new Image(atlasUI.findRegion("36"));
		addActor(imgRefreshTxt);
		CoordTools.MarginScreenRight(imgTicketBg, 2);
		imgTicketBg.setY(196);
		CoordTools.locateTo(imgTicketBg, numTic, 51, 15);
		CoordTools.MarginScreenRight(imgRefreshTxt, 2);
		CoordTools.MarginBottomTo(imgTicketBg, imgRefreshTxt, -1);
		
		// The name, difficulty and status strip is placed at (20, 140) and later redrawn by
		// setPageId.
		bossBreif = new BossBrief(atlasUI, datas.get(0));
		addActor(bossBreif);
		bossBreif.setPosition(20, 140);
	}
	/*
	 *  XXXXXXXXXXXX  底部的挑战信息框 XXXXXXXXXXXXX
	 */
	private ChallengeInfo info;
	private SimpleButton btnReturn;
	
	private void initBottom(){
		// info is stored as a field because setPageId and SimpleDialog.UI read its data and drop
		// percent.
		info = new ChallengeInfo(atlasUI, datas.get(0));
		addActor(info);
		info.setX(3);
		System.err.println("cyvidex "+"CommonUtils.getScreenDelta():" + CommonUtils.getScreenDelta());
		float mYdeta = Gdx.graphics.getHeight();
		// On screens taller than 1500 px the panel is lifted by a sixth of the height plus the
		// screen delta. For example, a 1920 px screen gives 320 + delta. Shorter screens use delta
		// + 110.
		if(mYdeta > 1500){
			CoordTools.MarginScreenBottom(info, mYdeta / 6 + CommonUtils.getScreenDelta());	
		}else{
			CoordTools.MarginScreenBottom(info, CommonUtils.getScreenDelta() + 110);	
		}
		btnReturn = new SimpleButton(atlasUI.findRegion("35")).
				setListener(new BtnClickListener() {
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					@Override
					public void onClick(InputEvent event) {
						// Clears the static instance before switching to the boss-rank UI, so
						// later static setPageId calls return early.
						me = null;
						screen.setUI(MainUI.BOSSRANK);
					}
				}).create();
		addActor(btnReturn);
		CoordTools.MarginScreenRight(btnReturn, 2);
		CoordTools.MarginBottomTo(info, btnReturn, -17);
		
		btnLeft = new SimpleButton(atlasUI.findRegion("98")).create().addListener(this);
		btnRight = new SimpleButton(atlasUI.findRegion("97")).create().addListener(this);
		addActor(btnLeft);
		addActor(btnRight);
		// Both arrows are centred on bossGroup 20 px up, then pushed 205 px left and right.
		// initAction animates from these positions.
		CoordTools.centerOffestTo(bossGroup, btnLeft, 0, 20);
		CoordTools.centerOffestTo(bossGroup, btnRight, 0, 20);
		
		btnLeft.moveBy(-205, 0);
		btnRight.moveBy(205, 0);
	}

	private void initItems(){
		
	}
	
	/*
	 *  XXXXXXXXXXXX boss预览动画 XXXXXXXXXXXXX
	 */
	
	private void initBoss(){
		
		// A 484 × 380 scroller with one page per difficulty, placed at (0, 200).
		bossGroup = new ScrollWedget(484, 380);
		addActor(bossGroup);
		bossGroup.setPosition(0, 200);
		
		ScrollWedget.ScrollPage scrollPage1 = new ScrollWedget.ScrollPage();
		ScrollWedget.ScrollPage scrollPage2 = new ScrollWedget.ScrollPage();
		ScrollWedget.ScrollPage scrollPage3 = new ScrollWedget.ScrollPage();
		bossGroup.addPage(scrollPage1);
		bossGroup.addPage(scrollPage2);
		bossGroup.addPage(scrollPage3);
		// pageId is still 0 here from the constructor, so the three pages show ranks type * 3,
		// type * 3 + 1 and type * 3 + 2.
		final String animation1 = BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getAnim();
		final String animation2 = BossrankInfo.getBossrankInfo().get(type * 3 + getPageId() + 1).getAnim();
		final String animation3 = BossrankInfo.getBossrankInfo().get(type * 3 + getPageId() + 2).getAnim();
		GData.loadAnimationBin(animation1);
		GData.loadAnimationParticles(animation1);
		GData.initAnimationParticles( animation1);
		
		GData.loadAnimationBin(animation2);
		GData.loadAnimationParticles(animation2);
		GData.initAnimationParticles( animation2);
		
		GData.loadAnimationBin(animation3);
		GData.loadAnimationParticles(animation3);
		GData.initAnimationParticles( animation3);
		
		// Called after all three animations and their particles are queued, and before the
		// GSimpleAnimation actors are built from them.
		GAssetsManager.finishLoading();

		Actor mBoss1 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getAnim(), "stand1");
		Actor mBoss2 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId() + 1).getAnim(), "stand1");
		Actor mBoss3 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId() + 2).getAnim(), "stand1");
		// All three bosses use the first page's size and stand at its centre, 30 px low.
		mBoss1.setPosition(scrollPage1.getWidth() / 2, scrollPage1.getHeight() / 2 - 30);
		mBoss2.setPosition(scrollPage1.getWidth() / 2, scrollPage1.getHeight() / 2 - 30);
		mBoss3.setPosition(scrollPage1.getWidth() / 2, scrollPage1.getHeight() / 2 - 30);
		scrollPage1.addActor(mBoss1);
		scrollPage2.addActor(mBoss2);
		scrollPage3.addActor(mBoss3);
		bossGroup.setDefaultPage(0);
	}
	
	/*
	 *  XXXXXXXXXXXX method XXXXXXXXXXXXX
	 */
	
	private void testData(){
		
	}

	public static int getPageId() {
		return pageId;
	}

	public static int getPageId_bak() {
		return pageId_bak;
	}

	public static void setPageId_bak(int pageId) {
		EquipRankGroup.pageId_bak = pageId;
	}

	/**
	 * Refreshes everything that depends on the page: shared difficulty, boss name, difficulty
	 * image, drop icons, gold cost, enemy power and colour, pass status, remaining daily entries
	 * and the drop-percent text.
	 */
	public static void setPageId(int i){
		// Returns without redrawing when there is no live instance, or when the screen reports a
		// VIP group.
		if(EquipRankGroup.getMe() == null || EquipRankGroup.getMe().getScreen().get_vipGroup() != null) 
			return;
		GUserData.getUserData().getBossInfoMap();
		pageId = i;
		// Writes into the shared ChallengeRankData, so the difficulty image set below is taken
		// from difRes[pageId].
		getMe().info.getData().setDifficult(pageId);
		//设置boss名字
		getMe().bossBreif.bossName.setText(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getName());
		//设置难度
		getMe().bossBreif.difficulty.setDrawable(new TextureRegionDrawable(getMe().bossBreif.atlas.findRegion(difRes[getMe().bossBreif.data.getDifficult()])));
		//设置掉落表
		getMe().info.setDropTable();
		//设置花费金币
		getMe().info.setCostGold(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getGold());
		//设置战斗力
		getMe().info.setEnemyFighting(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getFighting());
		//设置状态文本
		getMe().bossBreif.endTxt.setDrawable(new TextureRegionDrawable(
				getMe().bossBreif.atlas.findRegion(GUserData.getUserData().isPassBossRank(type * 3 + getPageId() + 1) ? "10" : "09")));
		//设置剩余次数
		getMe().getLeftTime().setNum(
				BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getChallengeLimit() 
				- GUserData.getUserData().bossInfoMapDayCount(type * 3 + getPageId() + 1));

		// Same rule as in initData. For example, 3 free plus 1 diamond entries used gives 4, which
		// is below 5, so 10%. Using 3 plus 2 gives 20%.
		getMe().info.setDropPercentNum(((GUserData.getUserData().getBossFreeLimit() + GUserData.getUserData().getBossDiamondLimit()) < 5) ? 10 : 20);
		getMe().info.dropsPercentage.setText("当前蓝色品质装备掉落概率为" + getMe().info.getDropPercentNum() + "%。");
	}

	/**
	 *0：表示武器1：表示战机2：秘术来显示
	 * @return
	 */
	public static int getType() {
		return type;
	}
	
	public static void setType(int type) {
		EquipRankGroup.type = type;
	}

	public static EquipRankGroup getMe() {
		return me;
	}

	public static void setMe(EquipRankGroup me) {
		EquipRankGroup.me = me;
	}

	public UIFrameImpl getScreen() {
		return screen;
	}

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}

	/**
	 * boss基本信息
	 */
	public static class BossInfo{
		public static ArrayList<BossInfo> bossInfo = new ArrayList<>();
		String anim;
		int id;
		String name;

		/**
		 * Record layout: a short count, then for each record a byte id, a short length with that
		 * many UTF-8 anim bytes, and a short length with UTF-8 name bytes. Entries are appended to
		 * the static list.
		 */
		public static void loadDb(DataInputStream stream){
			try {
				short count = stream.readShort();
				for (int i = 0; i < count; i++) {
					BossInfo info = new BossInfo();
					info.id = stream.readByte();
					// readFully fills the whole array or throws, so a short stream ends the loop
					// in the catch below.
					byte[] animBytes = new byte[stream.readShort()];
					stream.readFully(animBytes);
					info.anim = new String(animBytes, "UTF-8");
					byte[] nameBytes = new byte[stream.readShort()];
					stream.readFully(nameBytes);
					info.name = new String(nameBytes, "UTF-8");
					bossInfo.add(info);
				}
			} catch (IOException e) {
				// On a read error the stack trace is printed and the records already read stay in
				// the list.
				e.printStackTrace();
			}
		}
		public String getAnim() {
			return anim;
		}
		public int getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		public void setAnim(String anim) {
			this.anim = anim;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * boss关卡信息
	 */
	public static class BossrankInfo{
		public static ArrayList<BossrankInfo> bossrankInfo = new ArrayList<>();
		String anim;
		int challengeLimit;
		int fighting;
		int gold;
		int id;
		Array<Integer> items;
		String name;
		int openrank;

		/**
		 * Adds one entry per BossRankInfo record in record order, so list index i matches record i
		 * and the type * 3 + pageId lookups. The list is never cleared here, so each call appends
		 * a further set.
		 */
		public static void bossRankLoadDb(){
			int length = BossRankInfo.getDatas().length;
			for (int i = 0; i < length; i++) {
				BossRankInfo rankInfo = new BossRankInfo(i);
				BossrankInfo bossrank = new BossrankInfo();
				bossrank.id = rankInfo.getBossId();
				bossrank.anim = BossRankInfo.getBossAnimation(i);
				bossrank.name = rankInfo.getName();
				bossrank.setFighting(BossRankInfo.getEnemyPower(i));
				bossrank.setGold(rankInfo.getGold(i));
				bossrank.setItems(rankInfo.getDrops());
				bossrank.setChallengeLimit(rankInfo.getChallengeLimit());
				bossrank.setOpenrank(rankInfo.getOpenRank());
				bossrankInfo.add(bossrank);
			}
		}
		public static ArrayList<BossrankInfo> getBossrankInfo() {
			return bossrankInfo;
		}
		public String getAnim() {
			return anim;
		}
		public int getChallengeLimit() {
			return challengeLimit;
		}
		public int getFighting() {
			return fighting;
		}
		public int getGold() {
			return gold;
		}
		public int getId() {
			return id;
		}
		public Array<Integer> getItems() {
			return items;
		}
		public String getName() {
			return name;
		}
		public int getOpenrank() {
			return openrank;
		}
		public void setAnim(String anim) {
			this.anim = anim;
		}
		public void setChallengeLimit(int challengeLimit) {
			this.challengeLimit = challengeLimit;
		}
		public void setFighting(int fighting) {
			this.fighting = fighting;
		}
		public void setGold(int gold) {
			this.gold = gold;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setItems(Array<Integer> items) {
			this.items = items;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setOpenrank(int openrank) {
			this.openrank = openrank;
		}
	}

	/**
	 * 数据包
	 */
	class ChallengeRankData{
		//boss的类型
		private int type;
		/**
		 * BossID
		 */
		private int bossId;
		/**
		 * 0简单/1中等/2困难
		 */
		private int difficult;
		/**
		 * 1开启，其他值显示对应的状态图片
		 */
		private int openState;
		/**
		 * 掉落概率
		 */
		private int dropProbability;
		/**
		 * 敌人的战斗力
		 */
		private int enemyFighting;
		/**
		 * 挑战需要使用的金币
		 */
		private int costGold;
		/**
		 * 挑战需要使用的挑战券
		 */
		public static final int costTickt = 1;
		/**
		 * 今日剩余可挑战次数
		 */
		private int leftTime;
		/**
		 * 关卡奖励
		 */
		private Array<Integer> item;
		
		public ChallengeRankData(int type, int bossId, int difficult,
				int openState, int dropProbability, int enemyFighting,
				int costGold, int costTickt, int leftTime, int dropPercentNum, Array<Integer> item) {
			super();
			this.type = type;
			this.bossId = bossId;
			this.difficult = difficult;
			this.openState = openState;
			this.dropProbability = dropProbability;
			this.enemyFighting = enemyFighting;
			this.costGold = costGold;
			this.leftTime = leftTime;
			this.item = item;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getBossId() {
			return bossId;
		}
		public void setBossId(int bossId) {
			this.bossId = bossId;
		}
		public int getDifficult() {
			return difficult;
		}
		public void setDifficult(int difficult) {
			this.difficult = difficult;
		}
		public int getOpenState() {
			return openState;
		}
		public void setOpenState(int openState) {
			this.openState = openState;
		}
		public int getDropProbability() {
			return dropProbability;
		}
		public void setDropProbability(int dropProbability) {
			this.dropProbability = dropProbability;
		}
		public int getEnemyFighting() {
			return enemyFighting;
		}
		public void setEnemyFighting(int enemyFighting) {
			this.enemyFighting = enemyFighting;
		}
		public int getCostGold() {
			return costGold;
		}
		public void setCostGold(int costGold) {
			this.costGold = costGold;
		}
		public int getLeftTime() {
			return leftTime;
		}
		public void setLeftTime(int leftTime) {
			this.leftTime = leftTime;
		}
		public Array<Integer> getItem() {
			return item;
		}
		public void setItem(Array<Integer> item) {
			this.item = item;
		}
	}
	
	/*
	 * XXXXXXXXXXXXXXXXXX boss资料简介 XXXXXXXXXXXXXXXXX
	 */
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	private BossBrief bossBreif;
	class BossBrief extends ManageGroup{
		private Image imgBossNameBg;
		private Label bossName;
		private Image difficulty;
		private Image endTxt;

		private ChallengeRankData data;
		private TextureAtlas atlas;
		/**
		 * Stores the atlas and shared data, then builds the strip at once.
		 */
		public BossBrief(TextureAtlas atlas, ChallengeRankData data){
			super();
			this.atlas = atlas;
			this.data = data;
			updateUI();
		}

		/**
		 * clear() removes earlier children, so a rebuild does not stack actors. The group takes
		 * the name background's size.
		 */
		private void updateUI(){
			clear();
			imgBossNameBg = new Image(atlasUI.findRegion("15"));
			addActor(imgBossNameBg);
			setBounds(0, 0, imgBossNameBg.getWidth(), imgBossNameBg.getHeight());
			
			// The name comes from the current page's rank, while the difficulty image below comes
			// from the shared data's difficulty.
			bossName = CommonUtils.getTextBitmap(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getName(), Color.WHITE, 1f);
			addActor(bossName);
			bossName.setWidth(100);
			CoordTools.locateTo(imgBossNameBg, bossName, 35, -5);
			CoordTools.verticalCenterTo(imgBossNameBg, bossName);
			
			difficulty = new Image(atlas.findRegion(difRes[data.getDifficult()]));
			addActor(difficulty);
			CoordTools.locateTo(imgBossNameBg, difficulty, 140, 0);
			CoordTools.verticalCenterTo(imgBossNameBg, difficulty);

			// No state image is drawn for state 1. endTxt then stays null, and setPageId later
			// sets its drawable.
			if(data.getOpenState() != 1){
				endTxt = new Image(atlas.findRegion(stateRes[data.getOpenState()]));
				addActor(endTxt);
				CoordTools.MarginInnerRightTo(imgBossNameBg, endTxt, 10);
				CoordTools.verticalCenterTo(imgBossNameBg, endTxt);
			}

		}
	}
	
	/*
	 * XXXXXXXXXXXXXXXXXX boss挑战信息 XXXXXXXXXXXXXXXXX
	 */
	
	private Table dropTable = new Table();
	
	/**
	 * Free entries left today. The constructor sets it, and the ChallengeInfo icons and getBtn
	 * switch on whether it is above 0.
	 */
	private int maxTime = 0;

	/**
	 * Alternates between 1 and 0 on each initRank call.
	 */
	int fightSound = 0;

	boolean ispass = false;

	public GNumSprite leftTime;
	
	public GNumSprite getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(GNumSprite leftTime) {
		this.leftTime = leftTime;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public static ScrollWedget getBossGroup() {
		return bossGroup;
	}

	public static void setBossGroup(ScrollWedget bossGroup) {
		EquipRankGroup.bossGroup = bossGroup;
	}

	/**
	 * Static list of two callbacks, filled by ChallengeInfo. The challenge button runs get(0) on
	 * down and get(1) on up.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
	
	/**
	 * Bottom panel showing enemy power, gold cost, daily entries left, the challenge button with
	 * its cost icon, the drop chance text and the drop item icons.
	 */
	class ChallengeInfo extends ManageGroup{
		private Image imgBg;
		
		private TextureAtlas atlas;
		private ChallengeRankData data;

		private GNumSprite enemyFighting;
		private GNumSprite costGold;
		private SimpleButton btn;
		private Label dropsPercentage;
		
		/**
		 * 10 or 20, set in updateUI and setPageId by the free-plus-diamond-used rule. It is read
		 * for the labels here and in SimpleDialog.
		 */
		private int dropPercentNum = 10;

		public int getDropPercentNum() {
			return dropPercentNum;
		}
		public void setDropPercentNum(int dropPercentNum) {
			this.dropPercentNum = dropPercentNum;
		}
		/**
		 * Rebuilds the shared dropTable from the current page's item ids. Each id becomes a small
		 * icon that can show detail and hides its level.
		 */
		private void setDropTable(){
			dropTable.clear();
			dropTable.row();
			Equip.EquipIcon equip;
			for (int i = 0; i < BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getItems().size; i++) {
				equip = new Equip(BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getItems().get(i)).getIconCopy('s');
				equip.setCanShowDetail();
				equip.showLevel(false);
				dropTable.add(equip);
			}
			for(Cell cell : dropTable.getCells()){
				// A negative pad of 28 on every cell pulls the icons closer together than their
				// own size.
				cell.pad(-28);
			}
			dropTable.pack();
			dropTable.layout();
			// Placed relative to dropsPercentage, so that label must already exist. This is why
			// updateUI calls this method last.
			CoordTools.locateTo(dropsPercentage, dropTable, 50, 48);
			addActor(dropTable);
		}
		
		public ChallengeInfo(TextureAtlas atlas, ChallengeRankData data){
			super();
			this.atlas = atlas;
			this.data = data;
			updateUI();
		}

        /**
         * The background fills the panel, and the three numbers sit on one row at x 126, 305 and
         * 428.
         */
        private void updateUI(){
        	
        	imgBg = new Image(atlas.findRegion("21"));
        	addActor(imgBg);
        	CommonUtils.fill(this, imgBg);
        	
        	enemyFighting = new GNumSprite(atlas.findRegion("19"),  data.getEnemyFighting(), -2);
    		// The enemy power shows red when the player's power is at most the enemy's, and yellow
    		// otherwise. setEnemyFighting applies the same split.
    		boolean underpowered = GUserData.getUserData().getPower() <= enemyFighting.getNum();
    		enemyFighting.setColor(underpowered ? Color.RED : Color.YELLOW);
        	costGold = new GNumSprite(atlas.findRegion("19"),  data.getCostGold(), -2);
        	leftTime = new GNumSprite(atlas.findRegion("19"),  data.getLeftTime(), -2);
        	setDropPercentNum(((GUserData.getUserData().getBossFreeLimit() + GUserData.getUserData().getBossDiamondLimit()) < 5) ? 10 : 20);
        	addActor(enemyFighting);
        	addActor(costGold);
        	addActor(leftTime);
        	enemyFighting.setPosition(126, 29);
        	costGold.setPosition(305, 29);
        	leftTime.setPosition(428, 29);

    		// Mode 1 with a separate down image. The listener moves the cost icons with the press
    		// and starts getBtn on click.
    		btn = new SimpleButton(atlas.findRegion("22")).setMode(1)
    			.setDownImage(atlas.findRegion("23")).
				setListener(new BtnClickListener() {
					@Override
					public void onUp(InputEvent event) {
						orderRunnables.get(1).run();
					}
					@Override
					public void onDown(InputEvent event) {
						orderRunnables.get(0).run();
					}
					@Override
					public void onClick(InputEvent event) {
						getBtn();
					}
				}).create(155, 143);

			addActor(btn);
			
			final Image img = new Image(atlasUI.findRegion("37"));
			img.setScale(0.8f);
			img.setPosition(240, 163);
			img.setTouchable(Touchable.disabled);
			addActor(img);
			// The ticket icon shows only while free entries remain, and the "▲" label only when
			// they do not, so exactly one of them is visible.
			if(maxTime <= 0) img.setVisible(false);
			
			final Label zuan = CommonUtils.getTextBitmap("▲", Color.WHITE, 0.8f);
			zuan.setPosition(236, 163);
			addActor(zuan);
			zuan.setTouchable(Touchable.disabled);
			if(maxTime > 0) zuan.setVisible(false);
			
			final Image zuanbg = new Image(atlasUI.findRegion("38"));
			zuanbg.setPosition(262, 165);
			addActor(zuanbg);
			zuanbg.setTouchable(Touchable.disabled);
			
			// The cost shows 1 ticket while free entries remain. Otherwise it shows diamondNum(),
			// the diamond price of the next paid entry.
			final GNumSprite zuanNum = new GNumSprite(atlasUI.findRegion("39"), maxTime > 0 ? 1 : diamondNum(), -2);
			zuanNum.setPosition(277, 162);
			addActor(zuanNum);
			zuanNum.setTouchable(Touchable.disabled);
			
			// 按钮按下/抬起时让按钮上的图标跟着移动
			clearOrderRunnable();
			// The list is cleared first so that a rebuilt panel does not leave the old actors'
			// callbacks at indexes 0 and 1. This first callback shifts all four cost actors up 5
			// px, and the next one shifts them back.
			addOrderScuess(new Runnable() {
				public void run() {
					img.moveBy(0, 5);
					zuanbg.moveBy(0, 5);
					zuanNum.moveBy(0, 5);
					zuan.moveBy(0, 5);
				}
			});
			addOrderScuess(new Runnable() {
				public void run() {
					img.moveBy(0, -5);
					zuanbg.moveBy(0, -5);
					zuanNum.moveBy(0, -5);
					zuan.moveBy(0, -5);
				}
			});
			dropsPercentage = CommonUtils.getTextBitmap("当前蓝色品质装备掉落概率为" + dropPercentNum + "%。", Color.WHITE, 0.85f);
			dropsPercentage.setPosition(120, 55);
			addActor(dropsPercentage);
			// Must run after dropsPercentage is created, because setDropTable places the table
			// relative to it.
			setDropTable();
        }
		public void setCostGold(int nuColor){
			costGold.setNum(nuColor);
		}
		/**
		 * Updates the number and recolours it. Yellow appears only when the player's power is
		 * strictly greater than the enemy's.
		 */
		public void setEnemyFighting(int num){
			enemyFighting.setNum(num);
    		boolean strongEnough = GUserData.getUserData().getPower() > enemyFighting.getNum();
    		enemyFighting.setColor(strongEnough ? Color.YELLOW : Color.RED);
		}
		public ChallengeRankData getData() {
			return data;
		}
	}
	
	/**
	 * Prices the next paid entry from the diamond entries already used today. For example, with 2
	 * used it returns getDiamond(2) = 50.
	 */
	public int diamondNum(){
		return EquipRankGroup.getDiamond(GUserData.getUserData().getBossDiamondLimit());
	}
	
	/**
	 * 挑战按钮点击处理
	 */
	public void getBtn(){
		// Checks run in this order: unlock, then entries left, then power. The rank opens only
		// when the player's best rank is strictly greater than openrank. Otherwise a tip names the
		// rank to clear.
		if(GUserData.getUserData().getMaxRank()>BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getOpenrank()){
			// The total counts free entries left plus unused diamond entries. For example, 0 free
			// and a diamond max of 3 with 1 used gives 2, so the check passes.
			if((getMaxTime() + (GUserData.getUserData().getBossDiamondLimitMax() - GUserData.getUserData().getBossDiamondLimit())) > 0){
				// Power equal to the enemy's is enough here. When the player is weaker, the
				// Qianghua panel is shown instead of the dialog.
				if(GUserData.getUserData().getPower() >= BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getFighting()){
					// With no free entries left the dialog uses mode 1, the diamond price.
					// Otherwise it uses mode 0, one ticket.
					if(maxTime <= 0){
						CreateIsFight(1);
					}else{
						CreateIsFight(0);
					}
				}else{
					GStage.addToLayer(GLayer.top, new Qianghua());
				}
			}else{
				CommonUtils.toast("今日挑战次数已经使用完，明天再来吧~", Color.WHITE, 1f);	
			}
		}else{
			kbzTip kbzTipEqu = new kbzTip("完成闯关模式" + BossrankInfo.getBossrankInfo().get(type * 3 + getPageId()).getOpenrank() + "关后开启");
			GStage.addToLayer(GLayer.top, kbzTipEqu);
		}
	}
	
	/**
	 * The parameter shadows the static type, so the rank index inside is built from
	 * EquipRankGroup.type. Mode 1 offsets the text 150 px left and mode 0 offsets it 70 px.
	 */
	public void CreateIsFight(final int type){
		final SimpleDialog tmp = new SimpleDialog(type);
		GStage.addToLayer(GLayer.top, tmp);
		tmp.setTxt(type != 0 ? "今日" : "是否使用");
		tmp.getTxt().moveBy(type != 0 ? -150 : -70, 0);
		tmp.getTxt().setScale(0.8f);
		tmp.getBtnBuy().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				// Mode 1 skips the gold check. Mode 0 needs gold at least the rank's cost.
				// Otherwise the gold-shortage dialog opens.
				if(type != 0 || GUserData.getUserData().getGold() >= BossrankInfo.getBossrankInfo().get(EquipRankGroup.type * 3 + getPageId()).getGold()){
					// Mode 0 skips the diamond check. Mode 1 needs at least diamondNum() diamonds.
					if((type == 1 ? GUserData.getUserData().getDiamond() >= diamondNum() : true)){
						NetUtil.Request req = new NetUtil.Request();
						// The server rank id is 1-based: the list index type * 3 + pageId plus
						// one, cast to a byte.
						req.bossRankAttack((byte) (EquipRankGroup.type * 3 + getPageId() + 1));
						req.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int cmd) {
								if (cmd == 200) {
									// On code 200 the diamond price is taken off the local balance
									// and the record is written. diamondNum() is evaluated at
									// response time from the current used count.
									if(type == 1){
										GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - diamondNum());
										GRecord.writeRecorddata(0);
									}
									tmp.exitAction();
									// Closes the dialog, then leaves for the battle scene.
									initRank();
								}
								// Runs for every code, including non-200 ones, after the success
								// branch.
								super.response(cmd);
							}
						});
					}else{
						DialogManager.getInstance().CreateDiamondldNotEnough();
					}
				}else{
					DialogManager.getInstance().CreateGoldNotEnough();
				}
			}
		});
		tmp.getBtnCancle().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				tmp.exitAction();
			}
		});
	}

	/**
	 * Starts the fight music, stores the 1-based rank id for the battle, and switches to
	 * GMainScene. It then copies the page into pageId_bak.
	 */
	public void initRank() {
		if(++fightSound > 1) fightSound = 0;
		GSound.initMusic((GSound.MUSIC_FIGHT1));
		GSound.playMusic();
		GPlayData.setCurBossRankId((EquipRankGroup.getMe().getType() * 3 + getPageId()) + 1);
		GPlayData.initBossRankMode();
		screen.setScreen(new GMainScene());
		//记录当前页ID
		EquipRankGroup.setPageId_bak(EquipRankGroup.getPageId());
	}
	
	/**
	 * Shown by getBtn when the player's power is below the rank's. It holds a dark mask and a
	 * panel with cancel, fight-anyway and upgrade buttons.
	 */
	class Qianghua extends ManageGroup{
		
		private Actor mask = CommonUtils.createImgMask(0);
		private UI ui;

		public Qianghua(){
			super();
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			// A tap anywhere on the mask closes the panel with the exit animation.
			mask.addListener(new ClickListener(){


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


		/**
		 * The mask fades to 0.8 alpha over 0.2 s. The panel, with its origin at the bottom left,
		 * grows from 0.2 to full height over 0.1 s.
		 */
		private void initActions(){
			
			mask.addAction(Actions.alpha(0.8f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
		}
		
		protected void exitAction(){
			mask.addAction(Actions.alpha(0.0f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.addAction(Actions.scaleTo(1.0f, 0.0f, 0.1f));
			// Removal waits 0.3 s, longer than the 0.2 s fade, so both animations finish before
			// the group leaves the stage.
			this.addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
		}

		class UI extends Group implements BtnClickListener{
	    	TextureAtlas ATLASRankSelect = GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack");
			private Image bg = new Image(ATLASRankSelect.findRegion("102"));
			private SimpleButton btnCancle;
			private SimpleButton btnSure;
			private SimpleButton btnStrength;
			
			public UI(){
				super();
				addActor(bg);
				setBounds(0, 0, bg.getWidth(), bg.getHeight());
				
				btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);
				btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create().setListener(this);
		        btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101")).create().setListener(this);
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
				if(event.getTarget().equals(btnCancle)){
					exitAction();
				}
				if(event.getTarget().equals(btnSure)){
					// Fight anyway opens the same ticket-or-diamond dialog as getBtn, with the
					// power check left out, and then closes this panel.
					if(maxTime <= 0){
						CreateIsFight(1);
					}else{
						CreateIsFight(0);
					}
					exitAction();
				}
				// Switches to the upgrade UI and removes the panel at once, without the exit
				// animation.
				if(event.getTarget().equals(btnStrength)){
					screen.setUI(MainUI.UPGRADE);
					remove();
				}
			}
		}
	}
	
	/**
	 * Confirm dialog for an entry. The text and icons differ by mode, and the caller attaches the
	 * buy and cancel actions through the getters.
	 */
	public static class SimpleDialog extends ManageGroup{
		
		protected Actor mask;
		private UI ui;
		
		private Image bg;
		private SimpleButton btnCancle;
		private SimpleButton btnBuy;
		private Label txt;
		
		/**
		 * Must be set before initUI runs. The constructor assigns it first, because UI reads it
		 * while laying out.
		 */
		private int type;//0:是否使用  1：今日消耗
		
		public SimpleDialog(int type){
			super();
			this.type = type;
			initUI();
			initActions();
		}

		protected void initUI(){
			mask = CommonUtils.createImgMask(0);
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			// A tap outside the panel is routed to the cancel button's listener.
			mask.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					btnCancle.getListener().onClick(event);
					super.clicked(event, x, y);
				}
				
			});
			ui = new UI();
			addActor(ui);
			CoordTools.center(ui);
		}
		
		protected void initActions(){
			
			// A lighter mask than Qianghua's, at 0.3 alpha. The panel grows vertically from 0.2
			// over 0.1 s.
			mask.addAction(Actions.alpha(0.3f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
		}
		
		public void exitAction(){
			// Releases the back key, then plays the collapse and removes the dialog after 0.3 s.
			Gdx.input.setCatchBackKey(false);
			mask.addAction(Actions.alpha(0.0f, 0.2f));
			ui.addAction(Actions.scaleTo(1.0f, 0.0f, 0.1f));
			this.addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
		}
		
		public void setTxt(String nuColor){
			txt.setText(nuColor);
		}
		
		public SimpleButton getBtnCancle() {
			return btnCancle;
		}


		public SimpleButton getBtnBuy() {
			return btnBuy;
		}


		public Label getTxt() {
			return txt;
		}


		class UI extends Group{
			
			private TextureAtlas ATLAS;
			
			public UI(){
				initRes();				
				initUI();
			}
			
			private void initRes(){
				ATLAS = GAssetsManager.getTextureAtlas("ui/dialog.pack");
				DisposeTools.addATLASToDisposeWhileEnd("ui/dialog.pack");
			}
			
			private void initUI(){
				bg = new Image(ATLAS.findRegion("07"));
				CommonUtils.fill(this, bg);
				// The panel is fixed at 374 × 178. The buttons, text and labels below are placed
				// inside these bounds.
				setBounds(0, 0, 374, 178);
				addActor(bg);
				
				btnCancle = new SimpleButton(ATLAS.findRegion("08")).create();
				btnBuy = new SimpleButton(ATLAS.findRegion("10")).create();
				
				addActor(btnBuy);
				addActor(btnCancle);
				btnCancle.setPosition(38, 90);
				btnBuy.setPosition(200, 90);
				
				txt = CommonUtils.getTextBitmap("", Color.WHITE, 1f);
				addActor(txt);
				txt.setBounds(10, 30, 350, 70);
				txt.setAlignment(3);
				
				// Reads atlasUI and, further down, info and diamondNum through the static
				// instance. The dialog can therefore be built only while EquipRankGroup.me is set.
				final Image img = new Image(EquipRankGroup.getMe().atlasUI.findRegion("37"));
				img.setScale(0.8f);
				CoordTools.locateTo(txt, img, type != 0 ? 40 : 140, -3);
				addActor(img);
				// Mode 0 reads "use [ticket] X 1 enter battle?". Mode 1 leaves the count empty and
				// moves the icon and tip left so the line reads "today [ticket] used up, spend N
				// diamonds?".
				Label countLabel = CommonUtils.getTextBitmap(type == 0 ? "X 1" : "", Color.YELLOW, 1f);
				CoordTools.locateTo(txt, countLabel, type != 0 ? 130 : 180, 0);
				addActor(countLabel);
				Label tipLabel = CommonUtils.getTextBitmap("", Color.WHITE, 1f);
				// In mode 1, N is the current diamondNum(), the same price the buy handler checks
				// and deducts.
				tipLabel.setText(type != 0 ? "已用完，是否消费" + EquipRankGroup.getMe().diamondNum() + "钻石进入战斗？" : "进入战斗？");
				CoordTools.locateTo(txt, tipLabel, type != 0 ? 70 : 210, 0);
				addActor(tipLabel);
				
				Label dropLabel =  CommonUtils.getTextBitmap("当前蓝色品质装备掉落概率为" + EquipRankGroup.getMe().info.getDropPercentNum() + "%。", Color.CYAN, 0.9f);
				addActor(dropLabel);
				CoordTools.locateTo(txt, dropLabel, 50, 50);
				
				Label extraLabel =  CommonUtils.getTextBitmap("(另外您还有额外" + (GUserData.getUserData().getBossDiamondLimitMax() - GUserData.getUserData().getBossDiamondLimit()) + "次消耗钻石进入战斗的机会)", Color.WHITE, 0.9f);
				addActor(extraLabel);
				CoordTools.locateTo(txt, extraLabel, 20, 30);
				
				// The count of unused diamond entries is shown only in diamond mode.
				if(type == 0) extraLabel.setVisible(false);
			}
		
		}
	
	}
	
}
