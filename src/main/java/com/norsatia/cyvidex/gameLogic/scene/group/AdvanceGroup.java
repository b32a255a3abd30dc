/*
 * Builds the screen where a chosen equipment piece or core is either upgraded with exp materials
 * or advanced into its next tier. It uses four stacked panels, and only one of them is visible at
 * a time. Two tabs in a ButtonGroup choose upgrade or advance, and the user data's
 * getMyplaneUpType decides whether the equipment panels or the core panels answer, which sets mode
 * 0 to 3. Each panel locks its inputs, sends a NetUtil request, and on code 200 plays an animation
 * Action whose last step refreshes user data, unlocks inputs and shows a power-change effect. The
 * tabs, entity keys, popups and the tutorial gold record are static so the nested panels can reach
 * them, and initRes must run before initFrame and initConfig because both read the atlases it
 * loads.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GEntityManager;
import com.norsatia.cyvidex.gameLogic.game.GFormula;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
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
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;

import java.util.ArrayList;

/**
 * <p>
 * 属性升级界面
 * </p>
 */
public class AdvanceGroup extends UIFrameGroupImpl implements
		BtnClickListener{
	
	/**
	 * Decorative images placed by initTop and initBottom; they are kept as fields but never read
	 * again after placement.
	 */
	private Image top;
	private Image bottom;
	private Image bg;
	private Image line;
	private Image title;
	private ButtonGroup btng;
	/**
	 * Static so every nested panel can lock and unlock the opposite tab while its request or
	 * animation runs; each new AdvanceGroup overwrites both in initCenter.
	 */
	private static ImageButton btnUpgrade;
	private static ImageButton btnAdvance;
	/**
	 * The four panels all sit at y 255 inside this group; visibility alone decides which one the
	 * player sees and touches.
	 */
	private UpgradeUI uiGroupUpdate;
	private AdvanceUI uiGroupAdvance;
	private CoreUpgradeUI coreuiGroupUpdate;
	private CoreAdvanceUI coreuiGroupAdvance;
	private int mode;//0：装备升级，1：装备进阶，2：核心升级，3：核心进阶
	/**
	 * Entity keys stored by initUpgradeEntity and passed to GEntityManager.update when an upgrade
	 * animation finishes; they stay null until that static method has been called.
	 */
	private static String userDepotEquipmentEntity;
	private static String userDataEntity;
	private TextureAtlas publicAtlas;
	private TextureAtlas ATLASAdvance;
	private TextureAtlas ATLASBG;
	private UIFrameImpl screen;
	/**
	 * Reassigned each time an advance changes quality (equipment) or star count (core); each popup
	 * removes its own pieces when its top mask is clicked.
	 */
	private static CoreJinjieParticle coreJinjieParticle;
	private static EquitJinjieParticle equitJinjieParticle;
	/**
	 * Power-change effect shared by all four panels: each finish step removes the previous one
	 * before building a new one from the power now and the power recorded when the button was
	 * pressed.
	 */
	private static CharacterSelectGroup.JinjieParticle jinjieParticle;
	/**
	 * Gold recorded by initTeach2 before the tutorial's auto-upgrade; while nonzero, the next
	 * finished equipment upgrade asks the server to add back the difference and the response
	 * resets it to 0.
	 */
	private static int addGoldNum = 0;
	/**
	 * Only stores the host screen and maybe sends an ad; all widgets are built by the init methods
	 * below, not here.
	 */
	public AdvanceGroup(UIFrameImpl  screen) {
		
		super();
		this.screen = screen;
		
		// The ad request goes out only when all three conditions hold; GDT is set to 1 for its
		// duration, and every callback (success, fail, cancel) puts it back to 0.
		if(OpenScreen.isCaseA == 4 && ADInfo.isADSubPayOpen()
				&& GMain.crossInterface.getIntoSelectGift() == 0) {
			GMain.crossInterface.setGDT(1);
			
			ADMessage.sendAD(6, new ADNoticeInterface() {
				@Override
				public void sendSuccess() {
					GMain.crossInterface.setGDT(0);
				}
				
				@Override
				public void sendFail() {
					GMain.crossInterface.setGDT(0);
				}
				
				@Override
				public void sendCancel() {
					GMain.crossInterface.setGDT(0);
				}
			});
		}
		
		
	}
	
	/**
	 * Frame image from the shared public atlas at y 600; it needs publicAtlas, which initRes
	 * assigns.
	 */
	private void initBottom() {
		
		bottom = new Image(publicAtlas.findRegion("kuang5"));
		addActor(bottom);
		bottom.setY(600);
		
	}

	/**
	 * Builds both tabs and all four panels. The tab listeners read the panel fields that are
	 * assigned further down, which works because a click can only arrive after initCenter has
	 * returned.
	 */
	private void initCenter() {
		
		// The ButtonGroup lets only one tab be checked; each tab's down and checked drawables
		// share one region, so the selected tab keeps its pressed look.
		btng = new ButtonGroup();
		
		//升级与进阶按钮
		btnUpgrade = new ImageButton(new TextureRegionDrawable(ATLASAdvance.findRegion("shengji1")),
				new TextureRegionDrawable(ATLASAdvance.findRegion("shengji2")),
				new TextureRegionDrawable(ATLASAdvance.findRegion("shengji2")));
		
		btnAdvance = new ImageButton(new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie1")),
				new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie2")),
				new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie2")));
		
		// Index 0 is upgrade and index 1 is advance; setMode picks the tab with mode % 2, so this
		// add order must stay.
		btng.add(btnUpgrade);
		btng.add(btnAdvance);
		
		// Tabs sit side by side at y 226, just above where the panels start at y 255.
		btnUpgrade.setPosition(254, 226);
		btnAdvance.setPosition(360, 226);
		
		// Upgrade tab: which panel it opens depends on the user data at click time, not on a
		// stored mode.
		btnUpgrade.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// A nonzero getMyplaneUpType routes to the core upgrade panel (mode 2), zero to
				// the equipment upgrade panel (mode 0). The shown panel is reset so it redraws its
				// current item, while the other three drop their selections, so switching tabs
				// loses choices made elsewhere.
				if (GUserData.getUserData().getMyplaneUpType() != 0) {
					coreuiGroupUpdate.setVisible(true);
					coreuiGroupAdvance.setVisible(false);
					uiGroupUpdate.setVisible(false);
					uiGroupAdvance.setVisible(false);
					coreuiGroupUpdate.reset();
					coreuiGroupAdvance.delCurItem();
					uiGroupUpdate.delCurItem();
					uiGroupAdvance.delCurItem();
					mode = 2;
				}
				else {
					uiGroupUpdate.setVisible(true);
					uiGroupAdvance.setVisible(false);
					coreuiGroupUpdate.setVisible(false);
					coreuiGroupAdvance.setVisible(false);
					uiGroupUpdate.reset();
					uiGroupAdvance.delCurItem();
					coreuiGroupUpdate.delCurItem();
					coreuiGroupAdvance.delCurItem();
					mode = 0;
				}
				
				super.clicked(event, x, y);
			}
			
		});
		
		// Advance tab: mirrors the upgrade tab, giving mode 3 for cores or 1 for equipment; unlike
		// setMode, neither tab listener touches the screen's shop button.
		btnAdvance.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				if (GUserData.getUserData().getMyplaneUpType() != 0) {
					uiGroupUpdate.setVisible(false);
					uiGroupAdvance.setVisible(false);
					coreuiGroupUpdate.setVisible(false);
					coreuiGroupAdvance.setVisible(true);
					coreuiGroupAdvance.reset();
					coreuiGroupUpdate.delCurItem();
					uiGroupAdvance.delCurItem();
					uiGroupUpdate.delCurItem();
					mode = 3;
				}
				else {
					uiGroupUpdate.setVisible(false);
					uiGroupAdvance.setVisible(true);
					coreuiGroupUpdate.setVisible(false);
					coreuiGroupAdvance.setVisible(false);
					uiGroupAdvance.reset();
					uiGroupUpdate.delCurItem();
					coreuiGroupAdvance.delCurItem();
					coreuiGroupUpdate.delCurItem();
					mode = 1;
				}
				
				super.clicked(event, x, y);
			}
			
		});
		
		// Every panel gets this group as context so it can reach the host screen's buttons, the
		// atlas and the shared static fields.
		uiGroupUpdate = new UpgradeUI(this, ATLASAdvance);
		addActor(uiGroupUpdate);
		uiGroupUpdate.setY(255);
		
		uiGroupAdvance = new AdvanceUI(this, ATLASAdvance);
		addActor(uiGroupAdvance);
		uiGroupAdvance.setY(255);
		
		addActor(btnUpgrade);
		addActor(btnAdvance);
		
		// Both equipment panels start hidden, and so do the core panels below; nothing shows until
		// a tab click or setMode picks one.
		uiGroupAdvance.setVisible(false);
		uiGroupUpdate.setVisible(false);
		
		coreuiGroupUpdate = new CoreUpgradeUI(this, ATLASAdvance);
		addActor(coreuiGroupUpdate);
		coreuiGroupUpdate.setY(255);
		
		coreuiGroupAdvance = new CoreAdvanceUI(this, ATLASAdvance);
		addActor(coreuiGroupAdvance);
		coreuiGroupAdvance.setY(255);
		
		coreuiGroupAdvance.setVisible(false);
		coreuiGroupUpdate.setVisible(false);
		
	}

	/**
	 * Background from region "32" is placed at y 170 and cut 70 px shorter, a frame line of height
	 * 414 goes at y 205, and the top frame and title are centred horizontally at y 200 and 163.
	 */
	private void initTop() {
		
		bg = new Image(ATLASAdvance.findRegion("32"));
		addActor(bg);
		bg.setY(170);
		bg.setHeight(bg.getHeight()-70);
		
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 205);
		line.setHeight(414);
		addActor(line);

		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(ATLASAdvance.findRegion("10"));
		
		addActor(top);
		addActor(title);
		
		top.setPosition(GMain.gameWidth()/2, 200, Align.center);
		title.setPosition(GMain.gameWidth()/2, 163, Align.center);
		
	}
	
	/**
	 * Stores the two entity keys used by every finishing upgrade animation; if this has not been
	 * called first, GEntityManager.update receives null for the key.
	 */
	public static void initUpgradeEntity(
			String userDepotEquipmentEntity, String userDataEntity){
		
		AdvanceGroup.userDepotEquipmentEntity = userDepotEquipmentEntity;
		AdvanceGroup.userDataEntity = userDataEntity;
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public CoreAdvanceUI getCoreuiGroupAdvance() {
		return coreuiGroupAdvance;
	}



	public CoreUpgradeUI getCoreuiGroupUpdate() {
		return coreuiGroupUpdate;
	}



	public int getMode() {
		return mode;
	}



	public AdvanceUI getUiGroupAdvance() {
		return uiGroupAdvance;
	}



	public UpgradeUI getUiGroupUpdate() {
		return uiGroupUpdate;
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

	/**
	 * Shows the host screen's shared buttons and tips, hides its bottom image, and swaps in
	 * background region "14" from ATLASBG, so initRes must already have loaded that atlas.
	 */
	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.ADVANCE);
		screen.getMessageBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		// The VIP and first-buy buttons are shown only when isNosdk is false; their tips below are
		// shown either way.
		if (!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
			screen.getFisrtbuyBtn().setVisible(true);
		}
		screen.getOptionBtn().setVisible(true);
		screen.getDidiImage().setVisible(true);
		screen.getXshuodongBtn().setVisible(true);
		UIFrameImpl.getFirstBuyTip().setVisible(true);
		UIFrameImpl.getVipTip().setVisible(true);
		screen.getTreasureTip().setVisible(true);
		screen.getpShouchong().setVisible(true);
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("14")));
		screen.getImgBottom().setVisible(false);
	}

	@Override
	public void initData() {
		super.initData();

	}

	/**
	 * The build order sets the draw order: the top pieces first, then the bottom frame, then the
	 * tabs and panels over them. The final moveBy shifts the whole group by minus getScreenDelta
	 * on y.
	 */
	@Override
	public void initFrame() {
		super.initFrame();
		
		initTop();
		initBottom();
		initCenter();
		setEquipTip();
		moveBy(0, -CommonUtils.getScreenDelta());
	}

	@Override
	public void initListener() {
		super.initListener();

		// childrenOnly lets taps reach the tabs and panels while the group itself never becomes
		// the hit target for empty space.
		setTouchable(Touchable.childrenOnly);
		
	}

	@Override
	public void initParticles() {
		

	}
	
	public void setEquipTip(){
		
	}

	/**
	 * Loads the two screen-specific atlases and registers both for disposal when the screen ends;
	 * the public atlas is fetched from CommonUtils and is not registered here.
	 */
	@Override
	public void initRes() {
		super.initRes();
		
		publicAtlas = CommonUtils.getPublicAtlas();

		ATLASAdvance = getTextureAtlas("ui/ui_advance.pack");
		ATLASBG = getTextureAtlas("ui/ui_advance_bg.pack");
		
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
	
	}

	/**
	 * Only the first tutorial step runs on entry; initTeach2 and initTeach3 are separate public
	 * steps.
	 */
	@Override
	public void initTeach() {

	   initTeach1();//强化教学
		
	}

	/**
	 * The tutorial runs only when the user's max rank is exactly 2 and its id has not been shown
	 * yet. NetUtil.isTeachA picks id 1, a bare pointer, or id 11, a pointer with teach46 text.
	 */
	public void initTeach1() {
		
		NetUtil.isTeachA();
		if(GUserData.getUserData().getMaxRank() != 2)return;

		if(NetUtil.isTeachA()){
			if(!UITeach.hasTeach(1)){
				UITeach teach = new UITeach(1);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				// Points at the equipment upgrade panel's item slot, so initFrame must have
				// created the panels before this runs.
				teach.pointTo(uiGroupUpdate.getCurGroup());
				teach.end();
			}
		}else{
			if(!UITeach.hasTeach(11)){
				UITeach teach = new UITeach(11);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(uiGroupUpdate.getCurGroup(), true, 0, GStrRes.teach46.get(), 0);
				teach.end();
			}
		}
		
	}

	/**
	 * Same gating as initTeach1. The id 11 path walks through the auto-select toggle, then the
	 * upgrade button with a transparent background, then after delay(5) the host screen's first
	 * button with teach48 text.
	 */
	public void initTeach2() {
		
		if(GUserData.getUserData().getMaxRank() != 2)return;
		
		if(NetUtil.isTeachA()){
			
			if(!UITeach.hasTeach(1)){
				UITeach teach = new UITeach(1);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(uiGroupUpdate.getGroups().get(0));
				teach.end();
			}
		}else{
			if(!UITeach.hasTeach(11)){
				UITeach teach = new UITeach(11);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				
				// 记录下升级前金币
				addGoldNum = GUserData.getUserData().getGold();
				
				// 显示自动强化按钮
				CommonUtils.setAlpha(getUiGroupUpdate().imgAuto, 1);
				
				// imgAuto is normally transparent until auto is on, so it is made opaque here so
				// the pointer has something visible to highlight.
				teach.pointTo(getUiGroupUpdate().imgAuto, true, 0, GStrRes.teach47.get(), 1);
				
				teach.delay(0.3f);
				teach.blackBg();
				// transBg after this pointer shows the upgrade button without the dark cover so
				// the player can watch the result during the following delay.
				teach.pointTo(uiGroupUpdate.getBtn());
				teach.transBg();
				
				teach.delay(5);
				
				teach.blackBg();
				teach.pointTo(screen.getBtns()[0], true, 0, GStrRes.teach48.get(), 0);
				teach.end();
			}
		}

	}
	
	/**
	 * A variant without the auto step: it points at the upgrade button, waits delay(5), shows
	 * teach8 talk text, then points at the first screen button. The id 11 path calls blackBg once
	 * more before that last pointer.
	 */
	public void initTeach3() {

		if(GUserData.getUserData().getMaxRank() != 2)return;
		
		if(NetUtil.isTeachA()){
			
			if(!UITeach.hasTeach(1)){
				UITeach teach = new UITeach(1);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(uiGroupUpdate.getBtn());
				teach.transBg();
				
				teach.delay(5);
				
				teach.blackBg();
				teach.showTalk(0, GStrRes.teach8.get());
				teach.pointTo(screen.getBtns()[0], true);
				teach.end();
			}
		}else{
			
			if(!UITeach.hasTeach(11)){
				UITeach teach = new UITeach(11);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(uiGroupUpdate.getBtn());
				teach.transBg();
				
				teach.delay(5);
				
				teach.blackBg();
				teach.showTalk(0, GStrRes.teach8.get());
				teach.blackBg();
				teach.pointTo(screen.getBtns()[0], true);
				teach.end();
			}
		}

	}
	
	@Override
	public void onClick(InputEvent event) {
		
	}

	@Override
	public void onDown(InputEvent event) {

	}

	@Override
	public void onUp(InputEvent event) {

	}

	public void setCoreuiGroupAdvance(CoreAdvanceUI coreuiGroupAdvance) {
		this.coreuiGroupAdvance = coreuiGroupAdvance;
	}

	public void setCoreuiGroupUpdate(CoreUpgradeUI coreuiGroupUpdate) {
		this.coreuiGroupUpdate = coreuiGroupUpdate;
	}

	/**
	 * Unlike the tab listeners, this resets and clears no panel; it only sets visibility, hides
	 * the screen's shop button and its indicator, and checks the matching tab through the
	 * ButtonGroup. Values outside 0 to 3 change no visibility, and a negative value would hand a
	 * negative index to getButtons().get. setChecked does not fire the tabs' ClickListeners, so no
	 * reset or delCurItem follows from it.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 0) {
			uiGroupUpdate.setVisible(true);
			uiGroupAdvance.setVisible(false);
			coreuiGroupAdvance.setVisible(false);
			coreuiGroupUpdate.setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		} else if (mode == 1) {
			uiGroupUpdate.setVisible(false);
			uiGroupAdvance.setVisible(true);
			coreuiGroupAdvance.setVisible(false);
			coreuiGroupUpdate.setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		} else if (mode == 2) {
			uiGroupUpdate.setVisible(false);
			uiGroupAdvance.setVisible(false);
			coreuiGroupAdvance.setVisible(false);
			coreuiGroupUpdate.setVisible(true);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		} else if (mode == 3) {
			uiGroupUpdate.setVisible(false);
			uiGroupAdvance.setVisible(false);
			coreuiGroupAdvance.setVisible(true);
			coreuiGroupUpdate.setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		}
		// 偶数为升级按钮，奇数为进阶按钮
		((ImageButton) btng.getButtons().get(mode % 2)).setChecked(true);
	}

	/**
	 * Resets one panel by index: 0 is equipment upgrade, 1 core upgrade, 2 equipment advance and 3
	 * core advance. This numbering is not the mode numbering, where 1 is equipment advance and 2
	 * is core upgrade.
	 */
	public void setModeInit(int i) {
		switch (i) {
		case 0:
			uiGroupUpdate.reset();
			break;
		case 1:
			coreuiGroupUpdate.reset();
			break;
		case 2:
			uiGroupAdvance.reset();
			break;
		case 3:
			coreuiGroupAdvance.reset();
			break;
		default:
			break;
		}
	}

	@Override
	public void whenRemove() {

	}

	/**
	 * Equipment advance panel. It shows the chosen equipment on the left and the item
	 * getUpgradeEquip says it becomes on the right, up to four cost icons, stats for both and the
	 * gold cost. The button checks checkUpgrade and sends equipmentAdvance.
	 */
	public static class AdvanceUI extends ManageGroup {
		private Image ABg;
		private Label[] txts;
		private SimpleButton btn;
		private ManageGroup curGroup;
		/**
		 * Four cost slots filled by updateUI from getUpgradeResourceIcon.
		 */
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private ManageGroup tarGroup;
		private TextureAtlas atlas;
		private Equip curItem;
		private Equip tarItem;
		private Equip.EquipIcon tarIcon;
		private Equip.EquipIcon curIcon;
		private Star curStar,tarStar;
		/**
		 * lastNum holds the power recorded when the advance button is pressed, so it can be
		 * compared with the power after the animation.
		 */
		private AdvanceGroup context;int lastNum;
		public AdvanceUI(AdvanceGroup context, TextureAtlas atlas){
			this.context = context;
			this.atlas = atlas;
			initUI();
		}
		/**
		 * Plays the advance particle, then after a 3 delay runs a one-shot Action (it returns
		 * true). That Action redraws from curItem, unlocks every input the button locked,
		 * refreshes user values, and shows the quality popup only if quality changed.
		 */
		private void AdvanceAction(){
			GParticleSprite p=	GData.getNewParticleSprite("UI_qianghua_jinjie");
			addActor(p);
			p.setPosition(260,208);
			// The unlock happens only inside this delayed Action, so the screen stays locked for
			// the whole animation after a successful request.
			addAction(Actions.sequence(Actions.delay(3),new Action() {
				@Override
				public boolean act(float delta) {
					updateUI(curItem);
					GSound.playSound("jinjie");
					
					btn.setTouchable(Touchable.enabled);
					btnUpgrade.setTouchable(Touchable.enabled);
					for(int i = 0;i<context.screen.getBtns().length;i++)
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					GUserData.getUserData().updateValue();
					curGroup.setTouchable(Touchable.enabled);
					// thisQuality is compared with lastQuality, which the click handler captured.
					// For example, going from 2 to 3 builds the EquitJinjieParticle popup, and
					// staying at 3 builds none.
					thisQuality=curItem.getQuality();
					if(thisQuality!=lastQuality){
						equitJinjieParticle=new EquitJinjieParticle(context,curItem.getIcon(), curItem.getName());
					}
					// The power after updateValue is paired with lastNum in a new JinjieParticle;
					// any previous one is removed first so only one is ever live.
					int currNum= GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}
					jinjieParticle=new CharacterSelectGroup.JinjieParticle(currNum, lastNum);
					context.setEquipTip();
					return true;
				}
			}));
		}
		
		private void hideTxt() {
			for (int i = 0; i < txts.length; i++) {
				txts[i].setVisible(false);
			}
		}
		/**
		 * Quality before (lastQuality) and after (thisQuality) an advance; both are written only
		 * by the click handler and the finishing Action.
		 */
		int lastQuality;
		int thisQuality;
		/**
		 * The button switches on checkUpgrade. Case 0 locks this button, the upgrade tab, the item
		 * slot and every screen button, then sends the request. Cases 1 to 4 show a toast (level
		 * too low, materials short, level full) or the not-enough-gold dialog and leave inputs
		 * unlocked, and any other code does nothing.
		 */
		private void initBtn() {
			btn = new SimpleButton(atlas.findRegion("24")).setMode(1)
					.setDownImage(atlas.findRegion("28")).create().addListener(new BtnClickAdapter() {

						@Override
						public void onClick(InputEvent event) {
							// Power is recorded before the check, so a later finish has a baseline
							// even though only case 0 sends anything.
							lastNum = GUserData.getUserData().getPower();
							if (curItem != null) {
								switch (curItem.checkUpgrade()) {
								case 0:
									lastQuality=curItem.getQuality();
									btn.setTouchable(Touchable.disabled);
									btnUpgrade.setTouchable(Touchable.disabled);
									curGroup.setTouchable(Touchable.disabled);
									for(int i = 0;i<context.screen.getBtns().length;i++)
										context.screen.getBtns()[i].setTouchable(Touchable.disabled);
									NetUtil.Request request = new NetUtil.Request();
									// Sends the item's flag and the ids of the equipment listed by
									// getUpgradeCostEquip as the advance cost.
									request.equipmentAdvance(curItem.getFlag(), CommonUtils.getEquipIds(curItem.getUpgradeCostEquip()));
									request.addListener(new NetUtil.RequestListener() {

										// On failure it undoes every lock set before the request,
										// so the panel and the screen are usable again.
										@Override
										public void failed(int code) {
											super.failed(code);
											btn.setTouchable(Touchable.enabled);
											btnUpgrade.setTouchable(Touchable.enabled);
											curGroup.setTouchable(Touchable.enabled);
												for(int i = 0;i<context.screen.getBtns().length;i++)
													context.screen.getBtns()[i].setTouchable(Touchable.enabled);
										}

										@Override
										public void response(int code) {
											// On 200 the locks stay until AdvanceAction's delayed
											// step releases them, about 3 later.
											if (code == 200) {
												AdvanceAction();
												addAction(Actions.delay(3.2f, Actions.run(new Runnable() {
													
													@Override
													public void run() {
														
													}
												})));										
											}
											super.response(code);
										}
										
									});
									
									break;
								case 1:
									CommonUtils.toast("等级不足", Color.WHITE, 1);
									break;
								
								case 4:
									CommonUtils.toast("等级已满", Color.WHITE, 1);
									break;
								case 2:
									DialogManager.getInstance().CreateGoldNotEnough();
									break;
								case 3:
									CommonUtils.toast("材料不足", Color.WHITE, 1);
									break;
								}
								super.onClick(event);
							} else {

								CommonUtils.toast("请选择要进阶的装备", Color.WHITE, 1);
							}
						}

					});
			
			this.addActor(btn);
			btn.setPosition(158, 441);
		}
		/**
		 * A touch on the left slot opens a WareHouseSelectGroup of kind 2 on page 0. tarGroup on
		 * the right only shows the result and has no listener.
		 */
		private void initItemUI(){
			curGroup = new ManageGroup();
			curGroup.setBounds(69, 51, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener(){

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					WareHouseSelectGroup group = new WareHouseSelectGroup(context, 2);
					group.setAction();
					group.create();
					group.setCheckPageId(0);
					
				}
				
			});
			
			tarGroup = new ManageGroup();
			tarGroup.setBounds(303, 52, 110, 110);
			addActor(tarGroup);
		}
		/**
		 * Four 84 px slots 100 apart, each with a small nudge. The x values come out as 49, 150,
		 * 251 and 349, and the last slot sits at y 314 instead of 313.
		 */
		private void initMetraUI(){
			
			int x, y;
			for (int i = 0; i < 4; i++) {
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				
				x = i * 100 + 48;
				y = 313;
				
				if (i == 0)
					x += 1;
				if (i == 1)
					x += 2;
				if (i == 2)
					x += 3;
				if (i == 3){
					x += 1;
					y = 314;
				}
				
				group.setBounds(x, y, 84, 84);
			}
		}
		/**
		 * Does nothing until curItem is set, so the call from initUI draws no stars. Later calls
		 * remove the old stars before adding new ones, so they never stack.
		 */
		private void initStar(){
			if (curItem == null) return;
			
			if (curStar != null) curStar.remove();
			if (tarStar != null) tarStar.remove();
			curStar = CommonUtils.getStar(curItem);
			addActor(curStar);

			if (tarItem != null) {
				tarStar = CommonUtils.getStar(tarItem);
				addActor(tarStar);
				tarStar.setCenterPosition(360, 185);
			}
			
			curStar.setCenterPosition(125, 185);
		}

		/**
		 * txts 0 to 2 show the current item's level, power and score bonus at x 132 in white. txts
		 * 3 to 5 show the target's values at x 368 in getColor(1). Rows are 24 apart at y 214, 238
		 * and 262. txts[6] is the gold cost near the button.
		 */
		private void initTxt() {

			Label label0 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label label1 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label label2 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			
			Label label3 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label label4 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label label5 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			
			label0.setPosition(89, 220, Align.center);
			label1.setPosition(89, 220 + 24, Align.center);
			label2.setPosition(89, 268, Align.center);
			
			label3.setPosition(325, 220, Align.center);
			label4.setPosition(325, 220 + 24, Align.center);
			label5.setPosition(325, 268, Align.center);
			
			addActor(label0);
			addActor(label1);
			addActor(label2);
			addActor(label3);
			addActor(label4);
			addActor(label5);
			
			// Seven labels; the loop fills the first six, and index 6 is created separately with a
			// 0.9 scale.
			txts = new Label[7];

			for (int i = 0; i < txts.length-1; i++) {
				
				txts[i] = CommonUtils.getTextBitmap(" ", i <= 2 ? Color.WHITE
						: CommonUtils.getColor(1), 1);
				txts[i].setAlignment(Align.top | Align.left);
				txts[i].setWidth(90);
				txts[i].setPosition(i < 3 ? 132 : 368, 220 - 6 + (i % 3) * 24);
				addActor(txts[i]);
			}
			txts[6] = CommonUtils.getTextBitmap(" ", Color.WHITE, .9f);
			txts[6].setAlignment(Align.top | Align.left);
			txts[6].setPosition(210 + 80, 413);
			txts[6].setWidth(90);
			
			addActor(txts[6]);
			
		}
		
		
		/**
		 * The panel size is taken from background region "18" first, so every later position is
		 * inside those bounds.
		 */
		private void initUI(){
			ABg = new Image(atlas.findRegion("18"));
			addActor(ABg);
			setBounds(0, 0, ABg.getWidth(), ABg.getHeight());
			
			initItemUI();
			initMetraUI();
			initStar();
			initTxt();
			initBtn();
		}
		private void showTxt() {
			for (int i = 0; i < txts.length; i++) {
				txts[i].setVisible(true);
			}
		}
		/**
		 * Needs a non-null curItem. The target stats and the gold cost are written only when a
		 * target exists; without one, those labels keep their previous text.
		 */
		private void updateTxt(){
			txts[0].setText(curItem.getLevel() + "/" + curItem.getLevelMax());
			txts[1].setText("" + curItem.getPower());
			txts[2].setText("" + curItem.getScorePer() + "%");
			
			if (tarItem == null) return;
			txts[3].setText(tarItem.getLevel() + "/" + tarItem.getLevelMax());
			txts[4].setText("" + tarItem.getPower());
			txts[5].setText("" + tarItem.getScorePer() + "%");
			txts[6].setText(curItem.getUpgradeGold() + "");

		}
		
		/**
		 * Drops both items, takes the two icons out of their slots and empties the cost slots; the
		 * labels and stars keep their text and images until the next updateUI.
		 */
		public void delCurItem() {

			curItem = null;
			tarItem = null;
			tarGroup.removeActor(tarIcon);
			curGroup.removeActor(curIcon);
			for (int i = 0; i < groups.size(); i++) {
				groups.get(i).clearChildren();
			}
		}
		
		/**
		 * Redraws from the current curItem; when there is none, updateUI returns at once and the
		 * panel stays as it is.
		 */
		public void reset() {
			updateUI(curItem);

		}

		/**
		 * The central redraw. It stores the item, draws its large icon with level and star hidden,
		 * asks for the next-tier item, fills the cost slots, then rebuilds the stars and texts. A
		 * null item only clears the reference and returns.
		 */
		public void updateUI(Equip item) {
			
			this.curItem = item;
			if (item == null)return;
			
			curGroup.clearChildren();
			curIcon = curItem.getIconCopy('L');
			curIcon.showLevel(false);
			curIcon.showStar(false);
			curGroup.addActor(curIcon);
			
			// A null result means there is nothing to advance into; the target and cost slots are
			// then emptied and only the left column is refreshed.
			tarItem = curItem.getUpgradeEquip();
			
			if (tarItem == null) {
				tarGroup.clearChildren();
				
				for (int i = 0; i < groups.size(); i++) {
					groups.get(i).clearChildren();
				}
				
			} else {
				
				tarGroup.clearChildren();
				tarIcon = tarItem.getIconCopy('L');
				tarIcon.showLevel(false);
				tarIcon.showStar(false);
				tarIcon.setCanShowDetail();
				tarGroup.addActor(tarIcon);
				
				// Icons fill the slots in order. groups holds four slots, so a fifth icon would
				// make groups.get throw.
				Array upgradeResourceIcon = curItem.getUpgradeResourceIcon();
				
				for (int i = 0; i < groups.size(); i++){
					groups.get(i).clearChildren();
				}
				
				for (int i = 0; i < upgradeResourceIcon.size; i++) {
					
					ManageGroup group = groups.get(i);
					group.clearChildren();
					Icon icon = (Icon) upgradeResourceIcon.get(i);
					icon.setCanShowDetail();
					// Any icon whose red colour channel is not 1 gets setShowNoenghCailiao(true);
					// icons with a red channel of 1 keep the default.
					if (icon.getColor().r != 1) icon.setShowNoenghCailiao(true);
					group.addActor(icon);

					// Each icon is offset by 2, 3 inside its 84 px slot.
					icon.moveBy(2, 3);
				}
				
			}
			
			initStar();
			updateTxt();
		}
	}
	
