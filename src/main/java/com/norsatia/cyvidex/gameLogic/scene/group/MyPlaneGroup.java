/*
 * Builds the player's plane screen as a scene2d group inside a host UIFrameImpl screen. The
 * lifecycle overrides load atlases, adjust the host's widgets, then assemble a plane carousel
 * (Plans), a three-slot equipment or core panel with upgrade and advance buttons, and a power
 * summary; the builders read the atlases that initRes stores, so initRes must run first. The
 * carousel listener swaps the equipment view for a purchase view and rebuilds that purchase view
 * for each nonzero selection. Buying uses a NetUtil request or an ad-then-award path and rebuilds
 * the purchase panel on success.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GShopPlaneData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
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

/**
 * 我的战机场景
 */
public class MyPlaneGroup extends UIFrameGroupImpl {

    /**
     * Holds this screen's own regions, looked up by short names such as "1", "8", "kuang4" or
     * "shengji1"; it and ATLASBG are registered with DisposeTools in initRes.
     */
    private TextureAtlas  ATLASMyPlane;
    private TextureAtlas  ATLASMain;
    private TextureAtlas  ATLASBG;
    private ManageGroup   equipGroup;        //攻击、防御、辅助，统一的group
    private Image         equipBg;           //上面的底图
    private Image         equipKuang;        //下面的框
    private Image         imgCutover;        //切换高亮按钮

    /**
     * Third equipment slot (index 2), assigned each time changeType builds the equipment view; the
     * rank-based tutorials point at it, so it must exist before initTeach runs.
     */
    private EquipItem      equipTeach;
    private CoreItem      coreTeach;
    /**
     * Kept as Actor fields because act() ties the pZuo and pYou particles to these two buttons
     * every frame, and changeType re-adds them after clearing equipGroup.
     */
    private Actor         btnUpgrade ;       //升级按钮
    private Actor         btnAdvance ;       //进阶按钮
    //名称图片（攻击、防御、辅助等）用
    private String[]      imgTxts;

	/**
	 * changeType(TYPE_CORE - showType) flips between the two values: 1 - 0 = 1 switches to cores,
	 * 1 - 1 = 0 switches back to equipment.
	 */
	private final byte TYPE_EQUIP=0;
	private final byte TYPE_CORE=1;
    /**
     * Mirrored into GUserData as myplaneUpType, which the upgrade and advance buttons read to pick
     * their target UI.
     */
    private int           showType;          //记录显示的类型（装备/核心）
    private Equip[]       tmpEquips;         //临时装备列表
    /**
     * Slot indices 0, 1, 2 passed to getEquip/getCore and to each slot item.
     */
    private byte[]        nameEquips;        //装备名字

    /**
     * Rebuilt by initSellGroup; imgIcon and numPrice stay null when the selected plane is already
     * owned or is index 4, since that branch shows no price.
     */
    private Image imgIcon;
    private GNumSprite numPrice;
    private SimpleButton btnBuy;
    private Image top;
    private Actor line;
    private Plans plans;
    /**
     * Replaced by initBuyPlanInfo on every nonzero carousel change; the old instance is faded out
     * and removed.
     */
    private BuyPlaneInfo buyplaneInfo;
    private ManageGroup sellgroup;
    private Image title;
    private WareHouseGroup warehouse;
    private UIFrameImpl screen;
    private Image imgBg;//背景图片
    private TextureAtlas publicAtlas;
    private PlanInfo planeInfo;
    private GParticleSprite pZuo;
    private GParticleSprite pYou;
    /**
     * Diamond cost chosen by buyPlane's switch; the network callbacks read this field again when
     * they deduct diamonds after a 200 response.
     */
    int price=0;
    /**
     * Cleared only in changeType when UITeach.POINT52 is 1.
     */
    boolean isTeaching = false;


