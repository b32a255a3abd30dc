/*
 * Builds the blessing panel, a scene2d group where the player buys endless-mode items and, when
 * type is ENDLESS, starts an endless run or goes back to the main menu. initRes loads the atlases
 * that initFrame and initConfig read, so it must run before them. initFrame stacks the bottom
 * strip, the top frame, a table of five BlessItem rows and, for ENDLESS only, the start and back
 * buttons with the blessing text. Each row sends its own purchase request and, on status 200,
 * updates its count badge or, for item 0, the shared lable and imgTxtbg set up by initBottom.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.EndlessItem;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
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
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;

public class BlessGroup extends UIFrameGroupImpl {

    /**
     * Values for type. Only ENDLESS is compared in initFrame, and it is the default because type
     * starts at zero.
     */
    public static final int ENDLESS = 0;
    public static final int GOLD = 1;
    public static final int ADVANCE_GOLD = 2;
    public static final int DIAMOND = 3;
    public static final int ADVANCE_DIAMOND = 4;

    /**
     * Filled in table order by initItemsUI; initTeach reads index 0, so it needs initFrame to have
     * run first.
     */
    private ArrayList<BlessItem> blessItems = new ArrayList<BlessItem>();
    private UIFrameImpl screen;
    private TextureAtlas atlasUI;
    private Image bottom;
    private Image imgTxtbg;
    private Label lable;
    private GParticleSprite pBtn, pEffect;
    private SimpleButton btnAttack, btnback;
    private TextureAtlas publicAtlas;
    private Table tab;
    private Image line;
    private int type;
    private TextureAtlas atlasBG;

    public BlessGroup(UIFrameImpl screen) {
        super();
        this.screen = screen;
    }

    private void initBottom() {
        // Start button: sends an endlessAttack request with the player's getBePursuePaiming()
        // value and enters the game only when the reply is 200.
        btnAttack = new SimpleButton(atlasUI.findRegion("19")).setMode(1).setDownImage(atlasUI.findRegion("20")).addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                /*无尽模式 开始按钮的点击事件*/
                NetUtil.Request request = new NetUtil.Request();
                request.endlessAttack(GUserData.getUserData().getBePursuePaiming());
                request.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int statusCode) {
                        // Endless music is set and played, then GPlayData.initEndlessMode runs
                        // before the new GMainScene is built and set.
                        if(statusCode == 200){
                            Test.endlessOrConfirm ="无尽";
                            //进入游戏 播放游戏音乐
                            GSound.initMusic(GSound.MUSIC_ENDLESS);
                            GSound.playMusic();
                            //初始化 无尽 数据 进入游戏
                            GPlayData.initEndlessMode();
                            //进入新的画面
                            UIFrameImpl.me.setScreen(new GMainScene());
                        }
                        // The parent listener runs for every status code, after the scene switch
                        // when the code is 200.
                        super.response(statusCode);
                    }
                });
            }
        }).create();
        CoordTools.horizontalCenterTo(this, btnAttack);
        imgTxtbg = new Image(atlasUI.findRegion("02"));

        CoordTools.horizontalCenterTo(this, imgTxtbg);
        addActor(btnAttack);
        addActor(imgTxtbg);
        // Every bottom element subtracts CommonUtils.getScreenDelta() from its y, so they all move
        // by the same amount.
        btnAttack.setPosition(241, 693 - CommonUtils.getScreenDelta());
        // Back button: sets the Test and LeaderboardGroup flags, then shows the main menu UI.
        btnback = new SimpleButton(atlasUI.findRegion("17")).setMode(1).setDownImage(atlasUI.findRegion("18")).addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                Test.endlessOrConfirm ="无尽";
                LeaderboardGroup.isBack=true;
                UIFrameImpl.me.setUI(MainUI.MAINMENU);

            }
        }).create();
        CoordTools.horizontalCenterTo(this, btnback);
        addActor(btnback);

        btnback.setPosition(121, 693 - CommonUtils.getScreenDelta());
        //添加图片+文字
        //如果选择了祝福

        imgTxtbg.setPosition(244, 680 - CommonUtils.getScreenDelta(), Align.center);
        // A blessId of -1 means no blessing is held, so the text background stays hidden until a
        // blessing is bought.
        if(GUserData.getUserData().getBlessId()==-1){
            imgTxtbg.setVisible(false);
        }
        lable = CommonUtils.getTextBitmap(GPlayData.Bless.getInfo(GUserData.getUserData().getBlessId()), Color.YELLOW, 1);
        lable.setWidth(330);
        addActor(lable);
        // Layout runs first so getGlyphLayout().width holds the current text width before the
        // label is centred.
        lable.layout();
        // Centres the text: with a gameWidth of 480 and a text width of 200, x is 240 - 100 = 140.
        CoordTools.MarginScreenLeft(lable, GMain.gameWidth() / 2 - lable.getGlyphLayout().width / 2);

        lable.setY(GMain.gameHeight() - 180);
        // Text is set again after positioning; for -1 it becomes empty, and the centring worked
        // out from the first text is not redone.
        if(GUserData.getUserData().getBlessId()==-1){
            lable.setText("");
        }else{
            lable.setText(GPlayData.Bless.getInfo(GUserData.getUserData().getBlessId()));
        }
        //设置btn的粒子效果
         pBtn = GData.getNewParticleSprite("ui_WuJin_PiPei_AnNiu");
        CommonUtils.setParticleState(btnAttack, pBtn);
        pBtn.getEffect().setFlip(false,true);
        addActor(pBtn);
    }

    /**
     * Bottom strip image; it is made non-touchable so it does not catch clicks meant for the
     * buttons.
     */
    private void initBottom2() {
        bottom = new Image(publicAtlas.findRegion("2"));
        addActor(bottom);
        bottom.setY(600 - CommonUtils.getScreenDelta());
        bottom.setTouchable(Touchable.disabled);
    }

    /**
     * Five rows with ids 0, 1, 2, 3 and 5, because i == 4 maps to 5; intros and btns have six
     * entries, so index 5 is valid.
     */
    private void initItemsUI() {
        tab = new Table();
        for(int i = 0; i < 5; i ++) {
            blessItems.add(new BlessItem(atlasUI, (i != 4 ? i : 5)));
            tab.add(blessItems.get(i));
            tab.row();
        }
        addActor(tab);
        tab.setWidth(GMain.gameWidth());
        // Bottom padding is -8 - getScreenDelta() / 4; a delta of 40 gives -18.
        CommonUtils.reSizeTabPad(tab, 0, 0, 0, -8 - CommonUtils.getScreenDelta() / 4);
        // Pack and layout give the table its size before horizontalCenter uses it.
        tab.pack();
        tab.layout();
        CoordTools.horizontalCenter(tab);
        tab.setY(190);
    }

    /**
     * Frame images drawn over the rows; all three are non-touchable so clicks reach the rows and
     * buttons below.
     */
    private void initTop() {
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
        line.setHeight(430);
        addActor(line);
        Image image = new Image(publicAtlas.findRegion("kuang1"));
        Image image1 = new Image(atlasUI.findRegion("01"));
        addActor(image);
        addActor(image1);
        image.setPosition(GMain.gameWidth() / 2, 200, Align.center);
        image1.setPosition((GMain.gameWidth() / 2) + 3, 163, Align.center);
        image.setTouchable(Touchable.disabled);
        image1.setTouchable(Touchable.disabled);
        line.setTouchable(Touchable.disabled);
    }

    @Override
    public void whenRemove() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);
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
     * Shows the message, option and treasure buttons, hides the bottom image and the shop button
     * with its particle, and sets the background from atlasBG, which initRes must already have
     * loaded.
     */
    @Override
    public void initConfig() {
        super.initConfig();
        screen.getMessageBtn().setVisible(true);

        screen.getOptionBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        // When isNosdk() is true the VIP button is left as it was.
        if(!GMain.crossInterface.isNosdk()) {
            screen.getVipBtn().setVisible(true);
        }

        screen.getImgBottom().setVisible(false);
        screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFrame() {
        super.initFrame();
        initBottom2();
        initTop();
        initItemsUI();
        if(type == ENDLESS) {//无尽
            initBottom();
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
        // Both pack files are registered for disposal at the end; the public atlas comes from
        // CommonUtils and is not registered here.
        atlasUI = getTextureAtlas("ui/ui_blessing.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blessing.pack");
        atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
        publicAtlas = CommonUtils.getPublicAtlas();
    }

    /**
     * Tutorial 6 runs in the isTeachA branch, tutorial 19 only once max rank reaches 5. Each is
     * skipped when UITeach.hasTeach reports it, and both point at the buy button of row id 0.
     */
    @Override
    public void initTeach() {
        if (NetUtil.isTeachA()){
            if (UITeach.hasTeach(6)) {
                return;
            }
            UITeach teach = new UITeach(6);
            teach.begin();
            teach.delay(0.5f);
            teach.blackBg();
            teach.showTalk(0, GStrRes.teach14.get());
            teach.pointTo(blessItems.get(0).getBtnBuy(), true);
            teach.showTalk(0, GStrRes.teach15.get());
            teach.end();
        }else {
            if (GUserData.getUserData().getMaxRank() >= 5) {
                if (UITeach.hasTeach(19)) {
                    return;
                }
                UITeach teach = new UITeach(19);
                teach.begin();
                teach.delay(0.5f);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach14.get());
                teach.pointTo(blessItems.get(0).getBtnBuy(), true);
                teach.showTalk(0, GStrRes.teach15.get());
                teach.end();
            }
        }
    }

    /**
     * Returns this so calls can be chained; it only takes effect if called before initFrame.
     */
    public BlessGroup setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Makes a new particle on imgTxtbg on every call, so each blessing purchase adds another actor
     * to the group.
     */
    protected void showEffect() {
        pEffect = GData.getNewParticleSprite("ui_WuJin_DaoJu_ZhuFu");
        CommonUtils.setParticleState(imgTxtbg, pEffect);
        this.addActor(pEffect);
    }

    /**
     * One shop row: background, intro image, item icon, count badge (not for id 0) and buy button.
     * id indexes intros and btns and picks the EndlessItem from user data.
     */
    class BlessItem extends ManageGroup {
        private String[] intros = {"12", "13", "14", "15", "16", "21"};
        private String[] btns = {"07", "08", "09", "10", "06", "22"};
        private int[] prices = {300, 200, 500, 800, 10};
        private int id;
        private Image bg, imgIntro;
        private TextureAtlas atlas;
        private EndlessItem item;
        Icon icon;
        private SimpleButton btnBuy;
        Image numKuang;
        GNumSprite numSprite;
        public BlessItem(TextureAtlas atlas, int id) {
            this.atlas = atlas;
            this.id = id;
            item = GUserData.getUserData().getEndlessItem(id);
            bg = new Image(atlas.findRegion("11"));
            addActor(bg);
            // The row takes the background's size, which the centring calls below and the table
            // layout rely on.
            setBounds(0, 0, bg.getWidth(), bg.getHeight());
            imgIntro = new Image(atlas.findRegion(intros[id]));
            CoordTools.verticalCenterTo(this, imgIntro);
            imgIntro.setX(112);
            addActor(imgIntro);
            icon = item.getIconCopy('m');
            icon.setCanShowDetail();

            addActor(icon);
            //数字提示
            if (id!=0) {
                numKuang = new Image(atlas.findRegion("04"));
                CoordTools.locateTo(icon, numKuang, 5, 13);
                addActor(numKuang);
                numSprite = new GNumSprite(atlas.findRegion("05"), item.getNum(), 0);
                // Badge x offset is 2 for counts of 10 or more and 8 otherwise, moving two-digit
                // numbers left.
                CoordTools.locateTo(numKuang,numSprite, ( icon.getNum() >= 10 ? 7:13 ) - 5,0);
                addActor(numSprite);
                // The badge is hidden while the count is zero or less.
                if(icon.getNum() <= 0 ) {
                    numKuang.setVisible(false);
                    numSprite.setVisible(false);
                } else {
                    numKuang.setVisible(true);
                    numSprite.setVisible(true);
                }


            }
            //设置道具图标位置和缩放
            icon.moveBy(18,13);
            icon.setScale(0.65f);
            final GUserData user = GUserData.getUserData();
            icon.setAutoColor(false);

            // For ids 4 and above (only 5 in this table) fewer than 30 diamonds opens the
            // not-enough dialog and sends no request; otherwise endlessProp is sent with id cast
            // to a byte.
            btnBuy = new SimpleButton(atlas.findRegion(btns[id])).addListener(new BtnClickListener(){
                @Override
                public void onClick(InputEvent event) {
                    //请求购买
                    if (id>=4){
                        if (GUserData.getUserData().getDiamond()<30){
                            DialogManager.getInstance().CreateDiamondldNotEnough();
                            return;
                        }
                    }
                    NetUtil.Request request = new NetUtil.Request();
                    request.endlessProp((byte)id);
                    request.addListener(new NetUtil.RequestListener(){
                        @Override
                        public void response(int statusCode) {
                            // The parent listener runs first for every status; only 200 changes
                            // anything here.
                            super.response(statusCode);
                            //若购买成功  其他情况 不需要管
                            if(statusCode==200){
                                //首先判断id是啥
                                if(id >= 4) {//加分
                                    // Takes 30 diamonds off locally, writes record 0, then
                                    // refreshes the badge with the count read back from GUserData.
                                    GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-30);
                                    GRecord.writeRecorddata(0);
                                    CommonUtils.toast("操作成功 获得：" + item.getName() + "X1",Color.WHITE,1f);
                                    //表现层 numSprite
                                    setnumSprite(GUserData.getUserData().getEndlessItem(id).getNum());
                                    Test.gameBlessGroupStatistical("分值提升", "999");
                                }else {
                                    // Ids 1 to 3 refresh the badge and toast. Id 0 shows the
                                    // blessing text background and particle, then updates the
                                    // label.
                                    if (id != 0) {

                                        setnumSprite(GUserData.getUserData().getEndlessItem(id).getNum());
                                        CommonUtils.toast("操作成功 获得：" + item.getName() + "X1",Color.WHITE,1f);
                                        Test.gameBlessGroupStatistical(item.getName());
                                    } else {
                                        Test.gameBlessGroupStatistical("神圣祝福");
                                        imgTxtbg.setVisible(true);
                                        showEffect();
                                        // The label is updated 0.6 s after the particle starts;
                                        // the Action returns true, so it runs only once.
                                        BlessItem.this.addAction(Actions.sequence(Actions.delay(0.6f), new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                // Text is rebuilt from the current blessId, re-laid
                                                // out and centred with the same width rule as
                                                // initBottom.
                                                lable.setText(GPlayData.Bless.getInfo(user.getBlessId()));
                                                lable.layout();
                                                CoordTools.MarginScreenLeft(lable, GMain.gameWidth() / 2 - lable.getGlyphLayout().width / 2);
                                                lable.setY(GMain.gameHeight() - 180);
                                                return true;
                                            }
                                        }));
                                    }
                                }
                            }else {
                                return;
                            }

                        }
                    });

                }

                @Override
                public void onDown(InputEvent event) {

                }

                @Override
                public void onUp(InputEvent event) {

                }
            }).create();
            addActor(btnBuy);
            CoordTools.MarginInnerRightTo(this, btnBuy, 20);
            CoordTools.verticalCenterTo(this, btnBuy);
        }
        public SimpleButton getBtnBuy(){
            return btnBuy;
        }
        /**
         * Unlike the constructor, it shows the badge for any num, including zero, and reapplies
         * the offset rule: 12 gives 2, 3 gives 8.
         */
        public void setnumSprite(int num){
            if (numSprite==null){
                return;
            }
            numSprite.setVisible(true);
            numKuang.setVisible(true);
            numSprite.setNum(num);
            CoordTools.locateTo(numKuang,numSprite, ( num >= 10 ? 7:13 ) - 5,0);
        }
    }


}