/**
 * Core upgrade panel. The player picks a core in the centre slot and up to six material items in
 * the side slots. The button sends corementLevelup, and on 200 progressAction animates the exp
 * being added level by level, then saves, removes the materials from the bag and clears them.
 */
public static class CoreUpgradeUI extends ManageGroup {

		
		
		private ManageGroup curGroup;
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private TextureAtlas atlas;
		private SimpleButton btn;
		private Image uBg;
		private Image imgAuto;
		private GImage imgProgress;
		private Label[] txts;
		private Core curItem;
		private Core levelupCore;
		/**
		 * Exp still waiting to be animated; progressAction sets it from the materials and counts
		 * it down each frame.
		 */
		private int totleExp;
		private GParticleSprite[] ps;
		private GParticleSprite updateps;
		private GParticleSprite updateps2;
		private Array<Item> items = new Array<Item>();
		/**
		 * Auto-select toggle; imgAuto's alpha shows its state, and the finish step of an upgrade
		 * turns it off again.
		 */
		private boolean auto;
		/**
		 * True while the exp animation steps. A tap on the mask sets it false to jump to the end.
		 * While it is true, updateTxt skips the gold text and the predicted column.
		 */
		private boolean isLeveling;

		private AdvanceGroup context;
		int lastNum;

		/**
		 * Construction order matters: curGroup is created before setCurGroup adds it, and
		 * setParticles fills ps before updateGroups reads it.
		 */
		public CoreUpgradeUI(AdvanceGroup context, TextureAtlas atlas) {
			this.curGroup = new ManageGroup();
			this.atlas = atlas;
			this.context = context;
			initBg();
			initProgress();
			setCurGroup();
			setGroups();
			setTxt();
			initBtn();
			setParticles();
			updateGroups();
			
		}

