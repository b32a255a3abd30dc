/*
 * Builds a reward panel with two tabs whose content fills a shared area below them, plus a hint
 * label, a close button and per-tab count badges. The constructor stores itself and the owning
 * screen in static fields, so other code can reach the live panel through getMe() until it is
 * closed. initFrame creates its parts in a set order: the label and close button, the content
 * area, the tabs and badges, then the badge counts. Only then is the panel added to the top layer.
 * Switching tabs builds a fresh content group and swaps it into the shared area. Badge counts come
 * from GTask and are pushed back to the screen through setRewardTip().
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.reward.ChengjiuGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.reward.HuodongGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.reward.RichangGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;

public class RewardGroup extends ManageGroup {
	/**
	 * This field is set by the constructor and cleared by del() or the close button, so a null
	 * value means no panel is open.
	 */
	private static RewardGroup me;
	private static UIFrameImpl screen;
	Label txtLabel;
	private TextureAtlas ATLASUI;
	private TextureAtlas ATLASBg;
	private TextureAtlas publicAtlas;
	private ScrollPane scrollCheck;
	private Image bottom;
	private ImageButton[] checkItems;
	private ButtonGroup checkGroup;
	private Tip[] tips;
	private Image closeImage;
	private Group main;
	private ManageGroup mainGroup;
	private Image line;
	private Image topBg;

	
	
	public static RewardGroup getMe() {
		return me;
	}
	public static UIFrameImpl getScreen() {
		return screen;
	}



	/**
	 * The static screen is assigned even though the parameter has the same name, because
	 * this.screen resolves to the static field.
	 */
	public RewardGroup(UIFrameImpl screen) {
		this.screen = screen;
		me = this;
		initRes();
		initFrame();
		initConfig();
		initTeach();
	}

	private void initCheckGroup() {
		checkGroup = new ButtonGroup();
		String[] up={"02","06"};
		String[] check={"03","07"};
		checkItems = new ImageButton[check.length];
		tips = new Tip[check.length];
		// Both tabs use the same region for up and down, so only the checked image differs; the
		// ButtonGroup lets one tab be checked at a time.
		for(int i=0;i<check.length;i++){
			TextureRegionDrawable upDrawable=new TextureRegionDrawable(ATLASUI.findRegion(up[i]));
			TextureRegionDrawable downDrawable=new TextureRegionDrawable(ATLASUI.findRegion(up[i]));
			TextureRegionDrawable checkDrawable=new TextureRegionDrawable(ATLASUI.findRegion(check[i]));
			checkItems[i] = new ImageButton(upDrawable,downDrawable,checkDrawable);
			checkGroup.add(checkItems[i]);
			addActor(checkItems[i]);
			// Tabs sit 158 apart, at x=110 and x=268 with y=82.
			checkItems[i].setPosition(110+158*i, 82);
			checkItems[i].debug();
			setListner(i);
		}
		// Badges are added in a second loop after all tabs, so they draw on top of them, offset 20
		// right and 10 down from each tab.
		for(int i=0;i<check.length;i++){
			tips[i] = new Tip();
			tips[i].setPosition(130+158*i, 72);
			addActor(tips[i]);
			tips[i].showNum(true);
		}
	}

	private void initMainGroup() {
		mainGroup = new ManageGroup();
		// The content area starts at y=193 and spans the game width, with a height of 538 minus
		// the screen delta.
		mainGroup.setBounds(0, 193, GMain.gameWidth(),538-CommonUtils.getScreenDelta());
		addActor(mainGroup);
		float width=mainGroup.getWidth();
		float height=mainGroup.getHeight();
		main = new RichangGroup(ATLASUI,width,height);
		setMainUI(main);
		
	}

	private void setListner(final int i) {
		checkItems[i].addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				float width=mainGroup.getWidth();
				float height=mainGroup.getHeight();
				// This placeholder is replaced for tab indexes 0 and 1, the only tabs created.
				main = new Group();
				switch (i) {
				case 0:
				{
					main = new RichangGroup(ATLASUI,width,height);
					// Tab 0 restores the daily-refresh hint, which tab 1 blanks.
					txtLabel.setText("[CYAN]提示：每日凌晨[][YELLOW]3[][CYAN]点更新[]");
					
				}
					break;
				case 1: 
				{
					main =new ChengjiuGroup(ATLASUI,width,height);
					txtLabel.setText("");
				}
					break;
				}
				
				setMainUI(main);
				
				super.clicked(event, x, y);
			}});
		
	}

	private void setMainUI(Group group) {
		// Clearing first ensures only one tab's content is shown at a time.
		mainGroup.clear();
		mainGroup.addActor(group);
	}
	/**
	 * @param me the me to set
	 */
	public static void setMe(RewardGroup me) {
		RewardGroup.me = me;
	}
	/**
	 * @param screen the screen to set
	 */
	public static void setScreen(UIFrameImpl screen) {
		RewardGroup.screen = screen;
	}
	
	
	public void del() {
		this.me = null;
		this.remove();
	}
	/**
	 * @return the closeImage
	 */
	public Image getCloseImage() {
		return closeImage;
	}
	
	public void getMain() {
		float width=mainGroup.getWidth();
		float height=mainGroup.getHeight();
		// The new HuodongGroup is only stored in main; it is not added to mainGroup here.
		main = new HuodongGroup(ATLASUI,width,height);
	}
	public void initBack() {
		Image mask = (Image) CommonUtils.createImgMask(0.8f);
		addActor(mask);
		Image image=new Image(ATLASUI.findRegion("16"));
		image.setWidth(486);
		image.setHeight(677);
		addActor(image);
		CoordTools.center(image);
		closeImage=new SimpleButton(ATLASUI.findRegion("15")).create();
		addActor(closeImage);
		// The close button is one button width in from the right edge (x = gameWidth - 2 × width)
		// and raised by its own height.
		closeImage.setPosition(GMain.gameWidth()-closeImage.getWidth()*2, closeImage.getHeight());
		closeImage.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing me matches del(), so getMe() returns null once the panel is closed.
				me=null;
				remove();
			}});
		image.moveBy(0, 40);
		txtLabel=CommonUtils.getTextBitmap("[CYAN]提示：每日凌晨[][YELLOW]3[][CYAN]点更新[]", Color.WHITE, .8f);
		txtLabel.setWidth(300);
		// The label is placed after the background's 40-unit shift, so its offsets of 130 and 628
		// are measured from the shifted position.
		CoordTools.locateTo(image, txtLabel, 130, 628);
		addActor(txtLabel);
	}



	public void initConfig() {
		
	}



	public void initFrame() {
		// initBack must run before the tabs, because tab clicks write to txtLabel, and the badges
		// must exist before updateTip reads tips.
		initBack();
		initMainGroup();
		initCheckGroup();
		updateTip();
		GStage.addToLayer(GLayer.top, this);
	}

	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");
		ATLASBg = GAssetsManager.getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
		
	}
	/**
	 * 初始化教学
	 */
	public void initTeach() {
		if(NetUtil.isTeachA()){
			// The tutorial runs only when the highest rank is exactly 5 and tutorial 6 has not
			// been done yet. After a 0.3 delay it shows a dark background and a talk line, then
			// points at the screen's first button.
			if(GUserData.getUserData().getMaxRank()==5 && !UITeach.hasTeach(6)){
				UITeach t=new UITeach(5);
				t.begin();
				t.delay(0.3f);
				t.blackBg();
				t.showTalk(0, GStrRes.teach22.get());
				t.pointTo(screen.getBtns()[0], true);
				t.end();
			}
		}else{
			switch (GUserData.getUserData().getMaxRank()) {
			case 2:
			{
				
			}
					break;
			case 5:
			{
				
			}
					break;

			}
		}
	}

	public void updateTip() {
		// task types counted for each tab tip
		byte[] tipNums={0,1,7};
		// Each badge i shows the complete-task count for tipNums[i] and is hidden when that count
		// is 0.
		for (int i = 0; i < tips.length; i++) {
			tips[i].setNum(GTask.getCompleteTaskCount(tipNums[i]));
			if(tips[i].getNum()!=0){
				tips[i].setVisible(true);	
			}else{
				tips[i].setVisible(false);
			}
		}
		// This runs after the badges update so the screen can refresh its own reward indicator.
		screen.setRewardTip();
	}
}
