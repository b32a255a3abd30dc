/*
 * Builds and runs the main menu screen: four mode buttons (story, special, endless, boss) on two
 * bottom bases, a pilot portrait with equipment name and weekly ranking, a clipped layer where the
 * player's plane keeps firing, and button particles. The lifecycle hooks depend on each other:
 * initRes must load ATLASMain and ATLASBg0 before initButton and initFrame read them. initFrame's
 * initBottom must create imgLBase and imgRBase before initButton positions the buttons against
 * them and before initAction and act use them. Static me and screen let other groups reach this
 * menu. act drives the plane's burst cycle, and whenRemove tears down what initPlane created.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrelio.AbsSkeletonActor;
import com.selrelio.SimpleSkeletonActor;
import com.esotericsoftware.spine.Event;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.OtherData;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;
import com.norsatia.cyvidex.gameTest.Test;

/**
 * Buttons register this class as their listener, so every mode-button press arrives in onClick.
 */
public class MainMenuGroup extends UIFrameGroupImpl implements BtnClickListener {

    /**
     * Set by each constructor call, so getMe returns the most recently built menu.
     */
    private static MainMenuGroup me;
    /**
     * Static and overwritten on each construction; clickMyPlane, onClick and the tutorial code all
     * route navigation through it.
     */
    private static UIFrameImpl screen;


    private TextureAtlas ATLASMain, ATLASBg0;
    private SimpleButton btnStory, btnEndless, btnSpecial,btnBoss;
    private GParticleSprite pBtnL, pBtnR;
    private Image imgLBase, imgRBase, imgPilot, imgPilotBg, imgNameBg;
    /**
     * Region names for the pilot portrait, indexed by id, so id has to stay within 0..4.
     */
    private String[] pilots;
    private int id;
    private Label name;
    private Label txtPaiming;
    private Actor numPaiming;

    private GClipGroup planes;
    private UserPlane userPlane;
    /**
     * Seconds between the initial power-up and the first burst; it is also the argument passed to
     * each burst.
     */
    private static final float BURST_TIME = 3;
    /**
     * Countdown in seconds, decreased in runPlaneBurst and reloaded after each burst.
     */
    private float time;

    /**
     * Static, so it outlives the group; initLogin sets it to true once tutorial 21 has been
     * recorded.
     */
    private static boolean firstAwordClose=false;