		/**
		 * Asks the user data for enough exp items to bring the core to its max level
		 * (get2LevelMaxExp) and shows them as the materials.
		 */
		private void autoSelect() {
			if (curItem != null) {

				updateItems(GUserData.getUserData().autoSelectExpItem(
						curItem.get2LevelMaxExp()));
			} else {

				CommonUtils.toast("请选择要升级的装备", Color.WHITE, 2);
			}
		}
		
		/**
		 * Non-Equip items are skipped; the method returns true as soon as one Equip has quality 3.
		 */
		private boolean hasQUALITY_PURPLE(Array<Item> array) {
			
			for (int i = 0; i < array.size; i++) {
				Item item = array.get(i);
				
				if (!(item instanceof Equip)) continue;
				
				// 品质3为紫色
				if (((Equip)item).getQuality() == 3)
					return true;
			}
			
			return false;
		}
		
		private void hideTxt() {
			for (int i = 0; i < txts.length; i++) {
				txts[i].setVisible(false);
			}
		}

		/**
		 * imgAuto starts at alpha 0 but still takes clicks. Each click flips auto and fades to 1
		 * or 0 over 0.2; turning it on also fills the materials automatically.
		 */
		private void initBg() {
			uBg = new Image(atlas.findRegion("30"));
			addActor(uBg);
			setBounds(0, 0, uBg.getWidth(), uBg.getHeight());

			
			imgAuto = new Image(atlas.findRegion("6"));
			addActor(imgAuto);
			imgAuto.setPosition(139,304);
			CommonUtils.setAlpha(imgAuto, 0);
			imgAuto.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					auto = !auto;
					imgAuto.addAction(Actions.alpha(auto ? 1 : 0,.2f));
					
					if(auto){
						autoSelect();
						updateTxt();
					}
					super.clicked(event, x, y);
				}
				
			});
		}

		private void initBtn() {
			btn = new SimpleButton(atlas.findRegion("23"))
					.setMode(1)
					.setDownImage(atlas.findRegion("27")).create()
					.addListener(new BtnClickAdapter() {

						@Override
						public void onClick(InputEvent event) {
							// Requires a selected core and at least one material. With purple
							// equipment among the materials it asks for confirmation; otherwise it
							// upgrades at once and plays the level-up sound.
							if (curItem != null) {
								if (items == null || items.size == 0) {

									CommonUtils.toast("请选择升级材料", Color.WHITE, 1);
									return;
								}
								// 判断是否使用紫色装备
								if (hasQUALITY_PURPLE(items)) {
									// 弹出是否消耗紫色装备对话框
									useDialog();

								} else {
									upgrade();
									GSound.playSound("lvup");
								}
								super.onClick(event);
							} else {

								CommonUtils.toast("请选择要升级的装备", Color.WHITE, 1);
							}
						}

						
						
					});

			this.addActor(btn);
			btn.setPosition(158, 441);
		}

		private void initProgress() {

			imgProgress = new GImage(atlas.findRegion("12"));
			addActor(imgProgress);
			imgProgress.setPosition(243, 362);

		}

		/**
		 * Called after the server accepts. It sets isLeveling, covers the screen with a
		 * transparent mask that swallows taps (a tap ends the stepping early) and locks the
		 * advance tab and the screen buttons. It then returns an Action that runs every frame
		 * until it returns true.
		 */
		private Action progressAction() {

			isLeveling = true;
			
			// The mask is added to this panel but sized to the full game area, so it blocks the
			// other panels and tabs beneath.
			final Actor mask = CommonUtils.createImgMask(0);
			mask.setTouchable(Touchable.enabled);
			CommonUtils.fullScreen(mask);
			btnAdvance.setTouchable(Touchable.disabled);
			for(int i = 0;i<context.screen.getBtns().length;i++)
				context.screen.getBtns()[i].setTouchable(Touchable.disabled);
			mask.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
			mask.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					isLeveling = false;
					stopParticles();
					super.clicked(event, x, y);
				}

			});
			addActor(mask);

			// Total exp of the materials, computed before the Action starts so the stepping has a
			// fixed budget.
			totleExp = Core.getTotalExp(items);

			return new Action() {

				int iExp;
				int gold = curItem.getLevelUpGold(items);

				@Override
				public boolean act(float delta) {

					// Each frame adds level * 6 exp, capped by what is left. For example, a level
					// 5 core with 100 left gets 30, leaving 70; with 20 left it gets 20.
					iExp = curItem.getLevel() * 6;

					// While exp remains and stepping is active it returns false to run again next
					// frame. Reaching max level zeroes the rest, so the next frame goes straight
					// to the finish block.
					if (totleExp > 0 ) {

						if (isLeveling) {
							iExp = totleExp - iExp >= 0 ? iExp
									: totleExp;
							totleExp = totleExp - iExp;

							curItem.levelUp(iExp);
							updateCurItem(curItem);

							if(curItem.getLevel()!=curItem.getLevelMax())return false;
							totleExp=0;
							return false;
						}
						// When the mask tap has cleared isLeveling, all the remaining exp is
						// applied in one call.
						curItem.levelUp(totleExp);
					}
					// The finish block runs once. It saves both entities, removes the used
					// materials from the bag, removes the mask, empties and redraws the slots,
					// resets auto, unlocks inputs and shows the power change.
					GEntityManager.update(UserDepotCore.class, userDepotEquipmentEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					// The bag removal reads items before items.clear() empties that same Array two
					// lines below.
					GUserData.getUserData().removeBagItems(items);
					isLeveling = false;
					mask.remove();
					items.clear();
					updateCurItem(curItem);
					updateItems(items);
					context.setEquipTip();
					// Auto is switched off after every upgrade, so the next round starts with no
					// materials chosen.
					auto = false;
					imgAuto.addAction(Actions.alpha(auto ? 1 : 0,.2f));
					GUserData.getUserData().updateValue();
					btnAdvance.setTouchable(Touchable.enabled);
					
					for(int i = 0;i<context.screen.getBtns().length;i++)
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					// isLeveling was set false above, so stopParticles runs here every time,
					// showing the ending effect.
					if(!isLeveling)
						stopParticles();
					int currNum= GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}
					jinjieParticle=new CharacterSelectGroup.JinjieParticle(currNum, lastNum);
					return true;
				}
			};
		}

		/**
		 * A touch on the centre slot opens a WareHouseSelectGroup of kind 1, the core picker,
		 * unlike kind 0 in the equipment panel.
		 */
		private void setCurGroup() {
			curGroup.setBounds(186, 80, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					WareHouseSelectGroup group = new WareHouseSelectGroup(context, 1);
					group.create();
					group.setAction();
					super.touchDown(event, x, y, pointer, button);
				}

			});
		}

		/**
		 * Six 84 px slots: three at x 27 and three at x 370, with rows at y 37, 140 and 243.
		 */
		private void setGroups() {
			for (int i = 0; i < 6; i++) {
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				group.setBounds(i < 3 ? 27 : 370, 37 + (i % 3) * 103, 84, 84);
				group.setTouchable(Touchable.enabled);
				group.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {

						// Any slot opens the same multi-select over the whole materials list, with
						// selling allowed, so the slot that was tapped does not matter.
						WareHouseSelectsGroup group = new WareHouseSelectsGroup(context);
						group.create();
						group.setAction();
						group.setCanSell(true);
						group.checkItem(items);
						super.clicked(event, x, y);
					}

				});
			}
		}

		/**
		 * One line effect per material slot, at the same index as groups: the left slots use 1 to
		 * 3 and the right slots the R variants. All start at the same point, flipped vertically,
		 * and updateGroups shows only those whose slot holds an icon.
		 */
		private void setParticles() {
			ps = new GParticleSprite[6];

			String[] strs = { "ui_itemlevelup_line" + "1",
					"ui_itemlevelup_line" + "2", "ui_itemlevelup_line" + "3",
					"ui_itemlevelup_line" + "1R", "ui_itemlevelup_line" + "2R",
					"ui_itemlevelup_line" + "3R" };

			for (int i = 0; i < strs.length; i++) {
				GParticleSprite p = GData.getNewParticleSprite(strs[i]);
				p.getEffect().setFlip(false, true);
				ps[i] = p;
				addActor(p);
				p.setPosition(GMain.gameWidth() / 2 + 1, 136);
			}

		}

		/**
		 * Labels 0 to 5 pair up: even indexes hold current values (white, x 221) and odd indexes
		 * hold predicted values (getColor(1), x 300) for level, power and score, 25 apart. Label 6
		 * is exp to the next level, 7 exp to max, 8 exp the materials give, and 9 the gold cost.
		 */
		private void setTxt() {
			Label label0 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label label1 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label label2 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			Label label3 = CommonUtils.getTextBitmap("获得经验：", Color.WHITE, .8f);
			addActor(label3);
			addActor(label0);
			addActor(label1);
			addActor(label2);

			label0.setPosition(110 + 63, 225);
			label1.setPosition(110 + 63, 225 + 25);
			label2.setPosition(40 + 97, 225 + 50);
			label3.setPosition(192 + 88, 227 + 137);

			Image imgGold = new Image(atlas.findRegion("20"));
			Image imgAtk = new Image(atlas.findRegion("20"));
			Image imgScorePer = new Image(atlas.findRegion("20"));
			addActor(imgGold);
			addActor(imgAtk);
			addActor(imgScorePer);
			imgGold.setPosition(280, 224);
			imgAtk.setPosition(280, 224 + 25);
			imgScorePer.setPosition(280, 224 + 50);

			txts = new Label[10];

			for (int i = 0; i < txts.length; i++) {
				txts[i] = CommonUtils.getTextBitmap(" ", Color.WHITE, 1);
				addActor(txts[i]);

				if (i < 6) {
					txts[i].setWidth(56);
					txts[i].setAlignment(Align.center);
					txts[i].setColor(i % 2 != 0 ? CommonUtils.getColor(1)
							: Color.WHITE);
					int x = i % 2 != 0 ? 300 : 221;
					int y = 225 + (i / 2) * 25;
					txts[i].setPosition(x, y);
				}
				// This runs for every label after the if, so here each one ends with width 65
				// rather than 56.
				txts[i].setWidth(65);

			}
			txts[6].setFontScale(0.9f);
			txts[6].setWidth(90);
			txts[6].setPosition(145, 353);
			txts[7].setFontScale(0.9f);
			txts[7].setWidth(90);
			txts[7].setColor(CommonUtils.getColor(1));
			txts[7].setPosition(145, 374);
			txts[8].setFontScale(0.8f);
			txts[8].setWidth(90);
			txts[8].setPosition(350, 364);
			txts[9].setFontScale(0.9f);
			txts[9].setWidth(90);
			txts[9].setPosition(290,413);
		}

		/**
		 * Creates a fresh effect pair on each upgrade: p2 plays during the stepping, and p3 stays
		 * hidden until stopParticles swaps them.
		 */
		private void setUpdateParticles() {
			
			updateps = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p2");
			addActor(updateps);
			updateps.setPosition(GMain.gameWidth() / 2, 135);
			
			updateps2 = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p3");
			addActor(updateps2);
			updateps2.setPosition(GMain.gameWidth() / 2, 135);
			updateps2.setVisible(false);
		}

		private void showTxt() {
			for (int i = 0; i < txts.length; i++) {
				txts[i].setVisible(true);
			}
		}

		private void stopParticles() {
			updateps.setVisible(false);
			updateps2.setVisible(true);
		}

		/**
		 * Reads ps by the same index as groups; both hold six entries.
		 */
		private void updateGroups() {

			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getChildren().size != 0) {
					ps[i].setVisible(true);
				} else {
					ps[i].setVisible(false);
				}
			}
		}

		/**
		 * Clips the bar to a fraction of its width; for example, 0.25 on a 200 px bar leaves 50 px
		 * visible.
		 */
		private void updatePorgress(float progress) {

			imgProgress.setClip(0, 0,
					(int) (imgProgress.getWidth() * progress),
					(int) imgProgress.getHeight());
		}

		/**
		 * The current column updates on every call. The predicted column comes from levelupCore
		 * and is skipped during the animation, so it keeps showing the final target.
		 */
		private void updateTxt() {

			if (curItem != null) {

				txts[0].setText(curItem.getLevel() + "/" + curItem.getLevelMax());
				txts[2].setText(curItem.getPower() + "");
				txts[4].setText(curItem.getScorePer() + "%");
				
				txts[6].setText(curItem.getNextExp() + "");
				int iExp = curItem.get2LevelMaxExp();
				// Exp to max is shown floored at 0; for example, -15 is shown as 0.
				txts[7].setText(Math.max(iExp, 0) + "");
				txts[8].setText(Core.getTotalExp(items) + "");
				
				if(!isLeveling)
				txts[9].setText(curItem.getLevelUpGold(items)+"");
			}
			// With no core chosen, levelupCore can still hold the last prediction, and it is shown
			// again here.
			if (levelupCore == null || isLeveling) return;

			txts[1].setText(levelupCore.getLevel() + "/" + levelupCore.getLevelMax());
			txts[3].setText("" + levelupCore.getPower());
			txts[5].setText("" + levelupCore.getScorePer() + "%");
		}

		/**
		 * Confirm runs upgrade without the level-up sound played on the direct path; cancel only
		 * closes the dialog.
		 */
		private void useDialog() {
			final DialogManager.SimpleDialog dialog = DialogManager.getInstance()
					.CreateSimpleDialog();
			dialog.setTxt("是否消耗紫色装备？");

			dialog.getBtnBuy().addListener(new BtnClickAdapter() {

				@Override
				public void onClick(InputEvent event) {
					upgrade();
					dialog.exitAction();
				}

			});

			dialog.getBtnCancle().addListener(new BtnClickAdapter() {

				@Override
				public void onClick(InputEvent event) {
					dialog.exitAction();
				}

			});

		}

		/**
		 * Swaps in a new empty Array rather than clearing the old one; the slots and texts are not
		 * redrawn until reset or updateItems.
		 */
		public void delCurItem() {

			curItem = null;
			items = new Array<Item>();
		}

		public SimpleButton getBtn() {
			return btn;
		}

		public ManageGroup getCurGroup() {
			return curGroup;
		}

		public Item getCurItem() {
			return curItem;
		}

		public ArrayList<ManageGroup> getGroups() {
			return groups;
		}

		public Array<Item> getItems() {
			return items;
		}

		/**
		 * Redraws the core slot, the materials and the texts from the stored state; it is used
		 * when a tab shows this panel.
		 */
		public void reset() {

			updateCurItem(curItem);
			updateItems(items);

		}

		public void setCurGroup(ManageGroup curGroup) {
			this.curGroup = curGroup;
		}

		public void setGroups(ArrayList<ManageGroup> groups) {
			this.groups = groups;
		}

		/**
		 * Takes any Item but casts it to Core, so a non-Core argument throws ClassCastException.
		 * The prediction is recomputed against the current materials before the texts are drawn.
		 */
		public void updateCurItem(Item item) {
			this.curItem = (Core) item;
			if (curItem != null)
				levelupCore = ((Core) item).getLevelUpCore(items);	
			
			curGroup.clearChildren();
			if (item != null) {	
				Icon icon = item.getIconCopy('L');
				curGroup.addActor(icon);
				icon.setPosition(-1, 1);
			}

			updateTxt();
			// Progress is curExp / GFormula.getExp(level + 1), or full at max level; for example,
			// 30 of 120 gives 0.25. With no core the bar is empty.
			updatePorgress(curItem == null ? 0 : 
						curItem.getLevelMax() != curItem.getLevel()
							? (float)curItem.getCurExp()/GFormula.getExp(curItem.getLevel()+1) : 1);
		}
		
		/**
		 * Keeps the passed Array itself rather than a copy. Only the first six entries get slots,
		 * and a null entry leaves its slot empty.
		 */
		public void updateItems(Array<Item> items) {
			this.items = items;
			
			if ((curItem != null) && (items != null))
				levelupCore = curItem.getLevelUpCore(items);
				
			for (int i = 0; i < 6; i++) {
				ManageGroup group = groups.get(i);
				group.clearChildren();

				Icon icon;
				if (items != null && i < items.size && items.get(i) != null) {

					icon = items.get(i).getIconCopy('M');
					group.addActor(icon);
					icon.setPosition(4, 4);
				}
			}

			updateTxt();
			updateGroups();
		}

		

		/**
		 * Locks this button, the advance tab and the core slot; the screen buttons are locked
		 * later by progressAction. It sends the core's flag and the material ids. On 200 it
		 * unlocks these three and starts the animation, and on failure it only unlocks them.
		 */
		protected void upgrade() {
			lastNum = GUserData.getUserData().getPower();
			btn.setTouchable(Touchable.disabled);
			btnAdvance.setTouchable(Touchable.disabled);
			curGroup.setTouchable(Touchable.disabled);
			NetUtil.Request request = new NetUtil.Request();
			request.corementLevelup(curItem.getFlag(), CommonUtils.getCoreIds(items));
			request.addListener(new NetUtil.RequestListener() {
				
				@Override
				public void failed(int code) {
					super.failed(code);
					btn.setTouchable(Touchable.enabled);
					btnAdvance.setTouchable(Touchable.enabled);
					curGroup.setTouchable(Touchable.enabled);
				}
				
				@Override
				public void response(int code) {
					if (code == 200) {
						btn.setTouchable(Touchable.enabled);
						btnAdvance.setTouchable(Touchable.enabled);
						curGroup.setTouchable(Touchable.enabled);
						// setUpdateParticles runs right after, so updateps exists before the
						// Action's finish step calls stopParticles.
						addAction(progressAction());
						setUpdateParticles();									
					}
					super.response(code);
				}
				
			});
		}
	}
	/**
	 * Equipment counterpart of CoreUpgradeUI, with the same layout and flow. It predicts with
	 * getLevelUpEquip, sends equipmentLevelup and saves UserDepotEquipment, and its finish step
	 * also settles the tutorial gold record.
	 */
	public static class UpgradeUI extends ManageGroup {

		
		
		private ManageGroup curGroup;
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private TextureAtlas atlas;
		private SimpleButton btn;
		private Image uBg;
		private Image imgAuto;
		private GImage imgProgress;
		private Label[] txts;
		private Equip curItem;
		private Equip levelupEquip;
		private int totleExp;
		private GParticleSprite[] ps;
		private GParticleSprite updateps;
		private GParticleSprite updateps2;
		/**
		 * Material items picked for the upgrade; the multi-select dialog receives this Array
		 * through checkItem.
		 */
		private Array<Item> items = new Array<Item>();
		private boolean auto;
		private boolean isLeveling;



		private AdvanceGroup context;
		int lastNum;

		/**
		 * Same build order as the core panel, so ps exists before updateGroups reads it.
		 */
		public UpgradeUI(AdvanceGroup context,TextureAtlas atlas) {
			this.curGroup = new ManageGroup();
			this.atlas = atlas;
			this.context=context;
			initBg();
			initProgress();
			setCurGroup();
			setGroups();
			setTxt();
			initBtn();
			setParticles();
			updateGroups();
			
		}

		/**
		 * Fills the materials with exp items enough to reach the equipment's max level, as the
		 * core panel does.
		 */
		private void autoSelect() {
			if (curItem != null) {

				updateItems(GUserData.getUserData().autoSelectExpItem(
						curItem.get2LevelMaxExp()));
			} else {

				CommonUtils.toast("请选择要升级的装备", Color.WHITE, 2);
			}
		}
		
		private boolean hasQUALITY_PURPLE(Array<Item> array) {
			
			for (int i = 0; i < array.size; i++) {
				Item item = array.get(i);
				
				if (!(item instanceof Equip)) continue;
				
				// 品质3为紫色
				if (((Equip)item).getQuality() == 3)
					return true;
			}
			
			return false;
		}
		
		private void hideTxt() {
			for (int i = 0; i < txts.length; i++) {
				txts[i].setVisible(false);
			}
		}

		private void initBg() {
			uBg = new Image(atlas.findRegion("30"));
			addActor(uBg);
			setBounds(0, 0, uBg.getWidth(), uBg.getHeight());

			
			imgAuto = new Image(atlas.findRegion("6"));
			addActor(imgAuto);
			imgAuto.setPosition(139,304);
			CommonUtils.setAlpha(imgAuto, 0);
			imgAuto.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					auto = !auto;
					imgAuto.addAction(Actions.alpha(auto ? 1 : 0,.2f));
					
					if(auto){
						autoSelect();
						updateTxt();
					}
					super.clicked(event, x, y);
				}
				
			});
		}

		private void initBtn() {
			btn = new SimpleButton(atlas.findRegion("23"))
					.setMode(1)
					.setDownImage(atlas.findRegion("27")).create()
					.addListener(new BtnClickAdapter() {

						// Same checks as the core panel: a selected item, at least one material,
						// and a purple confirmation before upgrade.
						@Override
						public void onClick(InputEvent event) {
							if (curItem != null) {
								if (items == null || items.size == 0) {

									CommonUtils.toast("请选择升级材料", Color.WHITE, 1);
									return;
								}
								// 判断是否使用紫色装备
								if (hasQUALITY_PURPLE(items)) {
									// 弹出是否消耗紫色装备对话框
									useDialog();

								} else {
									upgrade();
									GSound.playSound("lvup");
								}
								super.onClick(event);
							} else {

								CommonUtils.toast("请选择要升级的装备", Color.WHITE, 1);
							}
						}

						
						
					});

			this.addActor(btn);
			btn.setPosition(158, 441);
		}

		private void initProgress() {

			imgProgress = new GImage(atlas.findRegion("12"));
			addActor(imgProgress);
			imgProgress.setPosition(243, 362);

		}

		/**
		 * Same stepping Action as the core panel, but its exp budget comes from Equip.getTotalExp,
		 * and the finish step may send the tutorial gold request.
		 */
		private Action progressAction() {

			isLeveling = true;
			
			final Actor mask = CommonUtils.createImgMask(0);
			mask.setTouchable(Touchable.enabled);
			CommonUtils.fullScreen(mask);
			btnAdvance.setTouchable(Touchable.disabled);
			for(int i = 0;i<context.screen.getBtns().length;i++)
				context.screen.getBtns()[i].setTouchable(Touchable.disabled);
			mask.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
			mask.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					isLeveling = false;
					stopParticles();
					super.clicked(event, x, y);
				}

			});
			addActor(mask);

			totleExp = Equip.getTotalExp(items);

			return new Action() {

				int iExp;
				int gold = curItem.getLevelUpGold(items);

				@Override
				public boolean act(float delta) {

					// Step per frame is level * 6, capped by what is left; reaching max level
					// zeroes the remainder.
					iExp = curItem.getLevel() * 6;

					if (totleExp > 0 ) {

						if (isLeveling) {
							iExp = totleExp - iExp >= 0 ? iExp
									: totleExp;
							totleExp = totleExp - iExp;

							curItem.levelUp(iExp);
							updateCurItem(curItem);

							if(curItem.getLevel()!=curItem.getLevelMax())return false;
							totleExp=0;
							return false;
						}
						curItem.levelUp(totleExp);
					}
					// Saves the equipment depot entity, where the core panel saves UserDepotCore.
					GEntityManager.update(UserDepotEquipment.class, userDepotEquipmentEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					GUserData.getUserData().removeBagItems(items);
					isLeveling = false;
					mask.remove();
					items.clear();
					updateCurItem(curItem);
					updateItems(items);
					context.setEquipTip();
					auto = false;
					imgAuto.addAction(Actions.alpha(auto ? 1 : 0,.2f));
					GUserData.getUserData().updateValue();
					btnAdvance.setTouchable(Touchable.enabled);
					for(int i = 0;i<context.screen.getBtns().length;i++)
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					if(!isLeveling)
						stopParticles();
					int currNum= GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}

					jinjieParticle=new CharacterSelectGroup.JinjieParticle(currNum, lastNum);

					// Runs only after initTeach2 recorded gold. For example, a record of 5000 with
					// 3800 now sends Gold@1200, so the tutorial upgrade ends up costing nothing.
					if (addGoldNum != 0){

						addGoldNum = addGoldNum - GUserData.getUserData().getGold();
						NetUtil.Request request = new NetUtil.Request();
						request.addGold(new String[]{"Gold@" + addGoldNum});
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								// The gold comes back through NetUtil.Request.addGold, which adds the
								// award locally when the server accepts; the record is cleared so a
								// later upgrade adds nothing back.
								addGoldNum = 0;
								super.response(code);
							}
						});
					}
					return true;
				}
			};
		}

		private void setCurGroup() {
			curGroup.setBounds(186, 80, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// A touch on the centre slot opens a WareHouseSelectGroup of kind 0, the
					// equipment picker.
					WareHouseSelectGroup group = new WareHouseSelectGroup(context, 0);
					group.create();
					group.setAction();
					super.touchDown(event, x, y, pointer, button);
				}

			});
		}

		/**
		 * Six slots in the same layout as the core panel; a tap on any of them opens the
		 * multi-select over items.
		 */
		private void setGroups() {
			for (int i = 0; i < 6; i++) {
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				group.setBounds(i < 3 ? 27 : 370, 37 + (i % 3) * 103, 84, 84);
				group.setTouchable(Touchable.enabled);
				group.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {

						WareHouseSelectsGroup group = new WareHouseSelectsGroup(context);
						group.create();
						group.setAction();
						group.setCanSell(true);
						group.checkItem(items);
						super.clicked(event, x, y);
					}

				});
			}
		}

		/**
		 * Line effects indexed like groups; they become visible only when their slot has an icon.
		 */
		private void setParticles() {
			ps = new GParticleSprite[6];

			String[] strs = { "ui_itemlevelup_line" + "1",
					"ui_itemlevelup_line" + "2", "ui_itemlevelup_line" + "3",
					"ui_itemlevelup_line" + "1R", "ui_itemlevelup_line" + "2R",
					"ui_itemlevelup_line" + "3R" };

			for (int i = 0; i < strs.length; i++) {
				GParticleSprite p = GData.getNewParticleSprite(strs[i]);
				p.getEffect().setFlip(false, true);
				ps[i] = p;
				addActor(p);
				p.setPosition(GMain.gameWidth() / 2 + 1, 136);
			}

		}

		private void setTxt() {
			Label label0 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label label1 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label label2 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			Label label3 = CommonUtils.getTextBitmap("获得经验：", Color.WHITE, .8f);
			addActor(label3);
			addActor(label0);
			addActor(label1);
			addActor(label2);

			label0.setPosition(110 + 63, 225);
			label1.setPosition(110 + 63, 225 + 25);
			label2.setPosition(40 + 97, 225 + 50);
			label3.setPosition(192 + 88, 227 + 137);

			Image imgGold = new Image(atlas.findRegion("20"));
			Image imgAtk = new Image(atlas.findRegion("20"));
			Image imgScorePer = new Image(atlas.findRegion("20"));
			addActor(imgGold);
			addActor(imgAtk);
			addActor(imgScorePer);
			imgGold.setPosition(280, 224);
			imgAtk.setPosition(280, 224 + 25);
			imgScorePer.setPosition(280, 224 + 50);

			txts = new Label[10];

			// Unlike the core copy, labels 0 to 5 keep width 56, since no second setWidth follows
			// the if.
			for (int i = 0; i < txts.length; i++) {
				txts[i] = CommonUtils.getTextBitmap(" ", Color.WHITE, 1);
				addActor(txts[i]);

				if (i < 6) {
					txts[i].setWidth(56);
					txts[i].setAlignment(Align.center);
					txts[i].setColor(i % 2 != 0 ? CommonUtils.getColor(1)
							: Color.WHITE);
					int x = i % 2 != 0 ? 300 : 221;
					int y = 225 + (i / 2) * 25;
					txts[i].setPosition(x, y);
				}

			}
			txts[6].setFontScale(0.9f);
			txts[6].setWidth(90);
			txts[6].setPosition(145, 353);
			txts[7].setFontScale(0.9f);
			txts[7].setWidth(90);
			txts[7].setColor(CommonUtils.getColor(1));
			txts[7].setPosition(145, 374);
			txts[8].setFontScale(0.8f);
			txts[8].setWidth(90);
			txts[8].setPosition(350, 364);
			txts[9].setFontScale(0.9f);
			txts[9].setWidth(90);
			txts[9].setPosition(290,413);
		}

		private void setUpdateParticles() {
			
			updateps = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p2");
			addActor(updateps);
			updateps.setPosition(GMain.gameWidth() / 2, 135);
			
			updateps2 = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p3");
			addActor(updateps2);
			updateps2.setPosition(GMain.gameWidth() / 2, 135);
			updateps2.setVisible(false);
		}

		private void showTxt() {
			for (int i = 0; i < txts.length; i++) {
				txts[i].setVisible(true);
			}
		}

		private void stopParticles() {
			updateps.setVisible(false);
			updateps2.setVisible(true);
		}

		private void updateGroups() {

			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getChildren().size != 0) {
					ps[i].setVisible(true);
				} else {
					ps[i].setVisible(false);
				}
			}
		}

		private void updatePorgress(float progress) {

			imgProgress.setClip(0, 0,
					(int) (imgProgress.getWidth() * progress),
					(int) imgProgress.getHeight());
		}

		/**
		 * Predicted values come from levelupEquip and are frozen during the animation; the exp to
		 * max is floored at 0.
		 */
		private void updateTxt() {

			if (curItem != null) {

				txts[0].setText(curItem.getLevel() + "/" + curItem.getLevelMax());
				txts[2].setText(curItem.getPower() + "");
				txts[4].setText(curItem.getScorePer() + "%");
				
				txts[6].setText(curItem.getNextExp() + "");
				int iExp = curItem.get2LevelMaxExp();
				txts[7].setText(Math.max(iExp, 0) + "");
				txts[8].setText(Equip.getTotalExp(items) + "");
				
				if(!isLeveling)
				txts[9].setText(curItem.getLevelUpGold(items)+"");
			}
			if (levelupEquip == null || isLeveling) return;

			txts[1].setText(levelupEquip.getLevel() + "/" + levelupEquip.getLevelMax());
			txts[3].setText("" + levelupEquip.getPower());
			txts[5].setText("" + levelupEquip.getScorePer() + "%");
		}

		/**
		 * Confirm upgrades without the sound; cancel only closes the dialog.
		 */
		private void useDialog() {
			final DialogManager.SimpleDialog dialog = DialogManager.getInstance()
					.CreateSimpleDialog();
			dialog.setTxt("是否消耗紫色装备？");

			dialog.getBtnBuy().addListener(new BtnClickAdapter() {

				@Override
				public void onClick(InputEvent event) {
					upgrade();
					dialog.exitAction();
				}

			});

			dialog.getBtnCancle().addListener(new BtnClickAdapter() {

				@Override
				public void onClick(InputEvent event) {
					dialog.exitAction();
				}

			});

		}

		/**
		 * Resets the item and materials without redrawing; reset or updateItems refreshes the
		 * view.
		 */
		public void delCurItem() {

			curItem = null;
			items = new Array<Item>();
		}

		public SimpleButton getBtn() {
			return btn;
		}

		public ManageGroup getCurGroup() {
			return curGroup;
		}

		public Item getCurItem() {
			return curItem;
		}

		public ArrayList<ManageGroup> getGroups() {
			return groups;
		}

		public Array<Item> getItems() {
			return items;
		}

		public void reset() {

			updateCurItem(curItem);
			updateItems(items);

		}

		public void setCurGroup(ManageGroup curGroup) {
			this.curGroup = curGroup;
		}

		public void setGroups(ArrayList<ManageGroup> groups) {
			this.groups = groups;
		}

		/**
		 * Casts to Equip, so passing a core throws. Progress uses the same curExp / getExp(level +
		 * 1) ratio as the core panel.
		 */
		public void updateCurItem(Item item) {
			this.curItem = (Equip) item;
			if(curItem != null)
				levelupEquip = ((Equip) item).getLevelUpEquip(items);	
			
			curGroup.clearChildren();
			if (item != null){	
				Icon icon = item.getIconCopy('L');
				curGroup.addActor(icon);
				icon.setPosition(-1, 1);
			}

			updateTxt();
			updatePorgress(curItem == null ? 0 : 
						curItem.getLevelMax() != curItem.getLevel()
							? (float)curItem.getCurExp()/GFormula.getExp(curItem.getLevel()+1) : 1);
		}
		
		/**
		 * Holds the given Array directly and shows at most six entries; updateGroups then shows
		 * the line effects for the filled slots.
		 */
		public void updateItems(Array<Item> items) {
			this.items = items;
			
			if ((curItem != null) && (items != null))
				levelupEquip = curItem.getLevelUpEquip(items);
				
			for (int i = 0; i < 6; i++) {
				ManageGroup group = groups.get(i);
				group.clearChildren();

				Icon icon;
				if (items != null && i < items.size && items.get(i) != null) {

					icon = items.get(i).getIconCopy('M');
					group.addActor(icon);
					icon.setPosition(4, 4);
				}
			}

			updateTxt();
			updateGroups();
		}

		

		/**
		 * Same locking as the core panel; sends equipmentLevelup with the item's flag and
		 * getEquipIds of the materials.
		 */
		protected void upgrade() {
			lastNum = GUserData.getUserData().getPower();
			btn.setTouchable(Touchable.disabled);
			btnAdvance.setTouchable(Touchable.disabled);
			curGroup.setTouchable(Touchable.disabled);
			NetUtil.Request request = new NetUtil.Request();
			request.equipmentLevelup(curItem.getFlag(), CommonUtils.getEquipIds(items));
			request.addListener(new NetUtil.RequestListener() {
				
				@Override
				public void failed(int code) {
					super.failed(code);
					btn.setTouchable(Touchable.enabled);
					btnAdvance.setTouchable(Touchable.enabled);
					curGroup.setTouchable(Touchable.enabled);
				}
				
				@Override
				public void response(int code) {
					if (code == 200) {
						btn.setTouchable(Touchable.enabled);
						btnAdvance.setTouchable(Touchable.enabled);
						curGroup.setTouchable(Touchable.enabled);
						addAction(progressAction());
						setUpdateParticles();									
					}
					super.response(code);
				}
				
			});
		}
	} 
