/*
 * Builds the end-of-level result panel and, after a failed level, a set of shortcut buttons into
 * the upgrade screens. initRes loads the two atlases and initData reads score, score rate, gold
 * and star count from GPlayData; every later step draws on both, so they must run first. A star
 * count of zero selects the failure layout in initFrame, and any other count selects the success
 * layout. initAction then fades in the numbers and starts the queued star animations, and
 * initTeach runs rank-specific tutorials and schedules ads. The static me field exposes the most
 * recently constructed panel to other code.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CombActionManager;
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

import java.util.Random;

public class AcountGroup extends UIFrameGroupImpl {
    /**
     * Overwritten by every constructor call, so it always refers to the newest panel, not
     * necessarily the one on screen.
     */
    private static AcountGroup me;
    private static int playFailedCount; //游戏失败的次数
    private TextureAtlas ATLASBG, ATLASAccount;
    private Image imgTopBG, imgCenter, imgBottomBG;
    private Image imgStars[] = new Image[3];
    private SimpleButton btnContinue;
    private int numAccountAddition = 0, numAccount = 0, numCoin = 0;
    private GNumSprite accountAddition, account, coin;
    private UIFrameImpl screen;
    /**
     * True when the level earned at least one star, or when initTeach forces a tutorial. It gates
     * initAction and act, which use actors created only on the success path.
     */
    private boolean succees;
    private GParticleSprite[] pStars = new GParticleSprite[3];
    /**
     * Indexes imgStars and pStars, so it must stay between 0 and 3.
     */
    private int numStar;
    /**
     * Holds the star-reveal and shake actions queued by setStar until initAction starts them.
     */
    private CombActionManager sm;
    static Random rnd = new Random();
    /**
     * Set when initTeach shows a banner, and cleared by the continue button after it removes that
     * banner.
     */
    static boolean isAcountAD = false;
    static boolean isAcountbanner;
    private GParticleSprite pFinger;

    /**
     * Registers itself as the shared instance, so getMe and the static helpers see this panel.
     */
    public AcountGroup(UIFrameImpl screen) {
        this.screen = screen;
        me = this;
    }

    public static AcountGroup getMe() {
        return me;
    }

    /**
     * Creates the arrow particle and ties its state to the given actor through CommonUtils, so it
     * highlights that button.
     */
    private void initParticles(Actor point) {
        pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
        this.addActor(pFinger);
        CommonUtils.setParticleState(point, pFinger, 0, 0);
    }
    /**
     * Returns true with a chance of i percent, with i clamped to 1..99. The unsigned shift makes
     * the random value non-negative, so r falls in 0..99. For example, i = 30 succeeds for the 30
     * values 0..29, and i = 150 is treated as 99.
     */
    public static final boolean isSuccess(int i) {
        if (i > 99)
            i = 99;
        if (i < 1)
            i = 1;
        int r = (rnd.nextInt() >>> 1) % 100;
        return r < i;
    }
    /**
     * Stacks the success backgrounds from the top down, with the top at y = 155, the center 10
     * below it and moved 50 left, and the bottom 40 below the center. Each image is placed
     * relative to the previous one, so the order matters, and setStar, setText and setDrops all
     * depend on these images.
     */
    private void setAccountBG() {
        imgTopBG = new Image(ATLASAccount.findRegion("2"));
        CoordTools.center(imgTopBG);
        imgTopBG.setY(155);
        this.addActor(imgTopBG);

        imgCenter = new Image(ATLASAccount.findRegion("6"));
        CoordTools.center(imgCenter);
        CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
        imgCenter.moveBy(-50, 0);
        this.addActor(imgCenter);

        imgBottomBG = new Image(ATLASAccount.findRegion("7"));
        CoordTools.center(imgBottomBG);
        CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 40);
        this.addActor(imgBottomBG);
    }

    /**
     * Builds the continue button, which returns to rank select. It ignores taps for its first
     * second, so a tap carried over from gameplay cannot skip the results.
     */
    private void setBtn() {
        btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).setListener(new BtnClickAdapter() {

            @Override
            public void onClick(InputEvent event) {
                SoundManager.sure();
                // The switch to rank select below runs right after the video request, whatever the
                // video's outcome.
                if (isVideo()) {
                    System.err.println("TV 结算点继续观看视频");
                    GMain.crossInterface.sendVideo("guoguan", new ADNoticeInterface() {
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
                screen.setUI(MainUI.RANKSELECT);

                // Removes the banner that initTeach showed when isCaseA is 3.
                if(isAcountAD){
                    GMain.crossInterface.clearBanner();
                    isAcountAD = false;
                }
            }
        }).create();
        btnContinue.setTouchable(Touchable.disabled);
        // The custom action re-enables touch once the 1-second delay ends, and it returns true so
        // it runs only once.
        btnContinue.addAction(Actions.sequence(Actions.delay(1), new Action() {

            @Override
            public boolean act(float delta) {
                btnContinue.setTouchable(Touchable.enabled);
                return true;
            }
        }));
        CoordTools.center(btnContinue);
        this.addActor(btnContinue);
        CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
    }

    /**
     * Lays out the level's reward icons in a table, four per row, and reveals them one by one.
     */
    private void setDrops() {
        Array<Item> items = GPlayData.getRankPassAward();
        Table table = new Table();
        final Array<Icon> icons = new Array<Icon>();
        for (int i = 0; i < items.size; i++) {
            // A row starts before items 0, 4, 8 and so on, so 6 items give one row of 4 and one
            // row of 2.
            if (i % 4 == 0)
                table.row();
            Icon icon = items.get(i).getIconCopy('s');
            icon.setCanShowDetail();
            table.add(icon);
            // Icons start invisible so they do not flash before the delayed reveal.
            CommonUtils.setAlpha(icon, 0);
            icons.add(icon);
        }
        CommonUtils.reSizeTabPad(table, -10, -10, -10, -10);
        this.addActor(table);
        // After 0.5 s, each icon is shrunk to scale 0, made opaque and grown to 0.7 over 0.3 s,
        // starting 0.2 s after the previous one. Icon 3 therefore starts at 0.6 s and finishes at
        // 0.9 s after the trigger.
        this.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

            @Override
            public boolean act(float delta) {
                for (int i = 0; i < icons.size; i++) {
                    CommonUtils.setOrigin(icons.get(i), 0, 0);
                    icons.get(i).setScale(0);
                    CommonUtils.setAlpha(icons.get(i), 1);
                    icons.get(i).addAction(Actions.sequence(Actions.delay(0.2f * i), Actions.scaleTo(0.7f, 0.7f, 0.3f)));
                }
                return true;
            }
        }));
        // The table is given a fixed 390 by 160 box and laid out before centering, so the
        // centering uses the final size. It is then placed 20 below imgBottomBG.
        table.setBounds(0, 0, 390, 160);
        table.layout();
        CoordTools.horizontalCenter(table);
        table.debug();
        CoordTools.MarginBottomTo(imgBottomBG, table, 20);
    }

    public static void setMe(AcountGroup me) {
        AcountGroup.me = me;
    }

    /**
     * Places the three star images at fixed points on imgTopBG, each starting invisible at four
     * times its size.
     */
    private void setStar() {
        imgStars[0] = new Image(ATLASAccount.findRegion("3"));
        imgStars[1] = new Image(ATLASAccount.findRegion("5"));
        imgStars[2] = new Image(ATLASAccount.findRegion("4"));
        CoordTools.locateToByCenter(imgTopBG, imgStars[0], 154, 67);
        CoordTools.locateToByCenter(imgTopBG, imgStars[1], 231, 53);
        CoordTools.locateToByCenter(imgTopBG, imgStars[2], 315, 67);

        for (int k = 0; k < imgStars.length; k++) {
            CommonUtils.setOrigin(imgStars[k], 0, 0);
            CommonUtils.setAlpha(imgStars[k], 0);
            imgStars[k].setScale(4f);
            this.addActor(imgStars[k]);
        }
        sm = new CombActionManager();
        // Only earned stars get a particle and an animation. Each earned star queues its own
        // reveal and then a shake of the whole panel, and none of them plays until initAction
        // calls startActions.
        for (int i = 0; i < numStar; i++) {
            pStars[i] = GData.getNewParticleSprite("ui_jiesuan_xing");
            this.addActor(pStars[i]);
            sm.addActorAndAction(imgStars[i], showStar());
            sm.addActorAndAction(this, sharkMe());
        }
    }

    /**
     * The three numbers are positioned relative to imgCenter, so setAccountBG must run first.
     */
    private void setText() {
        accountAddition = new GNumSprite(ATLASAccount.findRegion("10"), numAccountAddition, -3);
        account = new GNumSprite(ATLASAccount.findRegion("11"), numAccount, 0);
        coin = new GNumSprite(ATLASAccount.findRegion("12"), numCoin, 0);
        this.addActor(accountAddition);
        this.addActor(account);
        this.addActor(coin);
        CoordTools.locateTo(imgCenter, accountAddition, 134, 4);
        CoordTools.locateTo(imgCenter, account, 69, 30);
        CoordTools.locateTo(imgCenter, coin, 109, 68);
    }

    /**
     * Wraps a 0.3-second shake of whatever actor it is attached to. setStar attaches it to the
     * panel itself.
     */
    private SeAction sharkMe() {
        SeAction seAction = new SeAction();
        seAction.addAction(new ShakeAction(0.3f));

        return seAction;
    }

    /**
     * Jitters its actor by up to 3 pixels on each axis every frame until duration has passed.
     */
    class ShakeAction extends Action {
        float time, duration;
        int curOffX, curOffY;

        public ShakeAction(float duration) {
            this.duration = duration;
        }

        @Override
        public boolean act(float delta) {
            // Clears the remembered offset on the first frame, when no time has yet been counted.
            if (time == 0)
                begin();
            // When time is up, the actor is set to (0, 0), not back to the position it had before
            // shaking.
            if (time >= duration) {
                actor.setPosition(0, 0);
                return true;
            }
            int offX = MathUtils.random(-3, 3);
            int offY = MathUtils.random(-3, 3);
            // Moves by the change from the last offset rather than by the new offset itself, so
            // the actor stays within ±3 pixels of its start. For example, going from +2 to -1
            // moves it by -3.
            translateLayer(actor, offX - curOffX, offY - curOffY);

            curOffX = offX;
            curOffY = offY;
            time += delta;
            return false;
        }

        public void begin() {
            curOffX = curOffY = 0;
        }

        public void translateLayer(Actor map, int offX, int offY) {
            map.moveBy(offX, offY);
        }
    }

    /**
     * Shows the star, then fades it to full alpha while shrinking it from 4x to 1x over 0.4 s.
     */
    private SeAction showStar() {
        return new SeAction(Actions.visible(true), Actions.parallel(Actions.alpha(1, 0.4f), Actions.scaleTo(1, 1, 0.4f, Interpolation.sineIn)));
    }

    /**
     * On success, each frame keeps each earned star's particle in step with its animated image.
     * After a failure the particles were never created, so the loop is skipped.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (!succees)
            return;
        for (int i = 0; i < numStar; i++) {
            CommonUtils.setParticleState(imgStars[i], pStars[i]);
        }
    }

    public UIFrameImpl getScreen() {
        return screen;
    }

    @Override
    public void initAction() {
        super.initAction();
        if (!succees)
            return;
        CommonUtils.setOrigin(accountAddition, 0, 0);
        CommonUtils.setOrigin(account, 0, 0);
        CommonUtils.setOrigin(coin, 0, 0);
        CommonUtils.setAlpha(accountAddition, 0);
        CommonUtils.setAlpha(account, 0);
        CommonUtils.setAlpha(coin, 0);
        accountAddition.addAction(Actions.alpha(1, 0.2f));
        account.addAction(Actions.alpha(1, 0.2f));
        coin.addAction(Actions.alpha(1, 0.2f));

        sm.startActions();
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
        setUIID(MainUI.ACCOUNT);
        screen.getMessageBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        if (!GMain.crossInterface.isNosdk()) {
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
        if (numStar != 0)
            succees = true;
        else
            succees = false;
    }

    @Override
    public void initFrame() {
        super.initFrame();
        if (!succees) {
            // The failure layout reuses the top image but uses different center and bottom
            // regions, with a 50-pixel gap below the center.
            imgTopBG = new Image(ATLASAccount.findRegion("2"));
            CoordTools.center(imgTopBG);
            imgTopBG.setY(155);
            this.addActor(imgTopBG);

            imgCenter = new Image(ATLASAccount.findRegion("16"));
            CoordTools.center(imgCenter);
            CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
            imgCenter.moveBy(-50, 0);
            this.addActor(imgCenter);

            imgBottomBG = new Image(ATLASAccount.findRegion("15"));
            CoordTools.center(imgBottomBG);
            CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
            this.addActor(imgBottomBG);

            // Three shortcut buttons sit along the failure panel's bottom image at x = 50, 185 and
            // 320, all at y = 90.
            Actor myPlaneBtn = new SimpleButton(ATLASAccount.findRegion("101")).create().setListener(new BtnClickAdapter() {

                @Override
                public void onClick(InputEvent event) {
                    screen.setUI(MainUI.MYPLANE);
                }
            });
            this.addActor(myPlaneBtn);
            CoordTools.locateTo(imgBottomBG, myPlaneBtn, 50, 90);
            Actor charactorsBtn = new SimpleButton(ATLASAccount.findRegion("103")).create().setListener(new BtnClickAdapter() {

                @Override
                public void onClick(InputEvent event) {
                    screen.setUI(MainUI.CHARACTORS);
                }
            });
            this.addActor(charactorsBtn);
            CoordTools.locateTo(imgBottomBG, charactorsBtn, 185, 90);

            Actor treasureBtn = new SimpleButton(ATLASAccount.findRegion("102")).create().setListener(new BtnClickAdapter() {

                @Override
                public void onClick(InputEvent event) {
                    screen.openTreasure();
                }
            });
            this.addActor(treasureBtn);
            CoordTools.locateTo(imgBottomBG, treasureBtn, 320, 90);
            setBtn();

            // The pointing finger appears only for players whose furthest rank is above 3.
            if (numStar == 0 && GUserData.getUserData().getMaxRank() > 3) {

                playFailedCount = 1;
                Actor point = new Actor();
                switch (playFailedCount) {
                    case 1:
                        point = myPlaneBtn;
                        break;
                    case 2:
                        point = charactorsBtn;
                        break;
                    case 3:
                        point = treasureBtn;
                        break;
                    case 4:
                        break;
                    case 5:
                        point = treasureBtn;
                        break;
                }
                initParticles(point);
            }
            // For any nonzero isCaseA, the purchase flag is set to 2, and then a gift popup is
            // either shown on the top layer or, when random paid ads are enabled, replaced by ad
            // request 6.
            if(OpenScreen.isCaseA!=0){
                RankSelectGroup.GiftGroup buyGroup = new RankSelectGroup.GiftGroup(4);
                GUserData.getUserData().setBuy30yuanshoumai(2);
                if(!ADInfo.isADSubRandomPayOpen())
                    GStage.addToLayer(GLayer.top, buyGroup);
                else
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

        } else {
            // The success pieces are built in dependency order. Stars and text need the
            // backgrounds from setAccountBG, and the drops table is placed under imgBottomBG.
            GSound.playSound("sg");
            Test.gameSuccessStatistical();
            Test.gameSuccessStatistical(GPlayData.getRankPassGold(),"闯关金币");
            setAccountBG();
            setStar();
            setText();
            setBtn();
            setDrops();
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
        ATLASAccount = this.getTextureAtlas("ui/ui_account.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
        ATLASBG = this.getTextureAtlas("ui/ui_account_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
    }

    @Override
    public void initTeach() {
        CommonUtils.showBlackShopTip();
        if(GPlayData.getCurRank() == 24&&GUserData.getUserData().getMaxRank()==25 && numStar != 0){
            CommonUtils.toast("扫荡功能开启！可在闯关模式中扫荡关卡！", Color.WHITE, 1);
        }

        // Forces the success state when the furthest rank is 3, 4 or 6 and that rank's tutorial
        // (13, 16 or 24) is not done yet, so the tutorials below still run after a failed level.
        if (GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)
              || GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)
              || GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24)) {
            getMe().setSuccees();
        }
        if (succees) {
            // Rank 2 runs tutorial 11 once, pointing at the third screen button. The early return
            // skips all later tutorials and the ad scheduling when it has already been done.
            if(GUserData.getUserData().getMaxRank()==2) {
                if(UITeach.hasTeach(11))
                    return;
                UITeach teach = new UITeach(11);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(getScreen().getBtns()[2], true, 0, GStrRes.teach44.get(), 0);
                teach.setTeshu(1);
                teach.end();
            }
            if (GUserData.getUserData().getMaxRank() == 3 ) {
                // rank2Start is reset after tutorial 13 is built, so this tutorial plays only once
                // per setting of that flag.
                if (UITeach.rank2Start == 1) {
                    UITeach teach = new UITeach(13);
                    teach.begin();
                    teach.delay(2f);
                    teach.blackBg();
                    teach.pointTo(screen.getBtns()[0]);
                    UITeach.rank2Start = 0;
                    teach.end();
                }

            }
            if (!NetUtil.isTeachA()) {
                if (GUserData.getUserData().getMaxRank() == 4 ) {

                    // This variant sends a treasure-hunt request with the treasure tutorial flag
                    // on. A 200 response records the result and logs the first awarded item, and
                    // the custom command turns the tutorial flag off when that step runs.
                    if(GMain.isHuaWei) {
                        System.err.println("point16");
                        UITeach teach = new UITeach(16);
                        teach.begin();
                        teach.delay(0.5f);
                        teach.blackBg();
                        TreasureHuntGroup.TreasureUtil.setTeach(true);
                        final NetUtil.Request re = new NetUtil.Request();
                        re.treasureHunt1();
                        re.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int actionId) {
                                if (actionId == 200) {

                                    GRecord.writeRecorddata(0);
                                    Test.gameTreasureHunt("强化晶体");
                                    Array<Item> items = GameAward.getAwardItems();
                                    System.err.println("Treasure " + items.get(0));
                                }
                                super.response(actionId);
                            }
                        });
                        teach.pointTo(screen.getBtns()[2]);
                        teach.newCommand(new UITeach.CustomAction() {
                            @Override
                            public void handle(float delta) {
                                TreasureHuntGroup.TreasureUtil.setTeach(false);
                                teach.endCommand();
                            }
                        });
                        teach.end();
                    } else {
                        // This variant runs tutorial 16 only once. The talk step is followed by a
                        // command that grants 288 diamonds, and then the player is pointed at the
                        // treasure button.
                        if (!UITeach.hasTeach(16)) {
                            UITeach teach = new UITeach(16);
                            teach.begin();
                            teach.delay(2f);
                            teach.blackBg();
                            teach.showTalk(0, GStrRes.teach32.get());
                            teach.newCommand(new UITeach.CustomAction() {
                                @Override
                                public void handle(float delta) {
                                    GUserData.getUserData().addDiamond(288);
                                    teach.endCommand();
                                }
                            });
                            teach.pointTo(screen.getTreasureBtn());
                            teach.end();
                        }
                    }

                }
                // After replaying level 4 with rank 5 unlocked, a tip announces endless mode
                // unless tutorial 19 has already been done.
                if(GPlayData.getCurRank() == 4&&GUserData.getUserData().getMaxRank() >= 5 ){
                    if(!UITeach.hasTeach(19)){
                        kbzTip tip = new kbzTip("无尽模式开启！");
                        GStage.addToLayer(GLayer.top,tip);
                    }
                }

                GUserData.getUserData().getMaxRank();
                if(GUserData.getUserData().getMaxRank()==25&& UITeach.POINT51==1){
                    UITeach teach = new UITeach(UITeach.POINT51);
                    teach.begin();
                    teach.delay(2);
                    teach.blackBg();
                    teach.pointTo(screen.getBtns()[0],true);
                    teach.end();
                }
            } else {
                // With the alternate tutorial set, rank 5 gets tutorial 5 once, with a talk that
                // points to the sixth screen button.
                if (GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)) {
                    UITeach teach = new UITeach(5);
                    teach.begin();
                    teach.delay(2f);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach11.get());
                    teach.pointTo(screen.getBtns()[5]);
                    teach.end();
                }
            }
        }

        // Two seconds after the panel appears, the account ad is requested, but only for current
        // rank 3 and above.
        SequenceAction checkChuanliAD = new SequenceAction();
        checkChuanliAD.addAction(Actions.delay(2));
        checkChuanliAD.addAction(new Action() {
            @Override
            public boolean act(float v) {
                if(GUserData.getUserData().getCurRank() >=3) //只有第3关以上才显示
                    ADMessage.accountAD();
                return true;
            }
        });
        this.addAction(checkChuanliAD);
        // A banner is shown only when paid-ad subscription is on and isCaseA is 3. isAcountAD
        // records this so the continue button removes the banner.
        if(!ADInfo.isADSubPayOpen())
            return;

        if(OpenScreen.isCaseA == 3){
            GMain.crossInterface.showBanner(1);
            isAcountAD = true;
        }

    }
    /**
     * True only when the dial value is 1, and then with the percentage chance given by the video
     * rate. For example, a rate of 40 gives true about 40 times in 100.
     */
    public boolean isVideo() {
        boolean istrue = (GMain.crossInterface.getDial() == 1 && AcountGroup.isSuccess(GMain.crossInterface.getVideoRate()))? true : false;
        System.err.println("istrue::"+istrue);
        return istrue;
    }

    @Override
    public void whenRemove() {
    }

    public void setScreen(UIFrameImpl screen) {
        this.screen = screen;
    }


    /**
     * Lets initTeach force the success branch of the tutorials on a failed level.
     */
    public void setSuccees() {
        this.succees = true;
    }

}
