/*
 * Builds the ranking screen frame and switches its content between the charm and power rankings.
 * create first runs initRes, which loads the ranking and reward atlases and registers them for
 * disposal. It then runs initFrame, which builds the top bar and adds the frame to the top layer,
 * and finally initConfig, which hides the main screen's buttons and tips. initMainGroup replaces
 * the content area and, through setShowGroup, shows the chosen ranking together with the matching
 * tab buttons. The own-rank number sprite and the plus sign are static so that PowerRankingGroup
 * can update them when its data arrives; me and screen are static as well and are set by the
 * constructor.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.garrobex.entity.StaticVipLevel;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.UIFrameGroupImpl;

public class RankMainGroup extends UIFrameGroupImpl {
	public static Image jiahao;
	private Image[] btn;
	private int type=0;
	private Group main;
	private GNumSprite shangNumSprite;
	private GNumSprite xiaNumSprite;
	private Image kuang;
	private int[] vipMaxArray;
	private StaticVipLevel[] viplimitup;
	/**
	 * Set by the constructor and cleared when the close button is clicked.
	 */
	private static RankMainGroup me;
	private Image btnget;
	private GNumSprite lvlNumSprite;
	private Image bottom;
	private Label daylLabel;
	private TextureAtlas ATLASUI;
	private Image expLineBg;
	private Image expLine;
	private static int vipExp;
	private static int vipLvl;
	private Image btnclose;
	private int expMax;
	private ManageGroup mainGroup;
	private TextureAtlas publicAtlas;
	private Image top;
	public static GNumSprite paimingGNumSprite;
	private Image xiegang;
	private TextureAtlas REWARDATLA;

	public static RankMainGroup getMe() {
		return me;
	}

	public static UIFrameImpl getScreen() {
		return screen;
	}

	private static UIFrameImpl screen;

    public RankMainGroup(UIFrameImpl screen) {
		RankMainGroup.screen = screen;
	    me=this;
		}
	private void initTop() {
		Actor mask = CommonUtils.createImgMask(0.8F);
		addActor(mask);
		CommonUtils.fullScreen(mask);
		
		//新底板

		kuang = new Image(REWARDATLA.findRegion("16"));
		kuang.setPosition(6, 123);
		addActor(kuang);
		// Four tab images share two slots at x = 16 + width * (i / 2): buttons 0 and 1 sit at 16,
		// and buttons 2 and 3 sit one button width further right. setShowGroup makes one button in
		// each slot visible.
		btn = new Image[4];

		String[] aa = new String[] { "2", "1", "4", "3" };
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new SimpleButton(ATLASUI.findRegion("rank", Integer.valueOf(aa[i]))).create();
			btn[i].setVisible(false);
			btn[i].setPosition(16 + btn[i].getWidth() * (i / 2), 90);
			addActor(btn[i]);
		}
		// 魅力榜
		btn[1].addListener(new ClickListener() {//出现魅力或者战力
			public void clicked(InputEvent event, float x, float y) {


	
					// The type check skips the rebuild when that view is already shown.
					if (type != 0) {

						initMainGroup(0);

						top.setDrawable(new TextureRegionDrawable(ATLASUI.findRegion("rank", 21)));
						
						
						
						// The number is hidden while switching; the plus sign appears for ranks of
						// 100 or more.
						paimingGNumSprite.setVisible(false);
						paimingGNumSprite.setNum(GUserData.getUserData().getCharmRankNum());
						if(paimingGNumSprite.getNum()>=100)
						{
							jiahao.setVisible(true);
							
						}
					else
						{
						jiahao.setVisible(false);
						}

					}
				}
			
			
		});
		
					
				

		
		
		
		// 战力榜
		btn[3].addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				

				if (type != 1) {
				
					initMainGroup(1);
					


					top.setDrawable(new TextureRegionDrawable(ATLASUI.findRegion("rank", 20)));

					
					// The number stays hidden until PowerRankingGroup gets a 200 response, which
					// sets the rank again and shows it.
					paimingGNumSprite.setVisible(false);
					paimingGNumSprite.setNum(GUserData.getUserData().getPowerRankNum());
					if(paimingGNumSprite.getNum()>=100)
					{
						jiahao.setVisible(true);
						
					}
					else
					{
						jiahao.setVisible(false);
					}
				}
			}
		});

		
		top = new Image(ATLASUI.findRegion("rank", 21));
		top.setPosition(25, 165);
		addActor(top);
		


		//排名数字精灵

		paimingGNumSprite = new GNumSprite(ATLASUI.findRegion("8"),
				GUserData.getUserData().getCharmRankNum(), 0);
		CoordTools.locateTo(top, paimingGNumSprite,103,70+15);
	
		
		
		

		addActor(paimingGNumSprite);
	

		//加号


		
		jiahao = new Image(ATLASUI.findRegion("rank", 7));
		
		CoordTools.locateTo(paimingGNumSprite, jiahao, 43,2);
		// The plus sign marks ranks of 100 or more.
		if (paimingGNumSprite.getNum()<100)
		{
			jiahao.setVisible(false);
			
		}
		else
		{
			jiahao.setVisible(true);	
		}

		addActor(jiahao);		
		
		// 箭头

		btnget = new SimpleButton(ATLASUI.findRegion("rank", 5)).create();
		CoordTools.locateTo(top, btnget, 313, 65);
		

		// 描述
		daylLabel=CommonUtils.getTextBitmap("更新间隔：1小时",Color.WHITE,0.6f);
		CoordTools.locateTo(btnget, daylLabel, 20, 25);
		btnget.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				super.clicked(event, x, y);
			}
		});
		
		addActor(daylLabel);

		// 关闭按钮
		btnclose = new SimpleButton(this.publicAtlas.findRegion("close-2"))
				.create();
		CoordTools.locateTo(top, btnclose, 397, -25);
		btnclose.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				// The static me reference is cleared before the screen switches back to the main
				// menu.
				me=null;
				RankMainGroup.getScreen().setUI(MainUI.MAINMENU);
			}
		});
		addActor(btnclose);

	}

	private void setMainUI(Group main) {
		// Clears the earlier content so that only the new ranking group stays in mainGroup.
		mainGroup.clear();
		mainGroup.addActor(main);
	}

	public static void setMe(RankMainGroup me) {
		RankMainGroup.me = me;
	}

	public static void setScreen(UIFrameImpl screen) {
		RankMainGroup.screen = screen;
	}

	private void setShowGroup(int n) {

		float width = mainGroup.getWidth();
		float height = mainGroup.getHeight();

		if (main != null) {
			main.clear();
		}
		main = null;
		main = new Group();
		switch (n) {
		
		case 0: //魅力排行榜
			// The charm group gets 85 px less height than the content area; for a height of 538
			// that is 453.
			main = new CharmRankingGroup(ATLASUI, width, height - 85f);
			
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 0 || i == 3) {
					btn[i].setVisible(true);
				}
			}

			break;

		
		case 1: //战力排行榜
			main = new PowerRankingGroup(ATLASUI, width, height);
			// The power view shows btn[1] and btn[2], so each slot shows the button opposite to
			// the one shown in the charm view.
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 2 || i == 1 || i == 5) {
					btn[i].setVisible(true);
				}
			}
		    // The rank is set at once; PowerRankingGroup overwrites it, turning -1 into 100, when
		    // its response arrives.
		    paimingGNumSprite
			.setNum(GUserData.getUserData().getPowerRankNum());
		     
			break;
		
		
		default:
			break;
		}
	
		setMainUI(main);
	}

	@Override
	public RankMainGroup create() {
		// Order matters: initFrame reads the atlases that initRes loads.
		initRes();
		initFrame();
		initConfig();
		return this;
	}

	public Image getBtnclose() {
		return btnclose;
	}

	@Override
	public void initConfig() {
		super.initConfig();

		// 本界面id
		setUIID(MainUI.RANKINGMAIN);
	
		// Hides the main screen's buttons and tips when the frame opens.
		this.getScreen().getDidiImage().setVisible(false);// 滴滴滴图标
		this.getScreen().getMessageBtn().setVisible(false);// 邮件按钮
		this.getScreen().getVipBtn().setVisible(false);
		this.getScreen().getShopBtn().setVisible(false);
		this.getScreen().getFisrtbuyBtn().setVisible(false);
		this.getScreen().getXshuodongBtn().setVisible(false);
		UIFrameImpl.getFirstBuyTip().setVisible(false);
		this.getScreen().getEquipTip().setVisible(false);
		this.getScreen().getTreasureTip().setVisible(false);
		this.getScreen().getpShop().setVisible(false);// 商店配置

	
		this.getScreen().getpShouchong().setVisible(false);
		this.getScreen().equipTip.setVisible(false);
		UIFrameImpl.vipTip.setVisible(false);
		UIFrameImpl.vipTip.setVisible(false);
		UIFrameImpl.emailTip.setVisible(false);

		this.getScreen().getTips()[5].setVisible(false);

		screen.getpVip().setVisible(false);
		screen.getpFindTreasure().setVisible(false);
		

		
	}

	@Override
	public void initFrame() {
		initTop();
		GStage.addToLayer(GLayer.top, this);
	}

	public void initMainGroup(int type) {
		this.type = type;
		if (mainGroup != null) {
			// The previous content area is removed first, so switching tabs replaces it instead of
			// stacking a second one.
			mainGroup.remove();
		}
		mainGroup = null;
		mainGroup = new ManageGroup();
		// The content area starts at y 286 and is 538 px tall minus the screen delta; with a delta
		// of 0 its height is 538.
		mainGroup.setBounds(0, 286, GMain.gameWidth(), 538
				- CommonUtils.getScreenDelta());

		addActor(mainGroup);

		float width = mainGroup.getWidth();
		float height = mainGroup.getHeight();
		setShowGroup(type);

	}

	@Override
	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_ranking.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranking.pack");
		
		REWARDATLA = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");
		
	}

	@Override
	public void initTeach() {

	}

	@Override
	public boolean remove() {
		
		return super.remove();
	}

	public void updateVipExp() {
		vipExp = GUserData.getUserData().getVipExp();
		// The needed exp comes from entry vipLvl + 2; for level 1 that is entry 3.
		expMax = viplimitup[vipLvl + 2].getNeedExp();


		shangNumSprite.setNum(vipExp);
		xiaNumSprite.setNum(expMax);
	}

	@Override
	public void whenRemove() {
	}
	
}