/**
 * Core counterpart of AdvanceUI. It records the shown core's flag, looks the core up again in the
 * bag after success, compares star counts instead of quality, refreshes cores with changeCores and
 * sends coreequipmentAdvance.
 */
public static class CoreAdvanceUI extends ManageGroup {
	private Image ABg;
	private Label[] txts;
	private SimpleButton btn;
	private ManageGroup curGroup;

	private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
	private ManageGroup tarGroup;
	private TextureAtlas atlas;
	private Core curItem;
	private Core tarItem;
	private Core.CoreIcon tarIcon;
	private Core.CoreIcon curIcon;
	private Star curStar,tarStar;
	/**
	 * Flag of the core last shown by updateUI; after an advance it finds that core's current entry
	 * in the bag.
	 */
	private int flag;
	
	private AdvanceGroup context;int lastNum;
	public CoreAdvanceUI(AdvanceGroup context, TextureAtlas atlas){
		this.context = context;
		this.atlas = atlas;
		initUI();
	}
	/**
	 * Plays the advance particle and after a 3 delay runs a one-shot Action that re-reads the
	 * core, redraws, unlocks all inputs, refreshes cores and values, and may show the star popup.
	 */
	private void AdvanceAction(){
		GParticleSprite p=	GData.getNewParticleSprite("UI_qianghua_jinjie");
		addActor(p);
		p.setPosition(260,208);
		addAction(Actions.sequence(Actions.delay(3),new Action() {
			@Override
			public boolean act(float delta) {
				// The bag lookup runs before the redraw so the panel shows the object now stored
				// under that flag; if no entry matches, curItem stays unchanged.
				updateCurItem();
				updateUI(curItem);
				GSound.playSound("jinjie");
				
				btn.setTouchable(Touchable.enabled);
				
				btnUpgrade.setTouchable(Touchable.enabled);
				for(int i = 0;i<context.screen.getBtns().length;i++)
					context.screen.getBtns()[i].setTouchable(Touchable.enabled);
				
				// changeCores receives the current core id before updateValue recomputes the
				// totals, so power includes the advanced core.
				GUserData.getUserData().changeCores(GUserData.getUserData().getCoreID());
				GUserData.getUserData().updateValue();
				
				curGroup.setTouchable(Touchable.enabled);
				// The star count before (captured on click) and after decides the popup; for
				// example, 2 to 3 stars shows it, and the same count does not.
				thisQuality=curItem.getStar();
				if(thisQuality!=lastQuality){
					coreJinjieParticle=new CoreJinjieParticle(context,curItem.getIcon(), curItem.getName());
				}
				int currNum= GUserData.getUserData().getPower();
				if(jinjieParticle!=null){
					jinjieParticle.remove();
					jinjieParticle=null;
				}
				jinjieParticle=new CharacterSelectGroup.JinjieParticle(currNum, lastNum);
			
				context.setEquipTip();
				return true;
			}
		}));
	}
	