    /**
     * Beyond storing the screen and itself, it clears a type-1 banner, activates the gift once
     * maxRank exceeds 3, and may request ad 6.
     */
    public MainMenuGroup(UIFrameImpl screen) {
        MainMenuGroup.screen = screen;

        me = this;

        //取消Banner
        if (GMain.crossInterface.getBannerType() == 1) {
            GMain.crossInterface.clearBanner();
        }


        if(GUserData.getUserData().getMaxRank()>3&&!GUserData.isActiveGift()){
            ADMessage.activeGift();
        }

        // GDT is set to 1 while ad 6 is pending, and each of the three callbacks sets it back to
        // 0, so a success, failure or cancel all end the pending state.
        if(OpenScreen.isCaseA==4&&ADInfo.isADSubPayOpen()&&GMain.crossInterface.getIntoSelectGift()==0){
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
     * Marks the tutorial as finished from maxRank 4 upward; for example, maxRank 3 leaves teachend
     * false and maxRank 4 sets it true.
     */
    private void checkEmail() {



        if (GUserData.getUserData().getMaxRank() < 4) {
            GUserData.teachend = false;
        } else {
            GUserData.teachend = true;
        }
    }


    private void clickHandbook() {
        SoundManager.sure();
    }

    private void clickLeaderBoard() {
        SoundManager.sure();
    }





    private void clickMyPlane() {
        screen.setUI(MainUI.MYPLANE);
        SoundManager.sure();
    }


    public static MainMenuGroup getMe() {
        return me;
    }

    public static UIFrameImpl getScreen() {
        return screen;
    }

    /**
     * Entry animation: each element is first offset and made transparent, then tweened back by the
     * same offset, so it ends where initBottom and initButton placed it. For example, btnStory
     * moves by -200 and then by +200 over 0.2s after a 0.1s delay. The whole intro finishes within
     * 0.4s, which is the planes fade.
     */
    @Override
    public void initAction() {
        super.initAction();

        Image imgBottom = screen.getImgBottom();
        imgBottom.moveBy(0, 80);
        CommonUtils.setAlpha(imgBottom, 0);

        imgLBase.moveBy(-200, 0);
        imgRBase.moveBy(200, 0);

        btnBoss.moveBy(200,0);
        btnEndless.moveBy(200,0);
        btnStory.moveBy(-200,0);
        btnSpecial.moveBy(-200,0);

        CommonUtils.setAlpha(imgLBase, 0);
        CommonUtils.setAlpha(imgRBase, 0);
        CommonUtils.setAlpha(btnBoss, 0);
        CommonUtils.setAlpha(btnEndless, 0);
        CommonUtils.setAlpha(btnSpecial, 0);
        CommonUtils.setAlpha(btnStory, 0);
        CommonUtils.setAlpha(imgPilot, 0);

        // The bottom image has no delay, so it slides in first.
        imgBottom.addAction(Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(0, -80, 0.2f)));
        imgLBase.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, 0.2f))));
        btnStory.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, 0.2f))));
        btnSpecial.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, 0.2f))));
        btnBoss.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, 0.2f))));
        btnEndless.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, 0.2f))));



        imgRBase.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, 0.2f))));

        // The pilot fades in last, 0.2s after the start, without moving.
        imgPilot.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(1, 0.2f)));


        CommonUtils.setAlpha(planes, 0);
        planes.addAction(Actions.alpha(1, 0.4f));
    }

    @Override
    public void initBackground() {
        super.initBackground();

    }

    /**
     * Each button uses region "n" for its normal state and "n-1" for its pressed state. Story and
     * special are placed relative to the left base and endless and boss relative to the right
     * base, so both bases must already exist.
     */
    @Override
    public void initButton() {
        super.initButton();

        btnStory = new SimpleButton(ATLASMain.findRegion("1")).setMode(1).setDownImage(ATLASMain.findRegion("1-1")).create().addListener(this);
        btnEndless = new SimpleButton(ATLASMain.findRegion("3")).setMode(1).setDownImage(ATLASMain.findRegion("3-1")).create().addListener(this);
        btnSpecial=new SimpleButton(ATLASMain.findRegion("2")).setMode(1).setDownImage(ATLASMain.findRegion("2-1")).create().addListener(this);
        btnBoss=new SimpleButton(ATLASMain.findRegion("4")).setMode(1).setDownImage(ATLASMain.findRegion("4-1")).create().addListener(this);

        addActor(btnStory);

        addActor(btnEndless);
        addActor(btnSpecial);

        addActor(btnBoss);
        CoordTools.locateTo(imgLBase, btnStory, 40, 0);

        CoordTools.locateTo(imgLBase,btnSpecial,111,58);
        CoordTools.locateTo(imgRBase, btnEndless, 40, 0);

        CoordTools.locateTo(imgRBase,btnBoss,0,58);
    }

    @Override
    public void initConfig() {
        super.initConfig();

        // Also swaps the shared screen background to this menu's atlas and shows the treasure and
        // options buttons.
        setUIID(MainUI.MAINMENU);
        screen.setImgBg(new TextureRegionDrawable(ATLASBg0.findRegion("bg")));
        screen.getTreasureBtn().setVisible(true);
        // The VIP button stays hidden when the SDK-less flag is set.
        if(!GMain.crossInterface.isNosdk()) {
            screen.getVipBtn().setVisible(true);
        }
        screen.getOptionBtn().setVisible(true);
    }

    @Override
    public void initData() {
        super.initData();
        // The current character's id selects the portrait from pilots in initPilot.
        id = GUserData.getUserData().getCurCharacter().getId();

    }

    /**
     * initPlane runs first, so the clipped plane layer is added to the group before the pilot and
     * bases and is drawn beneath them. checkEmail runs last and only updates the tutorial flag.
     */
    @Override
    public void initFrame() {
        super.initFrame();

        initPlane();
        initPilot();
        initBottom();
        initLogin();

        checkEmail();


    }

    @Override
    public void initParticles() {
        super.initParticles();

        // Both sprites use the same effect flipped vertically; the right one is also mirrored
        // horizontally through scale -1. act keeps them attached to the two bases.
        pBtnL = GData.getNewParticleSprite("ui_ZhuJieMianAnNiu");
        pBtnL.getEffect().setFlip(false, true);
        addActor(pBtnL);

        pBtnR = GData.getNewParticleSprite("ui_ZhuJieMianAnNiu");
        pBtnR.getEffect().setFlip(false, true);
        pBtnR.scaleEffect(-1, 1);
        addActor(pBtnR);
    }

    @Override
    public void initRes() {
        super.initRes();

        // Each atlas is registered for disposal when the screen ends, so this group does not
        // release them itself.
        ATLASMain = getTextureAtlas("ui/menu.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/menu.pack");
        ATLASBg0 = getTextureAtlas("ui/ui_mainbg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_mainbg.pack");


    }


    /**
     * Chooses a tutorial from maxRank, with separate tutorial ids for the two branches of
     * NetUtil.isTeachA. Most steps are skipped once hasTeach reports their id as recorded. Each
     * tutorial dims the screen, waits, and points at the button the player should press next.
     */
    @Override
    public void initTeach() {


        //取消Banner
        if (GMain.crossInterface.getBannerType() == 1) {
            GMain.crossInterface.clearBanner();
        }


        if(NetUtil.isTeachA()){
            if (GUserData.getUserData().getMaxRank() == 2) {
                if (UITeach.hasTeach(0)) {
                    return;
                }

                UITeach teach = new UITeach(0);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }

            // If id 3 has not been recorded, a tutorial built with id 2 shows a talk, adds 280
            // diamonds and points at the treasure button. It then returns, so the story-button
            // pointer below runs only after id 3 is recorded.
            if (GUserData.getUserData().getMaxRank()==3) {
                if( !UITeach.hasTeach(3)){
                    UITeach teach = new UITeach(2);
                    teach.begin();
                    teach.delay(2);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach9.get());
                    final UITeach t=teach;
                    teach.newCommand(new UITeach.CustomAction() {
                        @Override
                        public void handle(float delta) {

                            // Runs as a tutorial command; endCommand must be called, or the
                            // sequence would not advance to the next step.
                            GUserData.getUserData().addDiamond(280);
                            t.endCommand();
                        }

                    });
                    teach.pointTo(screen.getTreasureBtn());
                    teach.end();

                    return;


                }


                if (UITeach.hasTeach(2)) {
                    return;
                }

                UITeach teach = new UITeach(2);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }

            if (GUserData.getUserData().getMaxRank() == 5) {
                // Either recorded id 5 or id 6 suppresses the endless-mode tutorial.
                if (UITeach.hasTeach(5)||UITeach.hasTeach(6)) {
                    return;
                }
                UITeach teach = new UITeach(5);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach12.get());
                teach.pointTo(btnEndless);
                teach.end();
            }


        }else{
            if (GUserData.getUserData().getMaxRank() == 1) {
                // Unlike the other steps, this one has no hasTeach guard. It also marks the intro
                // cutscene as passed and writes record slot 0 before the sequence starts.
                UITeach teach = new UITeach(-1);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);

                GUserData.getUserData().setPassCG(1);
                GRecord.writeRecorddata(0);

                teach.end();
            }

            if (GUserData.getUserData().getMaxRank() == 2) {
                if (UITeach.hasTeach(12)) {
                    return;
                }

                UITeach teach = new UITeach(12);
                teach.begin();
                teach.delay(1);
                teach.blackBg();

                teach.pointTo(btnStory);

                teach.end();
            }

            if (GUserData.getUserData().getMaxRank() == 3) {
                if(UITeach.hasTeach(15)){
                    return;
                }

                UITeach teach = new UITeach(15);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }

            // Only when POINT51 equals 1, and that value is then used as the tutorial id.
            if (GUserData.getUserData().getMaxRank() == 25&&UITeach.POINT51==1) {
                UITeach teach = new UITeach(UITeach.POINT51);
                teach.begin();
                teach.delay(0.5f);
                teach.blackBg();
                teach.pointTo(btnSpecial);
                teach.end();
            }
        }



    }


    /**
     * Only for the non-A tutorial at maxRank 1. A nonzero teach1 flag is cleared and nothing is
     * shown this time, so the pointer with its talk text appears on the next call.
     */
    public void initTeach2() {

        if (!NetUtil.isTeachA()) {
            if (GUserData.getUserData().getMaxRank() == 1) {
                if (GUserData.getUserData().getTeach1()!= 0) {
                    GUserData.getUserData().setTeach1(0);
                } else {
                    UITeach teach = new UITeach(-1);
                    teach.begin();
                    teach.delay(1);
                    teach.blackBg();

                    teach.pointTo(btnStory, true, 0, GStrRes.teach42.get(), 1);


                    teach.end();

                }
            }
        }


    }

    @Override
    public void onClick(InputEvent event) {

        // The checks are independent ifs; a target matches at most one button, so only one branch
        // acts.
        Actor target = event.getTarget();
        if (target.equals(btnStory)) {
            SoundManager.sure();
            screen.setUI(MainUI.RANKSELECT);

        }
        if (target.equals(btnSpecial)) {

            // Special and boss clicks are also reported to the test hook with a menu label.
            Test.gameMenuClick("特殊关卡");
            SoundManager.sure();
            screen.setUI(MainUI.SPECIALRANK);

        }
        if (target.equals(btnEndless)) {
            SoundManager.sure();
            // Endless opens only from maxRank 5 upward.
            if (GUserData.getUserData().getMaxRank() > 4) {  //第四关后开启
                screen.setUI(MainUI.BLESSGROUP);
            }else{
                // Below the unlock rank, the click plays the sound and shows a one-second white
                // toast instead of navigating.
                CommonUtils.toast("第四关后开启",Color.WHITE,1);
            }
        }

        if(target.equals(btnBoss)){
            SoundManager.sure();
            Test.gameMenuClick("Boss挑战");
            screen.setUI(MainUI.BOSSRANK);
        }
    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    private void initBottom() {
        imgLBase = new Image(ATLASMain.findRegion("r"));
        imgRBase = new Image(ATLASMain.findRegion("l"));

        addActor(imgLBase);
        addActor(imgRBase);

        CoordTools.MarginScreenBottom(imgLBase, 83);
        CoordTools.MarginScreenBottom(imgRBase, 83);
        CoordTools.MarginScreenRight(imgRBase, 0);
    }

    private void initPilot() {

        // The name label shows equipment slot 0's name, centred on its background at height 510.
        imgNameBg = new Image(CommonUtils.getPublicAtlas().findRegion("46"));
        name = CommonUtils.getTextBitmap(GUserData.getUserData().getEquip((byte) 0).getName(), Color.WHITE, 1);
        addActor(imgNameBg);
        imgNameBg.setPosition(GMain.gameWidth() / 2, 510, Align.center);
        CoordTools.centerTo(imgNameBg, name);
        addActor(name);

        imgPilotBg = new Image(CommonUtils.getPublicAtlas().findRegion("45"));

        pilots = new String[]{"46", "48", "49", "50", "47"};
        imgPilot = new Image(ATLASMain.findRegion(pilots[id]));
        addActor(imgPilotBg);
        addActor(imgPilot);
        imgPilot.setTouchable(Touchable.disabled);
        // The margin shrinks by a quarter of the screen delta while the portrait's inner margin
        // grows by the full delta. For example, a delta of 40 gives 90 and 90.
        CoordTools.MarginScreenBottom(imgPilotBg, 100-CommonUtils.getScreenDelta()/4);


        CoordTools.MarginInnerBottomTo(imgPilotBg, imgPilot, 50+CommonUtils.getScreenDelta());
        int weekRanking= OtherData.instance().getWeekRanking();


        // The ranking caption and value are positioned relative to the portrait background rather
        // than the screen.
        txtPaiming = CommonUtils.getTextBitmap("本周排名：", CommonUtils.getColor(0), 1);
        addActor(txtPaiming);
        CoordTools.locateTo(imgPilotBg,txtPaiming,295,50);

        if(weekRanking>=1&&weekRanking<=3){
            String[] fs={"first","second","third"};
            // The pre-decrement turns ranks 1..3 into indexes 0..2 of fs. An unranked player (0)
            // gets the number label below.
            numPaiming  =new Image(CommonUtils.getPublicAtlas().findRegion(fs[--weekRanking]));
            CoordTools.locateTo(imgPilotBg,numPaiming,383,31);
        }else {

            // Any rank outside 1..3 is shown as plain white text of the number.
            numPaiming = CommonUtils.getTextBitmap(weekRanking + "", Color.WHITE, 1);
            CoordTools.locateTo(imgPilotBg, numPaiming, 382, 51);
        }
        addActor(numPaiming);



    }

    /**
     * Sets up the scene group and the player's plane from GScene, then places them in a
     * full-screen clip that hides the bottom 80 units, where the bottom bar sits. The group is
     * scaled 1.3 from its bottom-left origin, so it grows up and to the right. The plane is
     * centred horizontally at height 400, starts shooting, and resetBurstTime starts the burst
     * countdown.
     */
    private void initPlane() {

        //Group
        GScene.initGroup();
        //正在出击飞机
        GScene.initUserPlane();
        GClipGroup clip = new GClipGroup();
        CommonUtils.fullScreen(clip);
        clip.setClipArea(0, 80, GMain.gameWidth(), GMain.gameHeight() - 80);
        addActor(clip);

        planes = GScene.getGroups();
        CommonUtils.fullScreen(planes);
        CommonUtils.setOrigin(planes, 0, 0);
        planes.setScale(1.3f);
        clip.addActor(planes);

        userPlane = GScene.getUserPlane();
        userPlane.setPosition(GMain.gameWidth() / 2, 400);
        userPlane.startShoot();
        resetBurstTime();

    }

    /**
     * The daily-login panel appears only from maxRank 4 and only when isLoginToday_main is true.
     * Before showing it, one-day spending is reset and the buy state is set to 3 for a new buyer
     * (newBuy 1), otherwise 0.
     */
    private void initLogin() {
        if(UITeach.hasTeach(21))
            setFirstAwordClose(true);
        if (GUserData.getUserData().getMaxRank() >= 4 ) {//关卡大于4，显示每日登陆界面
            //关卡小于4,不显示，不刷新登陆时间
            if (GUserData.getUserData().isLoginToday_main()) {
                GUserData.getUserData().setAddRmbOneDay(0);
                int cs = 0;
                if (GUserData.getUserData().getNewBuy() == 1) {
                    cs = 3;
                }
                GUserData.getUserData().setBuyCurstu(cs);

                // Added to the stage's top layer, so it sits above this menu and is not owned by
                // this group.
                GStage.addToLayer(GLayer.top, new LoginGroup());
            }
        }

    }

    /**
     * 飞机持续发射子弹
     */
    @Override
    public void act(float delta) {
        // Particles are re-placed every frame, so they follow the bases while initAction slides
        // them in.
        super.act(delta);


        runPlaneBurst(delta);


        CommonUtils.setParticleState(imgLBase, pBtnL, 0, 0);
        CommonUtils.setParticleState(imgRBase, pBtnR, 0, 0);

    }

    /**
     * 重置飞机猛烈射击的时间
     */
    public void resetBurstTime() {
        // Raises the plane's firing level and gives a full BURST_TIME wait before the first burst.
        time = BURST_TIME;
        userPlane.power4();
    }


    /**
     * 飞机猛烈射击的持续时间
     */
    public void runPlaneBurst(float delta) {
        // With time starting at 3, the first burst fires after 3s and time reloads to 6. Bursts
        // then fire at 3s, 9s, 15s and so on, each called with BURST_TIME as its argument.
        time -= delta;
        if (time <= 0) {
            userPlane.burst(BURST_TIME);
            time = BURST_TIME * 2;
        }
    }

    @Override
    public void whenRemove() {
        // Clears the GScene shop planes, user plane and bullets only if a plane exists. Setting
        // the field to null afterwards makes a repeated call do nothing.
        if (userPlane != null) {
            GScene.clearShopPlanes();
            GScene.clearUserPlane();
            GScene.clearUserBullet();
            userPlane.stopShoot();
        }
        userPlane = null;
    }

    public static boolean isFirstAwordClose() {
        return firstAwordClose;
    }

    public static void setFirstAwordClose(boolean firstAwordClose) {
        MainMenuGroup.firstAwordClose = firstAwordClose;
    }


    /**
     * Builds a "newCG1" skeleton actor whose listener methods each call the superclass handler,
     * then loops the first animation name at (200, 400) with debug drawing on.
     */
    private void testSkeleton() {
        final SimpleSkeletonActor actor = new SimpleSkeletonActor("newCG1", 1);
        actor.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
            @Override
            public void complete(int trackIndex, int loopCount) {
                super.complete(trackIndex, loopCount);
            }

            @Override
            public void end(int trackIndex) {
                super.end(trackIndex);
            }

            @Override
            public void event(int trackIndex, Event event) {
                event.getData().equals(actor.findEvent("sound"));

                super.event(trackIndex, event);
            }

            @Override
            public void start(int trackIndex) {
                super.start(trackIndex);
            }
        });
        actor.setAnimation(actor.getAnimNames()[0], true);
        actor.setPosition(200, 400);
        actor.debug();
        addActor(actor);
    }
}