	/**
	 * Only stores the host screen; all actors are built later by the lifecycle overrides.
	 */
	public 	MyPlaneGroup(UIFrameImpl screen){
        super();
        this.screen=screen;
        //首次赠送
        if(OpenScreen.isCaseA==4&&ADInfo.isADSubPayOpen()&&GMain.crossInterface.getIntoSelectGift()==0){
            // GDT is set to 1 for the duration of the ad request; each of the three callbacks sets
            // it back to 0, so no outcome leaves it raised.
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

	@Override
	public void initRes() {
		super.initRes();
		// The fields are read by every later builder; only the two atlases registered below are
		// queued for disposal when the screen ends.
		ATLASMyPlane = getTextureAtlas("ui/ui_myplane.pack");
		ATLASMain=getTextureAtlas("ui/main.pack");
        ATLASBG = getTextureAtlas("ui/ui_myplane_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane_bg.pack");
        publicAtlas = CommonUtils.getPublicAtlas();
	}

	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.MYPLANE);
        screen.getImgBottom().setVisible(false);
        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        if(!GMain.crossInterface.isNosdk())
            screen.getVipBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);
        // The host background becomes region "1" of the background atlas, lowered by the screen
        // delta so it lines up with the other delta-shifted actors.
        screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
        screen.getImgBg().setY(0-CommonUtils.getScreenDelta());
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);
	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	public void initBackground() {
		super.initBackground();
        imgBg = new Image(ATLASBG.findRegion("2"));
        addActor(imgBg);
        CommonUtils.setAlpha(imgBg,0.0f);
	}

	@Override
	public void initButton() {
		super.initButton();

	}

	@Override
	public void initFrame() {
		super.initFrame();
        setPlan();
        initTop();
        equipGroup = new ManageGroup();
        CommonUtils.fullScreen(equipGroup);
        initEquip();
        initPlanInfo();
        initBuyPlanInfo();
        // The purchase panel is built here but hidden until the carousel reports a nonzero plane.
        buyplaneInfo.setVisible(false);
        // Added last so the equipment panel draws above the carousel and info panels.
        addActor(equipGroup);
	}

	@Override
	public void initTeach() {
		//判断是否首次进入游戏
		if(!NetUtil.isTeachA()){
			if(GUserData.getUserData().getMaxRank() == 2){
				if(UITeach.hasTeach(11)) {
					return;
				}

				//首次点击战机，强化
				final UITeach teach = new UITeach(11);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
				teach.pointTo(btnUpgrade, true, 0, GStrRes.teach45.get(), 1);
				teach.end();
			}else if(GUserData.getUserData().getMaxRank()==4){//没有进行战机升级教学
				if(UITeach.hasTeach(17)) {
					return;
				}
				final UITeach teach = new UITeach(17);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
				teach.pointTo(equipTeach, true, 0, GStrRes.teach50.get(), 1);
				teach.end();
				// Tells the next initEquip run to chain a follow-up tutorial pointing at the
				// host's first button; initEquip clears the flag after using it.
				qiangzhiover=true;
			}
		}else{//A测版教学

			// At max rank 1 the tutorial plays a four-line dialogue and then, from a custom
			// command, enters rank 1 and ends that command so the tutorial can finish.
			if(GUserData.getUserData().getMaxRank()==1) {
				//第一关之后,进入关卡
				final UITeach teach = new UITeach(-1);
				teach.begin();
				teach.delay(1.0f);
				teach.blackBg();
				teach.showTalk(1, GStrRes.teach3.get());
				teach.showTalk(0, GStrRes.teach4.get());
				teach.showTalk(1, GStrRes.teach5.get());
				teach.showTalk(0, GStrRes.teach6.get());
				teach.transBg();
				teach.delay(0.5f);
				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float frame) {
						//跳转到标准难度的战斗
						CommonUtils.enterRank(1);
						teach.endCommand();
					}
				});
				teach.end();

			}else if(GUserData.getUserData().getMaxRank()==2){

				if(UITeach.hasTeach(1)) {
					return;
				}

				//首次点击战机，强化
				final UITeach teach = new UITeach(1);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
				teach.pointTo(btnUpgrade, true);
				teach.end();
			}else if(GUserData.getUserData().getMaxRank() == 3){
				if(UITeach.hasTeach(2)) {
					return;
				}

				//首次点击战机，强化
				final UITeach teach = new UITeach(2);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
				teach.pointTo(equipTeach, true, 0, GStrRes.teach50.get(), 1);
				teach.end();
			}
		}

	}

	@Override
	public void initParticles() {
		// Created here because act() feeds them to CommonUtils.setParticleState from the first
		// frame on.
		pZuo = GData.getNewParticleSprite("AnNiu_wodezhanji_qianghua");
		pYou = GData.getNewParticleSprite("AnNiu_wodezhanji_jinjie");
		super.initParticles();
	}

	@Override
	public void initListener() {
		super.initListener();
	}




	@Override
	public void act(float delta) {
		// Updates both button particles every frame before the children act.
		CommonUtils.setParticleState(btnUpgrade, pZuo);
		CommonUtils.setParticleState(btnAdvance, pYou);
		super.act(delta);
	}




	@Override
	public void initAction() {
		super.initAction();
		CommonUtils.setAlpha(equipGroup,0.0f);
		// Raised 75 units and slid back by -75 over 0.2 s, so it ends where initEquip placed it.
		equipGroup.moveBy(0, 75);
		equipGroup.addAction(Actions.sequence(
				Actions.parallel(
						Actions.alpha(1.0f,0.2f),
						Actions.moveBy(0, -75,0.2f))
		));

		CommonUtils.setAlpha(planeInfo,0.0f);
		planeInfo.addAction(Actions.sequence(
				Actions.delay(0.2f),
				Actions.alpha(1.0f,0.2f)
		));

		CommonUtils.setAlpha(plans,0.0f);
		plans.moveBy(0, 300);
        // The carousel starts 300 units higher; after a 0.2 s delay it slides back down and fades
        // in, then the plane starts shooting and setEquipTip runs.
        plans.addAction(Actions.sequence(
                new Action() {
                    // Returning true makes this one-shot action finish on its first act call; the
                    // cast is valid because the action is added to plans itself.
                    @Override
                    public boolean act(float delta) {
                        ((Plans)this.getActor()).getUserPlane().stopShoot();
                        return true;
                    }
                },Actions.delay(0.2f),
				Actions.parallel(
						Actions.alpha(1.0f,0.2f),
						Actions.moveBy(0, -300,0.2f)),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        ((Plans)this.getActor()).getUserPlane().startShoot();
						setEquipTip();
                        return true;
                    }
                }
		));

		// Both arrows start 30 units toward the middle, transparent, and after 0.4 s slide outward
		// by 30 while fading in, just after the carousel arrives.
		CommonUtils.setAlpha(plans.getLeftArr(),0.0f);
		plans.getLeftArr().moveBy(30,0);
		plans.getLeftArr().addAction(Actions.sequence(
				Actions.delay(0.4f),
				Actions.parallel(
						Actions.alpha(1.0f,0.2f),
						Actions.moveBy(-30,0,0.2f))
		));

		CommonUtils.setAlpha(plans.getRightArr(),0.0f);
		plans.getRightArr().moveBy(-30,0);
		plans.getRightArr().addAction(Actions.sequence(
				Actions.delay(0.4f),
				Actions.parallel(
						Actions.alpha(1.0f,0.2f),
						Actions.moveBy(30,0,0.2f))
		));
	}

	@Override
    public UIFrameGroupImpl create(){
		// Adds a click listener whose clicked only defers to ClickListener before the base create
		// runs.
		addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
		return super.create();
    }

	public void dispose() {
	}

    @Override
    public void whenRemove() {
        // Removes the carousel's plane when the group leaves the stage.
        plans.removePlane();
    }
    //成功提示buy战机函数
    private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

    /**
     * Always returns true.
     */
    public static boolean addOrderScuess(Runnable runnable){
        orderRunnables.add(runnable);
        return true;
    }
    //清理runable事件
    public static void clearOrderRunnable(){
        orderRunnables.clear();
    }
    //返回Runnable事件
    public static Array<Runnable> getOrderRunnables(){return orderRunnables;}
    //初始化上面
    private void initTop(){
        // Frame pieces are placed at fixed heights (line at y 185, height 430; box centered at y
        // 200, title at y 165).
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
		line.setHeight(430);
		addActor(line);
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(ATLASMyPlane.findRegion("1"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth() / 2, 200, Align.center);
		title.setPosition(GMain.gameWidth() / 2, 165, Align.center);
		// With touch disabled, taps on these decorations reach the actors beneath them.
		top.setTouchable(Touchable.disabled);
		title.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
    }
    /**
     * Reuses an existing carousel by clearing it, which in scene2d drops its children, actions and
     * listeners, so the listener is set again below in both cases.
     */
    public void setPlan(){
        if(this.plans!=null){
            plans.clear();
        }else {
            this.plans = new Plans(ATLASMyPlane);
            addActor(plans);
        }
        plans.setListener(new Listener() {
            @Override
            public void onChanged(int curNum) {
                // Plane 0 gets no purchase panel; any other selection rebuilds the buy info and
                // the sell panel.
                if(curNum==0)
                    return;
                initBuyPlanInfo();
                initSellGroup();
            }

            @Override
            public void toDo1() {
                plans.showBG();
                CommonUtils.setAlpha(equipGroup,1);
                equipGroup.addAction(Actions.sequence(
                        Actions.parallel(Actions.alpha(0.0f,0.3f),
                                Actions.moveBy(0,75,0.3f))
                ));

                CommonUtils.setAlpha(planeInfo,1);
                planeInfo.addAction(Actions.sequence(
                        Actions.alpha(0.0f,0.3f)
                ));

                imgBg.addAction(Actions.alpha(1.0f,0.3f));
            }

            @Override
            public void toDo2() {
                plans.hideBG();
                CommonUtils.setAlpha(equipGroup,0);
                equipGroup.addAction(Actions.sequence(
                        Actions.parallel(Actions.alpha(1.0f,0.3f),
                                Actions.moveBy(0,-75,0.3f))
                ));

                CommonUtils.setAlpha(planeInfo,0);
                planeInfo.addAction(Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.alpha(1.0f,0.3f)
                ));

                sellgroup.addAction(Actions.sequence(
                        Actions.parallel(Actions.moveBy(0,75,0.3f),Actions.alpha(0.0f,0.3f)),
                        Actions.removeActor()
                ));

                CommonUtils.setAlpha(buyplaneInfo,1);
                buyplaneInfo.addAction(Actions.sequence(
                        Actions.alpha(0.0f,0.3f),
                        Actions.removeActor()
                ));

                imgBg.addAction(Actions.alpha(0.0f,0.3f));
            }
        });
        // Places the carousel at screen center, 360 units up minus the screen delta.
        plans.Create(GMain.gameWidth()/2,360-CommonUtils.getScreenDelta(),1.3f,true);
        plans.clicp(0,180,plans.getWidth(),plans.getHeight()-78);

        // Queues a runnable that removes the carousel's current plane; it holds this instance
        // through MyPlaneGroup.this.
        addOrderScuess(new Runnable() {
            @Override
            public void run() {
                MyPlaneGroup.this.plans.removePlane();
            }
        });
    }
    private void initBuyPlanInfo(){
        // Delay before the new panel fades in: 0 on first build, 0.2 s when an old panel is still
        // fading out.
        float t = 0;
        if(buyplaneInfo != null) {
            buyplaneInfo.addAction(Actions.sequence(
                    Actions.alpha(0.0f, 0.3f),
                    Actions.removeActor()
            ));
            buyplaneInfo = null;
            t = 0.2f;
        }
        // Panel power comes from slot 0 of the plane currently shown in the carousel.
        buyplaneInfo = new BuyPlaneInfo(plans.getUserPlane(),ATLASMyPlane.findRegion("8"),ATLASMyPlane.findRegion("9"));
        addActor(buyplaneInfo);
        buyplaneInfo.setPosition(80,520- CommonUtils.getScreenDelta());
        buyplaneInfo.setPower(plans.getUserPlane().getEquip((byte)0).getPower());

        CommonUtils.setAlpha(buyplaneInfo,0.0f);
        buyplaneInfo.addAction(Actions.sequence(
                Actions.delay(t),
                Actions.alpha(1.0f,0.3f)
        ));
    }
	private void hideActor(Actor actor){
        if(actor != null) {
            actor.addAction(Actions.sequence(
                    Actions.alpha(0.0f, 0.2f),
                    Actions.visible(false)
            ));
        }
    }
	private void showActor(Actor actor){
        if(actor != null) {
            actor.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.alpha(1.0f, 0.2f)
            ));
        }
    }
	/**
	 * Same replace-then-fade pattern as initBuyPlanInfo: the old panel slides up 75 and fades out
	 * while the new one waits t seconds.
	 */
	private void initSellGroup(){
        float t = 0;
        if(sellgroup != null) {
            sellgroup.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.alpha(0.0f, 0.3f),
                            Actions.moveBy(0,75,0.3f)),
                    Actions.removeActor()
            ));
            sellgroup = null;
            t = 0.2f;
        }

        sellgroup = new ManageGroup();
        addActor(sellgroup);
        sellgroup.setBounds(0,0,480,240);


        Image imgKuang = new Image(ATLASMyPlane.findRegion("kuang4"));
        sellgroup.addActor(imgKuang);
        imgKuang.setPosition(GMain.gameWidth()/2,imgKuang.getHeight()/2.0f, Align.center);
        // Centered on this group and then pinned to y 545 minus the screen delta, the same height
        // equipGroup uses, so the two panels swap in one place.
        CoordTools.centerTo(this,sellgroup);
        sellgroup.setY(545- CommonUtils.getScreenDelta());

        final UserPlane tmp = plans.getUserPlane();

        numPrice = null;
        imgIcon = null;

        Image imgLook;

        // getCurId() is 1-based, so subtracting 1 gives the index into getIsPlaneBuy(); an owned
        // plane or index 4 shows a button to TreasureHuntGroup instead of a price.
        if(GUserData.getIsPlaneBuy()[plans.getCurId() - 1] || plans.getCurId() - 1 == 4){//已经购买了,或者是第5个
            imgLook = new Image(publicAtlas.findRegion("kuang3"));
            sellgroup.addActor(imgLook);

            CoordTools.horizontalCenterTo(imgKuang, imgLook);
            imgLook.setY(53);

            numPrice = null;
            imgIcon = null;
            btnBuy = new SimpleButton(ATLASMyPlane.findRegion("12"))
                    .setDownImage(ATLASMyPlane.findRegion("13"))
                    .setMode(1)
                    .setListener(new BtnClickAdapter() {
                                     @Override
                                     public void onClick(InputEvent event) {
                                         // The treasure hunt opens only when max rank is above 2;
                                         // otherwise a toast is shown.
                                         if(GUserData.getUserData().getMaxRank() > 2)
                                             GStage.addToLayer(GLayer.top,new TreasureHuntGroup(screen));
                                         else
                                            CommonUtils.toast("第二关后开启", Color.WHITE,1);
                                     }
                                 }
                    )
                    .create();
            sellgroup.addActor(btnBuy);


            CoordTools.locateTo(imgKuang, btnBuy, 151, 148);

        }else {
            imgLook = new Image(publicAtlas.findRegion("kuang5"));
            sellgroup.addActor(imgLook);

            CoordTools.horizontalCenterTo(imgKuang, imgLook);
            imgLook.setY(53);

            // Price sprite and currency icon come from the shop data for the selected index; price
            // type 1 uses icon "19", any other type uses "16".
            GShopPlaneData da = GShopPlaneData.getData(plans.getCurId() - 1);
            numPrice = new GNumSprite(ATLASMyPlane.findRegion("17"), da.getPrice(), -2);
            numPrice.setAnchor(6);
            if (da.getPriceType() != 1)
                imgIcon = new Image(ATLASMyPlane.findRegion("16"));
            else {
                imgIcon = new Image(ATLASMyPlane.findRegion("19"));
            }

            btnBuy = new SimpleButton(ATLASMyPlane.findRegion("14"))
                    .setDownImage(ATLASMyPlane.findRegion("15"))
                    .setMode(1)
                    .setListener(new BtnClickListener() {
                                     @Override
                                     public void onClick(InputEvent event) {
                                         SoundManager.sure();
                                         buyPlane(tmp.getEquip((byte) 0));
                                     }

                                     @Override
                                     public void onDown(InputEvent event) {
                                         // Press and release move the price and icon 3 units with
                                         // the button image and back again.
                                         imgIcon.moveBy(0, 3);
                                         numPrice.moveBy(0, 3);
                                     }

                                     @Override
                                     public void onUp(InputEvent event) {
                                         imgIcon.moveBy(0, -3);
                                         numPrice.moveBy(0, -3);
                                     }
                                 }
                    )
                    .create();
            CoordTools.locateTo(imgKuang, btnBuy, 151, 148);
            // When ads are open and the price type is not 1, the button shows the ad texture and
            // the price and icon are hidden, but they are still added below.
            if(isOpenAD()&&da.getPriceType() != 1){
                btnBuy.setRegion(ADMessage.getAD2TextureRegion("ggbuttonPlane"));
                btnBuy.setDownImage(ADMessage.getAD2TextureRegion("ggbuttonPlane"));
                numPrice.setVisible(false);
                imgIcon.setVisible(false);
            }
            sellgroup.addActor(btnBuy);
            sellgroup.addActor(imgIcon);
            sellgroup.addActor(numPrice);

            numPrice.setPosition(258, 161);
            imgIcon.setY(154);
            // Puts the icon left of the price: with numPrice at x 258, a price width of 40 and an
            // icon width of 30, the icon lands at 258 - 30 - 40 + 4 = 192.
            imgIcon.setX(numPrice.getX() - imgIcon.getWidth() - numPrice.getWidth() + 4);
        }

        // Icon and text describe slot 0 of the selected plane, positioned by offsets from
        // imgKuang.
        Equip.EquipIcon icon = tmp.getEquip((byte) 0).getIconCopy('L');
        sellgroup.addActor(icon);
        CoordTools.locateTo(imgKuang, icon, 25, 25);

        Label name = CommonUtils.getTextBitmap(tmp.getEquip((byte) 0).getName(), Color.WHITE, 1.0f);
        sellgroup.addActor(name);
        CoordTools.locateTo(imgKuang, name, 140, 30);

        Label level = CommonUtils.getTextBitmap("等级：" + tmp.getEquip((byte) 0).getLevel() +
                "/" + tmp.getEquip((byte) 0).getLevelMax(), Color.YELLOW, 0.8f);
        sellgroup.addActor(level);
        CoordTools.locateTo(imgKuang, level, 230, 30);

        // The skill text is wrapped in a [CYAN]...[] color tag so only that part is colored.
        Label ski = CommonUtils.getTextBitmap("技能："+"[CYAN]" + tmp.getEquip((byte)0).getSkill()+"[]", Color.WHITE, 0.8f);
        sellgroup.addActor(ski);
        CoordTools.locateTo(imgKuang, ski, 140, 52);

        Label info = CommonUtils.getTextBitmap(tmp.getEquip((byte) 0).getInfo(), Color.CYAN, 0.8f);
        sellgroup.addActor(info);
        info.setWidth(300);
        CoordTools.locateTo(imgKuang, info, 140, 80);

        CommonUtils.setAlpha(sellgroup,0.0f);
        // Starts 75 units higher and transparent, then after t seconds slides back down while
        // fading in.
        sellgroup.moveBy(0,75);
        sellgroup.addAction(Actions.sequence(
                Actions.delay(t),
                Actions.parallel(
                        Actions.alpha(1.0f,0.3f),
                        Actions.moveBy(0,-75,0.3f)
                )
        ));

    }
    protected void buyPlane(final Equip eq){
        // Carousel ID is 1-based; id - 1 indexes the ownership array and is sent to the server.
        final int id = plans.getCurId();
		// Maps the 0-based plane index to a diamond price: 0 (the gold plane) → 0, 1 → 480, 2 → 680, 3 → 880.
		switch ((byte) (id - 1)) {//钻石价格
		case 0:
			price = 0;
			break;
		case 1:
			price = 480;
			break;
		case 2:
			price = 680;
			break;
		case 3:
			price = 880;
			break;
		}
		
        // Index 0 skips the diamond check; any other index opens the not-enough-diamonds dialog
        // and stops when the balance is below price.
        if(id - 1 != 0) {
            if(GUserData.getUserData().getDiamond() < price){
                DialogManager.getInstance().CreateDiamondldNotEnough();
                return;
            }
        }

        // An already-owned plane falls through with no request.
        if(!GUserData.getIsPlaneBuy()[id - 1]) {
            if (!isOpenAD()) {
                NetUtil.Request requset = new NetUtil.Request();
                requset.buyPlane((byte) (id - 1));
                requset.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int responseCode) {
                        // Local state changes only on a 200 response: diamonds are reduced, the
                        // record is saved, the plane is marked owned and the sell panel is rebuilt
                        // to its owned layout.
                        if (responseCode == 200) {
                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - price);
                            GRecord.writeRecorddata(0);
                            CommonUtils.toast("购买成功", Color.WHITE,1);
                            GUserData.getIsPlaneBuy()[id - 1] = true;
                            updateBtn();
                        }
                        // super.response runs for every response code on this path.
                        super.response(responseCode);
                    }
                });
            } else {
            	//显示广告
                ADMessage.sendAD(5, new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {
                        CommonUtils.toast("成功获取!", Color.WHITE,1);

                        // After a finished ad an award request is sent, and only its 200 response
                        // triggers the purchase request, so the two requests run in that order.
                        NetUtil.Request rq = new NetUtil.Request();
                        rq.getAward2(new String[]{"Gold@20000"});
                        rq.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int responseCode) {
                                if (responseCode == 200){
                                    NetUtil.Request requset = new NetUtil.Request();
                                    requset.buyPlane((byte) (id - 1));
                                    requset.addListener(new NetUtil.RequestListener() {
                                        @Override
                                        public void response(int responseCode) {
                                            if (responseCode == 200) {
                                                GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - price);
                                                GRecord.writeRecorddata(0);
                                                GUserData.getIsPlaneBuy()[id - 1] = true;
                                                updateBtn();
                                                // On this path super.response runs only for a 200
                                                // response.
                                                super.response(responseCode);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }

                    @Override
                    public void sendFail() {
                    }

                    @Override
                    public void sendCancel() {
                        // A cancelled ad shows a toast, sets ADMessage.isOnceGet and shows the
                        // double-gold tip at screen center.
                        CommonUtils.toast("获取失败!", Color.WHITE,1);
                        ADMessage.isOnceGet=true;
                        ADMessage.tipsDoubleGold(GMain.gameWidth()/2, GMain.gameHeight()/2, null);
                    }
                });
            }
        }
    }
    private boolean isOpenAD(){
        // True only when all three conditions hold: ad sub-pay is open, isCaseA is nonzero and the
        // cross interface reports isBestirAd().
        return ADInfo.isADSubPayOpen()&&OpenScreen.isCaseA!=0&&GMain.crossInterface.isBestirAd();
    }
    private void updateBtn(){

        // Rebuilding the sell panel re-reads the ownership array, so a just-bought plane switches
        // to the owned layout.
        initSellGroup();
    }
    public void openHouseWare(int pageExpect){
        // Equipment-only warehouse opened on the top layer with selling disabled; this overload
        // limits it to the expected page.
        warehouse = new WareHouseGroup(this,WareHouseGroup.ONLYEQUIP);
        warehouse.create();
        GStage.addToLayer(GLayer.top, warehouse);
        warehouse.limitPageExpect(pageExpect);
        warehouse.setCanSell(false);
        warehouse.setAction();
    }
    public void openHouseWare(byte clickId,float x,float y){
        // Same as the page overload but passes clickId to the warehouse and sets no page limit; x
        // and y are unused.
        warehouse = new WareHouseGroup(this,WareHouseGroup.ONLYEQUIP,clickId);
        warehouse.create();
        GStage.addToLayer(GLayer.top, warehouse);
        warehouse.setCanSell(false);
        warehouse.setAction();
    }
    //初始化战机基本信息
    public void initPlanInfo(){
        // Replaces any old summary immediately, without a fade.
        int d = 0;
        if(planeInfo != null) {
            planeInfo.remove();
            planeInfo = null;
        }
        // Power of the user's equipment slots 0, 1 and 2, using 0 for an empty slot.
        planeInfo = new PlanInfo(
                GUserData.getUserData().getEquip((byte)0)!= null?GUserData.getUserData().getEquip((byte)0).getPower():0,
                GUserData.getUserData().getEquip((byte)1)!= null?GUserData.getUserData().getEquip((byte)1).getPower():0,
                GUserData.getUserData().getEquip((byte)2)!= null?GUserData.getUserData().getEquip((byte)2).getPower():d,
                ATLASMyPlane.findRegion("8"),ATLASMyPlane.findRegion("9"));
        addActor(planeInfo);
        planeInfo.setPosition(80,480-CommonUtils.getScreenDelta());
    }
    public void setEquipTip(){
    }

    /**
     * Set by initTeach at max rank 4 outside the A test and consumed by the next initEquip.
     */
    boolean qiangzhiover=false;
    //初始化战机界面
    public void initEquip(){
        // Clears the panel and rebuilds the persistent actors that changeType re-adds after each
        // of its own clears.
        equipGroup.clear();
        equipGroup.setBounds(0, 0, 480, 240);
        equipBg = new Image(ATLASMyPlane.findRegion("kuang5"));
        equipGroup.addActor(equipBg);
        equipBg.setPosition(GMain.gameWidth()/2,equipBg.getHeight()/2.0f, Align.center);
        equipKuang = new Image(publicAtlas.findRegion("kuang4"));
        equipGroup.addActor(equipKuang);
        CoordTools.horizontalCenterTo(equipBg, equipKuang);
        equipKuang.setY(53);
        equipBg.moveBy(0, -20);
        //切换装备/核心按钮
        imgCutover = new SimpleButton(ATLASMyPlane.findRegion("22"))
        .setDownImage(ATLASMyPlane.findRegion("23")
        ).setMode(1).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // Toggles between equipment and cores using the TYPE_CORE - showType rule.
                changeType(TYPE_CORE - showType);
            }
        }).create();
        equipGroup.addActor(imgCutover);
        CoordTools.horizontalCenterTo(equipBg, imgCutover);
        imgCutover.moveBy(193, -30);
        btnUpgrade = new SimpleButton(ATLASMyPlane.findRegion("shengji1"))
                .setMode(1)
                .setDownImage(ATLASMyPlane.findRegion("shengji2"))
                .setListener(new BtnClickListener() {
                                 @Override
                                 public void onClick(InputEvent event) {
                                     // Opens the upgrade UI for equipment when myplaneUpType is 0,
                                     // otherwise the core upgrade UI.
                                     screen.setUI(GUserData.getUserData().getMyplaneUpType()==0 ? MainUI.UPGRADE : MainUI.COREUPGRADE);
                                     //播放声音
                                     SoundManager.sure();
                                 }

                                 @Override
                                 public void onDown(InputEvent event) {
                                     // The button particle is hidden while pressed and shown again
                                     // on release.
                                     CommonUtils.showParticle(pZuo,false);
                                 }

                                 @Override
                                 public void onUp(InputEvent event) {
                                     CommonUtils.showParticle(pZuo,true);
                                 }
                             }
                ).create();
        equipGroup.addActor(btnUpgrade);

        btnAdvance = new SimpleButton(ATLASMyPlane.findRegion("jinjie1"))
                .setMode(1)
                .setDownImage(ATLASMyPlane.findRegion("jinjie2"))
                .setListener(new BtnClickListener() {
                                 @Override
                                 public void onClick(InputEvent event) {
                                     clickEquipStrength();
                                 }

                                 @Override
                                 public void onDown(InputEvent event) {
                                     CommonUtils.showParticle(pYou,false);
                                 }

                                 @Override
                                 public void onUp(InputEvent event) {
                                     CommonUtils.showParticle(pYou,true);
                                 }
                             }
                ).create();
        equipGroup.addActor(btnAdvance);

		// Every rebuild starts in the equipment view and writes 0 to myplaneUpType.
		changeType(0);

        CoordTools.centerTo(this,equipGroup);
        // 710 - 165 = 545, the same base height as sellgroup, minus the screen delta.
        equipGroup.setY(710-165- CommonUtils.getScreenDelta());

        // Both buttons sit on the frame's row 94, at x offsets 120 and 242.
        CoordTools.locateTo(equipKuang, btnUpgrade, 120, 94);
        CoordTools.locateTo(equipKuang, btnAdvance, 242, 94);

        //教程
        if(!NetUtil.isTeachA()){
            if(GUserData.getUserData().getMaxRank() == 4){//没有进行战机升级教学
                
                // Shows the second rank-4 step only when initTeach set the flag, and clears the
                // flag so it runs once.
                if(!qiangzhiover)return;
                qiangzhiover=false;
                final UITeach teach = new UITeach(17);
                teach.begin();
                teach.delay(0.5f);
                teach.blackBg();
                teach.pointTo(screen.getBtns()[0], true, 0, GStrRes.teach51.get(), 0);
                teach.end();
            }
        }else if(GUserData.getUserData().getMaxRank()==3){//A测版教学

			// Returns early unless tutorial 4 has already been shown; only then does the rank-3
			// A-test step point at the host's first button.
			if(!UITeach.hasTeach(4)) {
				return;
			}

			//首次点击战机，强化       a测版教学
			final UITeach teach = new UITeach(2);
			teach.begin();
			teach.delay(0.5f);
			teach.blackBg();
            teach.showTalk(0, GStrRes.teach21.get());
			teach.pointTo(screen.getBtns()[0], true);
			teach.end();
		}
    }

    /**
     * Saves the new type to user data, then clears equipGroup and re-adds the five persistent
     * actors so only the new slot items remain.
     */
    public void changeType(int type){
        showType = type;
        GUserData.getUserData().setMyplaneUpType(showType);

        equipGroup.clear();
        equipGroup.addActor(equipBg);
        equipGroup.addActor(equipKuang);
        equipGroup.addActor(imgCutover);
        equipGroup.addActor(btnUpgrade);
        equipGroup.addActor(btnAdvance);

        switch (showType) {
            case TYPE_EQUIP:
                final EquipItem[] items = new EquipItem[3];
                //根据名称获取底部类型图表的名字
                imgTxts = new String[]{"","",""};
                //根据名称搜索对应的的装备类型
                nameEquips = new byte[] { 0, 1, 2 };
                for (byte i = 0; i < imgTxts.length; i++) {
                    final Equip temp = GUserData.getUserData().getEquip(nameEquips[i]);
                    items[i] = new EquipItem(this, imgTxts[i], ATLASMyPlane,temp,nameEquips[i]);
                    // Slots sit side by side with a 20-unit gap from x 45: with width 120 they
                    // land at 45, 185 and 325.
                    items[i].setPosition((items[i].getWidth() + 20) * i + 45, 12);
                    equipGroup.addActor(items[i]);
                    if (i == 2) {
                        equipTeach = items[i];
                    }
                }
                break;
            case TYPE_CORE:
                final CoreItem[] items_core = new CoreItem[3];
                //根据名称获取底部类型图表的名字
                imgTxts = new String[]{"","",""};
                //根据名称搜索对应的的装备类型
                nameEquips = new byte[] { 0, 1, 2 };
                // This loop runs over the user's cores and fills the core slots with the same
                // layout as the equipment slots.
                for (byte i = 0; i < GUserData.getUserData().getCores().length; i++) {
                    final Core temp = GUserData.getUserData().getCore(nameEquips[i]);
                    items_core[i] = new CoreItem(this, imgTxts[i], ATLASMyPlane,temp,nameEquips[i]);
                    items_core[i].setPosition((items_core[i].getWidth() + 20) * i + 45, 12);
                    equipGroup.addActor(items_core[i]);

                    if (i == 2) {
                        coreTeach = items_core[i];
                    }
                }
                //切换到核心装备后结束该教学点
                if(UITeach.POINT52==1){
                    UITeach.POINT52=0;
                    isTeaching=false;
                }
                break;
        }
    }
    protected void clickEquipStrength(){
        // Opens the advance UI for equipment when myplaneUpType is 0, otherwise the core advance
        // UI, and then plays the confirm sound.
        screen.setUI(GUserData.getUserData().getMyplaneUpType()==0?MainUI.ADVANCE:MainUI.COREADVANCE);
        //播放声音
        SoundManager.sure();
    }

}