	private void hideTxt() {
		for (int i = 0; i < txts.length; i++) {
			txts[i].setVisible(false);
		}
	}
	int lastQuality;
	int thisQuality;
	/**
	 * Same switch on checkUpgrade as the equipment advance panel. Case 0 locks the panel, the
	 * upgrade tab and the screen buttons and sends the request; cases 1 to 4 give feedback without
	 * locking.
	 */
	private void initBtn() {
		btn = new SimpleButton(atlas.findRegion("24")).setMode(1)
				.setDownImage(atlas.findRegion("28")).create().addListener(new BtnClickAdapter() {

					@Override
					public void onClick(InputEvent event) {
						lastNum = GUserData.getUserData().getPower();
						if (curItem != null) {
							switch (curItem.checkUpgrade()) {
							case 0:
								lastQuality=curItem.getStar();
								btn.setTouchable(Touchable.disabled);
								btnUpgrade.setTouchable(Touchable.disabled);
								curGroup.setTouchable(Touchable.disabled);
								for(int i = 0;i<context.screen.getBtns().length;i++)
									context.screen.getBtns()[i].setTouchable(Touchable.disabled);
								NetUtil.Request request = new NetUtil.Request();
								// The cost ids are built with getEquipIds from
								// getUpgradeCostEquip, the same helper the equipment advance uses.
								request.coreequipmentAdvance(curItem.getFlag(), CommonUtils.getEquipIds(curItem.getUpgradeCostEquip()));
								request.addListener(new NetUtil.RequestListener() {

									@Override
									public void failed(int code) {
										super.failed(code);
										btn.setTouchable(Touchable.enabled);
										btnUpgrade.setTouchable(Touchable.enabled);
										curGroup.setTouchable(Touchable.enabled);
										for(int i = 0;i<context.screen.getBtns().length;i++)
											context.screen.getBtns()[i].setTouchable(Touchable.enabled);
									}

									@Override
									public void response(int code) {
										if (code == 200) {
											AdvanceAction();
											addAction(Actions.delay(3.2f, Actions.run(new Runnable() {
												
												@Override
												public void run() {
													
												}
											})));									
										}
										super.response(code);
									}
									
								});
								
								break;
							case 1:
								CommonUtils.toast("等级不足", Color.WHITE, 1);
								break;
							
							case 4:
								CommonUtils.toast("等级已满", Color.WHITE, 1);
								break;
							case 2:
								DialogManager.getInstance().CreateGoldNotEnough();
								break;
							case 3:
								CommonUtils.toast("材料不足", Color.WHITE, 1);
								break;
							}
							super.onClick(event);
						} else {

							CommonUtils.toast("请选择要进阶的装备", Color.WHITE, 1);
						}
					}

				});
		
		this.addActor(btn);
		btn.setPosition(158, 441);
	}
	private void initItemUI(){
		curGroup = new ManageGroup();
		curGroup.setBounds(69, 51, 110, 110);
		curGroup.setTouchable(Touchable.enabled);
		addActor(curGroup);
		curGroup.addListener(new ActorGestureListener(){

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Kind 3 opens the core picker for advancing, on page 0.
				WareHouseSelectGroup group = new WareHouseSelectGroup(context, 3);
				group.setAction();
				group.create();
				group.setCheckPageId(0);
				
			}
			
		});
		
