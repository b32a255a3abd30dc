/*
 * Builds the result screen shown after a special-rank stage, with a win layout or a loss layout
 * chosen by the static succees flag. The UIFrameGroupImpl init hooks fill it: initRes loads the
 * two atlases, initData copies score, score bonus, gold and star count from GPlayData, initFrame
 * builds the actors for the chosen layout, initAction fades in the numbers on a win, and initTeach
 * starts tutorials or tips based on the player's max rank. initFrame reads the atlases and
 * counters, so initRes and initData must run before it. The succees flag and the me instance are
 * static, so the caller sets the flag before this screen is built.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.SeAction;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameTest.Test;

public class SpecialRankAcountGroup extends UIFrameGroupImpl{
	/**
	 * The most recently constructed instance; each constructor call and setMe replace it.
	 */
	private static SpecialRankAcountGroup me;
	private TextureAtlas ATLASAccount;
	private TextureAtlas ATLASBG;
	private UIFrameImpl screen;
	private Image imgCenter;	
	private Image imgBottomBG;
	private Image imgTopBG;
	
	private GNumSprite accountAddition;
	private GNumSprite account;
	private GNumSprite coin;
	private SimpleButton btnContinue;
	/**
	 * Read by initFrame, initAction and initTeach: true builds the win layout, false the loss
	 * layout with shortcut buttons. Being static, it keeps its value across instances until set
	 * again.
	 */
	public static boolean succees;
	
	/**
	 * These counters stay 0 until initData runs, and setText reads them, so the win layout shows
	 * real values only if initData has run first.
	 */
	private int numAccountAddition = 0;
	private int numAccount = 0;
	private int numCoin = 0;
	/**
	 * Only read by initTeach, where a nonzero star count is needed for the rank-24 tip.
	 */
	private int numStar;
	
	/**
	 * The no-argument form always sets the flag to true; the other overload can clear it.
	 */
	public static void setSuccees(){
		succees = true;
	}
	public static void setSuccees(boolean s){
		succees = s;
	}
	
	public SpecialRankAcountGroup(UIFrameImpl screen){
		this.screen = screen;
		me = this;
	}
	
	public static SpecialRankAcountGroup getMe(){
		return me;
	}
	public static void setMe(SpecialRankAcountGroup bs){
		me = bs;
	}
	
	/**
	 * Shared by both layouts: the continue button returns to the special-rank list. It starts
	 * untouchable, and a one-shot custom Action (returning true so it runs once) re-enables it
	 * after the 1-second delay, so taps in the first second are ignored.
	 */
	private void setBtn(){
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).setListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				screen.setUI(MainUI.SPECIALRANK);
			}
		}).create();
		btnContinue.setTouchable(Touchable.disabled);
		btnContinue.addAction(Actions.sequence(Actions.delay(1f), new Action(){
			@Override
			public boolean act(float delta) {
				btnContinue.setTouchable(Touchable.enabled);
				return true;
			}
		}));
		CoordTools.center(btnContinue);
		addActor(btnContinue);
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
	}
	
	/**
	 * Lays out the rank-pass award icons four per row, all hidden at first. After 0.5 s a one-shot
	 * action sets each to alpha 1 and scale 0, then grows it to 0.7 over 0.3 s, staggered by 0.2 s
	 * per index: with three icons the growth starts at 0.5 s, 0.7 s and 0.9 s. It positions
	 * against imgBottomBG, so setAccountBG must run first.
	 */
	private void setDrops(){
		Array<Item> aws = GPlayData.getRankPassAward();
		Table drop = new Table();
		
		final Array<Actor> icons = new Array<Actor>();
		
		for(int i = 0; i < aws.size; i++){
			// row() runs before indices 0, 4, 8…, so icons 0–3 share one row and 4–7 the next.
			if(i % 4 == 0)
				drop.row();
			Icon icon = ((Item)aws.get(i)).getIconCopy('s');
			icon.setCanShowDetail();
			drop.add(icon);
			
			// Alpha 0 keeps the icons invisible during the 0.5 s wait; the delayed action restores
			// alpha in the same step that sets scale 0, so they grow from nothing.
			CommonUtils.setAlpha(icon, 0);
			icons.add(icon);
		}
		CommonUtils.reSizeTabPad(drop, -10, -10, -10, -10);
		
		addActor(drop);
		addAction(Actions.sequence(Actions.delay(0.5f), new Action(){
			@Override
			public boolean act(float delta) {
				for(int i = 0; i < icons.size; i++){
					CommonUtils.setOrigin(icons.get(i), 0, 0);
					icons.get(i).setScale(0);
					
					CommonUtils.setAlpha(icons.get(i), 1);
					icons.get(i).addAction(Actions.sequence(Actions.delay(i * 0.2f), Actions.scaleTo(0.7f, 0.7f, 0.3f)));
				}
				return true;
			}
		}));
		
		// Fixed bounds plus an explicit layout() give the table its final size before
		// horizontalCenter and MarginBottomTo place it.
		drop.setBounds(0, 0, 390, 160);
		drop.layout();
		CoordTools.horizontalCenter(drop);
		drop.debug();
		CoordTools.MarginBottomTo(imgBottomBG, drop, 20);
	}
	
	private void setStar(){
	}
	
	/**
	 * Creates the bonus, score and gold number sprites from the counters and places each at a
	 * fixed offset inside imgCenter, so imgCenter must already exist.
	 */
	private void setText(){	
		accountAddition = new GNumSprite(ATLASAccount.findRegion("10"), numAccountAddition, -3);
		account = new GNumSprite(ATLASAccount.findRegion("11"), numAccount, 0);
		coin = new GNumSprite(ATLASAccount.findRegion("12"), numCoin, 0);
		
		addActor(accountAddition);
		addActor(account);
		addActor(coin);
		
		CoordTools.locateTo(imgCenter, accountAddition, 134, 4);
		CoordTools.locateTo(imgCenter, account, 69, 30);
		CoordTools.locateTo(imgCenter, coin, 109, 68);
	}
	
	/**
	 * Win background: three images stacked from top to bottom, the top at y 155 and each lower one
	 * placed under the previous with MarginBottomTo (gaps 10 and 40). The center panel is shifted
	 * 50 left after centering.
	 */
	private void setAccountBG(){
		imgTopBG = new Image(ATLASAccount.findRegion("18"));
		CoordTools.center(imgTopBG);
		imgTopBG.setY(155);
		addActor(imgTopBG);		
		
		imgCenter = new Image(ATLASAccount.findRegion("6"));
		CoordTools.center(imgCenter);
		CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
		imgCenter.moveBy(-50, 0);
		addActor(imgCenter);
		
		imgBottomBG = new Image(ATLASAccount.findRegion("7"));
		CoordTools.center(imgBottomBG);
		CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 40);
		addActor(imgBottomBG);
	}
	
	private SeAction sharkMe(){
		SeAction sa = new SeAction();
		sa.addAction(new ShakeAction(0.3f));
		return sa;
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	public UIFrameImpl getScreen() {
		return screen;
	}
	
	@Override
	public void initAction() {
		super.initAction();
		if(succees){
			CommonUtils.setOrigin(accountAddition, 0, 0);
			CommonUtils.setOrigin(account, 0, 0);
			CommonUtils.setOrigin(coin, 0, 0);
			
			CommonUtils.setAlpha(accountAddition, 0);
			CommonUtils.setAlpha(account, 0);
			CommonUtils.setAlpha(coin, 0);
			
			accountAddition.addAction(Actions.alpha(1, 0.2f));
			account.addAction(Actions.alpha(1, 0.2f));
			coin.addAction(Actions.alpha(1, 0.2f));
		}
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
		super.initConfig();
		// Sets this group's UI id and configures the shared screen's buttons: message, option and
		// activity shown, shop hidden. Treasure, VIP and first-purchase appear only when
		// crossInterface reports an SDK. ATLASBG is used here, so initRes must have run.
		setUIID(MainUI.SPECIALACOUNT);
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		if(!GMain.crossInterface.isNosdk()){
			screen.getTreasureBtn().setVisible(true);
			screen.getVipBtn().setVisible(true);
			screen.getFisrtbuyBtn().setVisible(true);
		}
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(true);
	}

	@Override
	public void initData() {	
		super.initData();
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin = GPlayData.getRankPassGold();
		numStar = GPlayData.getStar();
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// Loss layout: the same top image with different center and bottom images, then three
		// shortcut buttons in a row at x 50, 185 and 320 (y 90) on the bottom image, opening the
		// plane screen, the characters screen and the treasure, followed by the continue button.
		if(!succees){
			imgTopBG = new Image(ATLASAccount.findRegion("18"));
			CoordTools.center(imgTopBG);
			imgTopBG.setY(155);
			addActor(imgTopBG);
			
			imgCenter = new Image(ATLASAccount.findRegion("16"));
			CoordTools.center(imgCenter);
			CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
			imgCenter.moveBy(-50, 0);
			addActor(imgCenter);
			
			imgBottomBG = new Image(ATLASAccount.findRegion("15"));
			CoordTools.center(imgBottomBG);
			CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
			addActor(imgBottomBG);
			
			SimpleButton myPlane = new SimpleButton(ATLASAccount.findRegion("101")).create().setListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					screen.setUI(MainUI.MYPLANE);
					
				}
			});
			addActor(myPlane);
			CoordTools.locateTo(imgBottomBG, myPlane, 50, 90);

			SimpleButton charactor = new SimpleButton(ATLASAccount.findRegion("103")).create().setListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					screen.setUI(MainUI.CHARACTORS);
					
				}
			});
			addActor(charactor);
			CoordTools.locateTo(imgBottomBG, charactor, 185, 90);
			
			SimpleButton treasure = new SimpleButton(ATLASAccount.findRegion("102")).create().setListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					screen.openTreasure();
					
				}
			});
			addActor(treasure);
			CoordTools.locateTo(imgBottomBG, treasure, 320, 90);
			setBtn();
		}else{
			//统计关卡胜利
			Test.gameSuccessStatistical();
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(), "闯关金币");
			setAccountBG();
			setStar();
			setText();
			setDrops();
			setBtn();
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
	public void initRes() {
		super.initRes();
		// Both atlases are registered with DisposeTools so they are released at the end rather
		// than by this group.
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
	}

	@Override
	public void initTeach() {
		CommonUtils.showBlackShopTip();
		
		// The tip appears only when the stage just played is rank 24, the max rank is 25 and at
		// least one star was earned.
		if(GPlayData.getCurRank() == 24 && GUserData.getUserData().getMaxRank() == 25){
			if(numStar != 0){
				kbzTip tip = new kbzTip("扫荡功能开启！可在闯关模式中扫荡关卡！");
				GStage.addToLayer(GLayer.top, tip);
			}
		}
		
		// For the max-rank and pending-tutorial pairs 3/13, 4/16 and 6/24 (the same pairs that
		// gate tutorials below), calls setSuccees on the instance from
		// BossRankAcountGroup.getMe().
		if(((GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13))
			|| (GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16))
			|| (GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24)))){
			BossRankAcountGroup.getMe().setSuccees();
		}
	
		if(succees){
			if(GUserData.getUserData().getMaxRank() == 2){
				// The checked id and the created id agree: isTeachA gives hasTeach(0) and
				// UITeach(0); otherwise hasTeach(10) and UITeach(10).
				if(!UITeach.hasTeach((NetUtil.isTeachA() ? 0 : 1) * 10)){
					int teachid = NetUtil.isTeachA() ? 0 : 10;
					UITeach teach = new UITeach(teachid);
					teach.begin();
					teach.delay(1);
					teach.blackBg();
					if(NetUtil.isTeachA())
						teach.showTalk(0, GStrRes.teach7.get());

					// With isTeachA the index works out to 1*2 + 0*5 = 2, so the pointer targets
					// getBtns()[2]; otherwise it targets the option button.
					teach.pointTo(NetUtil.isTeachA() ? screen.getBtns()[(NetUtil.isTeachA() ? 1 : 0) * 2 + (1 - (NetUtil.isTeachA() ? 1 : 0)) * 5] : screen.getOptionBtn());
					teach.end();
				}
			}
			if(GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)){
				final UITeach teach = new UITeach(13);
				teach.begin();
				teach.delay(2);
				teach.blackBg();
				teach.pointTo(screen.getOptionBtn());
				teach.end();
				
			}
			// The non-A tutorial path covers the rank-4 and rank-6 tutorials and the endless-mode
			// tip; the A path only has the rank-5 tutorial.
			if(!NetUtil.isTeachA()){
				if(GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)){
					final UITeach teach = new UITeach(16);
					teach.begin();
					teach.delay(2);
					teach.blackBg();
					teach.showTalk(0, GStrRes.teach32.get());
					// A custom step in the tutorial grants 280 diamonds, then calls endCommand to
					// close that step.
					teach.newCommand(new UITeach.CustomAction(){
						@Override
						public void handle(float delta) {
							GUserData.getUserData().addDiamond(280);
							teach.endCommand();
						}
					});
					teach.pointTo(screen.getTreasureBtn());
					teach.end();
				}
				
				// The endless-mode tip needs the stage just played to be rank 4, a max rank of at
				// least 5, and tutorial 19 not yet seen.
				if(GPlayData.getCurRank() == 4 && GUserData.getUserData().getMaxRank() >= 5 && !UITeach.hasTeach(19)){
					kbzTip tip = new kbzTip("无尽模式开启！");
					GStage.addToLayer(GLayer.top, tip);
				}
				
				if(GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24)){
					UITeach teach = new UITeach(24);
					teach.begin();
					teach.blackBg();
					teach.pointTo(screen.getVipBtn());
					teach.end();
				}
			}else{
				if(GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)){
					UITeach teach = new UITeach(5);
					teach.begin();
					teach.delay(2);
					teach.blackBg();
					teach.showTalk(0, GStrRes.teach11.get());
					teach.pointTo(screen.getBtns()[5]);
					teach.end();
				}
			}
			
		}
	}

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}

	@Override
	public void whenRemove() {
		
	}
	
	/**
	 * Jitters the target by a fresh random offset in [-3, 3] on each axis every frame. It moves by
	 * the difference from the previous offset, so the offsets never pile up: from offset 2 to -1
	 * it moves by -3, leaving a net -1. Once time reaches duration it puts the actor at (0, 0) and
	 * reports done.
	 */
	class ShakeAction extends Action{
		int curOffX;
		int curOffY;
		float duration;
		float time;
		
		public ShakeAction(float duration){
			this.duration = duration;
		}
		
		@Override
		public boolean act(float delta) {
			// time is 0 only before the first delta has been added, so the previous offsets are
			// reset once at the start.
			if(time == 0){
				begin();
			}
			
			if(time >= duration){
				actor.setPosition(0, 0);
				return true;
			}
			
			int offX = MathUtils.random(-3, 3);
			int offY = MathUtils.random(-3, 3);
			translateLayer(actor, offX - curOffX, offY - curOffY);
			curOffX = offX;
			curOffY = offY;
			time += delta;
			return false;
		}
		
		public void begin(){
			curOffX = curOffY = 0;
		}
		
		public void translateLayer(Actor actor, int dx, int dy){
			actor.moveBy(dx, dy);
		}
		
	}

}