		tarGroup = new ManageGroup();
		tarGroup.setBounds(303, 52, 110, 110);
		addActor(tarGroup);
	}
	/**
	 * Same four-slot layout as the equipment advance panel: x 49, 150, 251 and 349, with the last
	 * slot at y 314.
	 */
	private void initMetraUI(){
		
		int x, y;
		for (int i = 0; i < 4; i++) {
			ManageGroup group = new ManageGroup();
			addActor(group);
			groups.add(group);
			
			x = i * 100 + 48;
			y = 313;
			
			if (i == 0)
				x += 1;
			if (i == 1)
				x += 2;
			if (i == 2)
				x += 3;
			if (i == 3){
				x += 1;
				y = 314;
			}
			
			group.setBounds(x, y, 84, 84);
		}
	}
	/**
	 * Skipped until a core is chosen; the old stars are removed before new ones from
	 * CommonUtils.getStar are added.
	 */
	private void initStar(){
		if (curItem == null) return;
		
		if (curStar != null) curStar.remove();
		if (tarStar != null) tarStar.remove();
		curStar = CommonUtils.getStar(curItem);
		addActor(curStar);

		if (tarItem != null) {
			tarStar = CommonUtils.getStar(tarItem);
			addActor(tarStar);
			tarStar.setCenterPosition(360, 185);
		}
		curStar.setCenterPosition(125, 185);
	}

	private void initTxt() {

		Label label0 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
		Label label1 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
		Label label2 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
		
		Label label3 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
		Label label4 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
		Label label5 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
		
		label0.setPosition(89, 220, Align.center);
		label1.setPosition(89, 220 + 24, Align.center);
		label2.setPosition(89, 268, Align.center);
		
		label3.setPosition(325, 220, Align.center);
		label4.setPosition(325, 220 + 24, Align.center);
		label5.setPosition(325, 268, Align.center);
		
		addActor(label0);
		addActor(label1);
		addActor(label2);
		addActor(label3);
		addActor(label4);
		addActor(label5);
		
		txts = new Label[7];

		for (int i = 0; i < txts.length-1; i++) {
			
			txts[i] = CommonUtils.getTextBitmap(" ", i <= 2 ? Color.WHITE
					: CommonUtils.getColor(1), 1);
			txts[i].setAlignment(Align.top | Align.left);
			txts[i].setWidth(90);
			txts[i].setPosition(i < 3 ? 132 : 368, 220 - 6 + (i % 3) * 24);
			addActor(txts[i]);
		}
		txts[6] = CommonUtils.getTextBitmap(" ", Color.WHITE, .9f);
		txts[6].setAlignment(Align.top | Align.left);
		txts[6].setPosition(210 + 80, 413);
		txts[6].setWidth(90);
		
		addActor(txts[6]);
		
	}
	
	
	private void initUI(){
		ABg = new Image(atlas.findRegion("18"));
		addActor(ABg);
		setBounds(0, 0, ABg.getWidth(), ABg.getHeight());
		
		initItemUI();
		initMetraUI();
		initStar();
		initTxt();
		initBtn();
	}
	private void showTxt() {
		for (int i = 0; i < txts.length; i++) {
			txts[i].setVisible(true);
		}
	}
	/**
	 * Needs a non-null curItem. Target stats and the gold cost are written only when
	 * getUpgradeCore gave a target.
	 */
	private void updateTxt(){
		txts[0].setText(curItem.getLevel() + "/" + curItem.getLevelMax());
		txts[1].setText("" + curItem.getPower());
		txts[2].setText("" + curItem.getScorePer() + "%");
		
		if (tarItem == null) return;
		txts[3].setText(tarItem.getLevel() + "/" + tarItem.getLevelMax());
		txts[4].setText("" + tarItem.getPower());
		txts[5].setText("" + tarItem.getScorePer() + "%");
		txts[6].setText(curItem.getUpgradeGold() + "");

	}
	
	/**
	 * Clears both cores and all slot icons; the texts and stars stay until the next updateUI.
	 */
	public void delCurItem() {

		curItem = null;
		tarItem = null;
		tarGroup.removeActor(tarIcon);
		curGroup.removeActor(curIcon);
		for (int i = 0; i < groups.size(); i++) {
			groups.get(i).clearChildren();
		}
	}
	
	public void reset() {
		updateUI(curItem);

	}

	/**
	 * Linear scan of the bag: the last entry whose flag matches wins, and each match is cast to
	 * Core.
	 */
	public void updateCurItem() {
		
		for (int i = 0; i < GUserData.getUserData().getBag().size; i++) {
			if(flag==((Item) GUserData.getUserData().getBag().get(i)).getFlag()){
				curItem = (Core) GUserData.getUserData().getBag().get(i);
			}
		}
	}

	/**
	 * Same redraw as the equipment version, plus recording the flag for the post-advance lookup;
	 * the next tier comes from getUpgradeCore.
	 */
	public void updateUI(Core item) {
		
		this.curItem = item;
		if (item == null)return;
		flag = curItem.getFlag();
		curGroup.clearChildren();
		curIcon = curItem.getIconCopy('L');
		curIcon.showLevel(false);
		curIcon.showStar(false);
		curGroup.addActor(curIcon);
		
		// A null target empties the right slot and the cost slots, leaving only the current core's
		// stats.
		tarItem = curItem.getUpgradeCore();
		
		if (tarItem == null) {
			tarGroup.clearChildren();
			
			for (int i = 0; i < groups.size(); i++) {
				groups.get(i).clearChildren();
			}
			
		} else {
			
			tarGroup.clearChildren();
			tarIcon = tarItem.getIconCopy('L');
			tarIcon.showLevel(false);
			tarIcon.showStar(false);
			tarIcon.setCanShowDetail();
			tarGroup.addActor(tarIcon);
			
			Array upgradeResourceIcon = curItem.getUpgradeResourceIcon();
			
			for (int i = 0; i < groups.size(); i++){
				groups.get(i).clearChildren();
			}
			
			for (int i = 0; i < upgradeResourceIcon.size; i++) {
				
				ManageGroup group = groups.get(i);
				group.clearChildren();
				Icon icon = (Icon) upgradeResourceIcon.get(i);
				icon.setCanShowDetail();
				if (icon.getColor().r != 1) icon.setShowNoenghCailiao(true);
				group.addActor(icon);

				icon.moveBy(2, 3);
			}
			
		}
		
		initStar();
		updateTxt();
	}
}
	
/**
 * Full-screen popup whose parts are added straight to the ui layer rather than to this group: a
 * 0.6 dim mask, the success particle, background region "1", the item icon, a transparent top mask
 * and the name. Clicking the top mask removes every piece.
 */
static class EquitJinjieParticle extends ManageGroup{
	int num;

	/**
	 * A field initializer, so this mask exists before the constructor body adds it as the bottom
	 * layer.
	 */
	Actor maskActor1=CommonUtils.createImgMask(0.6f);
	Actor maskActor;
	Image bg;
	Equip.EquipIcon upgradeimg3;
	GParticleSprite p;
	Label nameLabel;
	EquitJinjieParticle(AdvanceGroup group,Equip.EquipIcon upgradeimg2, String name){
		GStage.addToLayer(GLayer.ui, maskActor1);
		maskActor=CommonUtils.createImgMask(0f);
		// Reads the host's atlas field, so the host must have run initRes before any advance
		// finishes.
		bg=new Image(group.ATLASAdvance.findRegion("1"));
		upgradeimg3=upgradeimg2;
		p=GData.getNewParticleSprite("ui_jinjiechenggong");
		GStage.addToLayer(GLayer.ui, p);
		GStage.addToLayer(GLayer.ui, bg);
		GStage.addToLayer(GLayer.ui, upgradeimg3);
		// The particle sits at horizontal centre, y 380 shifted by the same screen delta applied
		// to the host group.
		p.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
		CoordTools.center(bg);
		bg.moveBy(0, 5);
		CoordTools.centerTo(bg, upgradeimg3);
		upgradeimg3.moveBy(0, 0);
		// The transparent mask goes above the icon so a tap anywhere closes the popup; the name
		// label is added after it and lies above it.
		GStage.addToLayer(GLayer.ui, maskActor);
		nameLabel = CommonUtils.getTextBitmap(name, Color.WHITE, 1);
		CommonUtils.setParticleState(bg,p, 0f, 55f);
		bg.moveBy(0, 35);
		GStage.addToLayer(GLayer.ui, nameLabel);
		CoordTools.centerTo(bg, nameLabel);
		nameLabel.moveBy(0, 55);
		maskActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				remove();	
			}
			
		});
	}
	/**
	 * Each piece is removed one by one because they are children of the layer, not of this group;
	 * then the group's own remove runs.
	 */
	@Override
	public boolean remove() {
		bg.remove();
		p.remove();
		maskActor1.remove();
		maskActor.remove();
		nameLabel.remove();
		upgradeimg3.remove();
		return super.remove();
	}
}
/**
 * Same popup built around a core icon; changes to the equipment version need the same edit here to
 * keep them alike.
 */
static class CoreJinjieParticle extends ManageGroup{
	int num;
	Actor maskActor1=CommonUtils.createImgMask(0.6f);
	Actor maskActor;
	Image bg;
	Core.CoreIcon upgradeimg3;
	GParticleSprite p;
	Label nameLabel;
	/**
	 * The order of layer adds sets the stacking: dim mask, particle, background, icon, click mask,
	 * name.
	 */
	CoreJinjieParticle(AdvanceGroup group, Core.CoreIcon upgradeimg2, String name){
		GStage.addToLayer(GLayer.ui, maskActor1);
		maskActor=CommonUtils.createImgMask(0f);
		bg=new Image(group.ATLASAdvance.findRegion("1"));
		upgradeimg3=upgradeimg2;
		p=GData.getNewParticleSprite("ui_jinjiechenggong");
		GStage.addToLayer(GLayer.ui, p);
		GStage.addToLayer(GLayer.ui, bg);
		GStage.addToLayer(GLayer.ui, upgradeimg3);
		p.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
		CoordTools.center(bg);
		bg.moveBy(0, 5);
		CoordTools.centerTo(bg, upgradeimg3);
		upgradeimg3.moveBy(0, 0);
		GStage.addToLayer(GLayer.ui, maskActor);
		nameLabel = CommonUtils.getTextBitmap(name, Color.WHITE, 1);
		CommonUtils.setParticleState(bg,p, 0f, 55f);
		bg.moveBy(0, 35);
		GStage.addToLayer(GLayer.ui, nameLabel);
		CoordTools.centerTo(bg, nameLabel);
		nameLabel.moveBy(0, 55);
		maskActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				remove();	
			}
			
		});
	}
	
	/**
	 * Removes every layer piece added in the constructor, then the group itself.
	 */
	@Override
	public boolean remove() {
		bg.remove();
		p.remove();
		maskActor1.remove();
		maskActor.remove();
		nameLabel.remove();
		upgradeimg3.remove();
		return super.remove();
	}
}
}
