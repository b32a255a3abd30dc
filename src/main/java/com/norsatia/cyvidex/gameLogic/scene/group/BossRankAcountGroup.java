/*
 * Builds the result panel shown after a boss rank stage and picks one of two layouts from the
 * static succees flag: a success layout with score, gold and dropped items, or a failure layout
 * with shortcut buttons. The lifecycle hooks inherited from UIFrameGroupImpl share state through
 * fields. initRes loads the two atlases. initData copies the result numbers from GPlayData.
 * initFrame builds the layout from both, and initAction then fades in the number sprites.
 * initTeach may show tips, start tutorial steps, or set succees itself. In both layouts the
 * continue button returns to one of three equipment rank views.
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
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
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

public class BossRankAcountGroup extends UIFrameGroupImpl {
    /**
     * Static handle to the most recently constructed panel; the constructor overwrites it and
     * getMe returns it, or null before any instance exists.
     */
    private static BossRankAcountGroup me;
    /**
     * Static flag shared by every instance. initFrame reads it to choose the layout, initAction to
     * decide whether to fade numbers in, and initTeach to gate tutorials. It keeps its value until
     * setSuccees or setSuccees(boolean) changes it.
     */
    public static boolean succees;
    private TextureAtlas ATLASAccount;
    private TextureAtlas ATLASBG;
    private GNumSprite account;
    private GNumSprite accountAddition;
    private SimpleButton btnContinue;
    private GNumSprite coin;
    private Image imgBottomBG;
    private Image imgCenter;
    private Image imgTopBG;
    /**
     * These numbers stay 0 until initData copies them from GPlayData; setText reads them, so
     * initData has to run before initFrame.
     */
    private int numAccount = 0;
    private int numAccountAddition = 0;
    private int numCoin = 0;
    /**
     * Read only by initTeach, where a zero star count suppresses the sweep-mode tip.
     */
    private int numStar;
    private UIFrameImpl screen;
    private GParticleSprite activitySprite;
    private Image activityImage;

    public BossRankAcountGroup(UIFrameImpl screen) {
        this.screen = screen;
        me = this;
    }

    public static BossRankAcountGroup getMe() {
        return me;
    }

    /**
     * Stacks three images down the screen for the success layout. The top image sits at y=155, the
     * center image 10 below it and shifted 50 to the left, and the bottom image 40 below the
     * center. setText and setDrops position against imgCenter and imgBottomBG, so this must run
     * before them.
     */
    private void setAccountBG() {
        imgTopBG = new Image(this.ATLASAccount.findRegion("18"));
        CoordTools.center(this.imgTopBG);
        this.imgTopBG.setY(155.0f);
        addActor(this.imgTopBG);
        this.imgCenter = new Image(this.ATLASAccount.findRegion(
                "6"));
        CoordTools.center(this.imgCenter);
        CoordTools.MarginBottomTo(this.imgTopBG, this.imgCenter, 10.0f);
        this.imgCenter.moveBy(-50.0f, 0.0f);
        addActor(this.imgCenter);
        this.imgBottomBG = new Image(this.ATLASAccount.findRegion(
                "7"));
        CoordTools.center(this.imgBottomBG);
        CoordTools.MarginBottomTo(this.imgCenter, this.imgBottomBG, 40.0f);
        addActor(this.imgBottomBG);
    }

    private void setBtn() {
        this.btnContinue = new SimpleButton(this.ATLASAccount.findRegion(
                "9")).setListener(new BtnClickAdapter() {

            public void onClick(InputEvent ev) {
                SoundManager.sure();
                // Types 0, 1 and 2 open the weapon, plane and swing rank views; any other value
                // opens no view, but the saved page below is still restored.
                switch (EquipRankGroup.getType()) {
                    case 0:
                        BossRankAcountGroup.this.screen.setUI(MainUI.WEAPONRANK);
                        break;
                    case 1:
                        BossRankAcountGroup.this.screen.setUI(MainUI.PLANERANK);
                        break;
                    case 2:
                        BossRankAcountGroup.this.screen.setUI(MainUI.SWINGRANK);
                        break;
                }
                // Puts the boss group back on the page stored in EquipRankGroup, so the rank list
                // reopens where it was left.
                EquipRankGroup.getBossGroup().setCurPage(EquipRankGroup.getPageId_bak());
            }
        }).create();
        // The button ignores touches for its first second. The one-shot action then re-enables it
        // and returns true, so it runs once and is removed.
        this.btnContinue.setTouchable(Touchable.disabled);
        this.btnContinue.addAction(Actions.sequence(Actions.delay(1.0f), new Action() {
            public boolean act(float delta) {
                BossRankAcountGroup.this.btnContinue.setTouchable(Touchable.enabled);
                return true;
            }
        }));
        CoordTools.center(this.btnContinue);
        addActor(this.btnContinue);
        // Horizontal centering comes first; this then places the button 110 above the group's
        // inner bottom edge.
        CoordTools.MarginInnerBottomTo(this, this.btnContinue, 110.0f);
    }

    /**
     * Lays the pass rewards from GPlayData.getRankPassAward into a Table, starting a new row
     * whenever i % 4 == 0. Six items give rows of 4 and 2, and an empty list leaves an empty
     * table. Every icon starts fully transparent and stays hidden until the delayed action below
     * reveals it.
     */
    private void setDrops() {
        Array<Item> itemIcons = GPlayData.getRankPassAward();
        Table tab = new Table();

        final Array<Icon> icons = new Array<Icon>();
        for (int i = 0; i < itemIcons.size; i++) {
            if (i % 4 == 0) {
                tab.row();
            }
            Icon icon = itemIcons.get(i).getIconCopy('s');
            icon.setCanShowDetail();
            tab.add(icon);
            CommonUtils.setAlpha(icon, 0.0f);
            icons.add(icon);
        }

        CommonUtils.reSizeTabPad(tab, -10.0f, -10.0f, -10.0f, -10.0f);
        addActor(tab);

        // After 0.5 s each icon is made opaque at scale 0 and grows to 0.7 over 0.3 s, staggered
        // by 0.2 s per index. For example, the third icon (i=2) starts growing 0.4 s after the
        // reveal and finishes 0.7 s after it.
        addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
            @Override
            public boolean act(float delta) {
                for (int i = 0; i < icons.size; i++) {
                    // Origin at the bottom-left, so icons grow out of their lower-left corner
                    // rather than their center.
                    CommonUtils.setOrigin(icons.get(i), 0.0f, 0.0f);
                    icons.get(i).setScale(0.0f);
                    CommonUtils.setAlpha(icons.get(i), 1.0f);

                    icons.get(i).addAction(Actions.sequence(Actions.delay(i * 0.2f),
                            Actions.scaleTo(0.7f, 0.7f, 0.3f)));
                }
                return true;
            }
        }));


        // Gives the table a fixed 390x160 area and lays it out before centering it, so centering
        // works from that width. It then sits 20 below imgBottomBG.
        tab.setBounds(0, 0, 390, 160);
        tab.layout();
        CoordTools.horizontalCenter(tab);
        tab.debug();
        CoordTools.MarginBottomTo(this.imgBottomBG, tab, 20.0f);
    }

    public static void setMe(BossRankAcountGroup me) {
        BossRankAcountGroup.me = me;
    }

    private void setStar() {
    }

    /**
     * Shorthand used by initTeach to force the success layout.
     */
    public static void setSuccees() {
        succees = true;
    }

    public static void setSuccees(boolean succees) {
        BossRankAcountGroup.succees = succees;
    }

    /**
     * Builds three number sprites from the values loaded by initData: score bonus, score and pass
     * gold. Each is placed at a fixed offset inside imgCenter, so setAccountBG must already have
     * created that image.
     */
    private void setText() {
        this.accountAddition = new GNumSprite(this.ATLASAccount.findRegion(
                "10"), this.numAccountAddition, -3);
        this.account = new GNumSprite(this.ATLASAccount.findRegion(
                "11"), this.numAccount, 0);
        this.coin = new GNumSprite(this.ATLASAccount.findRegion(
                "12"), this.numCoin, 0);
        addActor(this.accountAddition);
        addActor(this.account);
        addActor(this.coin);
        CoordTools.locateTo(this.imgCenter, this.accountAddition, 134.0f, 4.0f);
        CoordTools.locateTo(this.imgCenter, this.account, 69.0f, 30.0f);
        CoordTools.locateTo(this.imgCenter, this.coin, 109.0f, 68.0f);
    }

    /**
     * Wraps a 0.3-second ShakeAction in a SeAction for the caller to attach.
     */
    private SeAction sharkMe() {
        SeAction sa = new SeAction();
        sa.addAction(new ShakeAction(0.3f));
        return sa;
    }

    public void act(float dt) {
        super.act(dt);
    }

    public UIFrameImpl getScreen() {
        return this.screen;
    }

    /**
     * Fades the three number sprites from transparent to opaque over 0.2 s. Only the success
     * branch of initFrame creates them, so succees must read the same here as it did when the
     * frame was built.
     */
    public void initAction() {
        super.initAction();
        if (succees) {
            CommonUtils.setOrigin(this.accountAddition, 0.0f, 0.0f);
            CommonUtils.setOrigin(this.account, 0.0f, 0.0f);
            CommonUtils.setOrigin(this.coin, 0.0f, 0.0f);
            CommonUtils.setAlpha(this.accountAddition, 0.0f);
            CommonUtils.setAlpha(this.account, 0.0f);
            CommonUtils.setAlpha(this.coin, 0.0f);
            this.accountAddition.addAction(Actions.alpha(1.0f, 0.2f));
            this.account.addAction(Actions.alpha(1.0f, 0.2f));
            this.coin.addAction(Actions.alpha(1.0f, 0.2f));
        }
    }

    public void initBackground() {
        super.initBackground();
    }

    public void initButton() {
        super.initButton();
    }

    /**
     * Registers the panel's UI id and sets which shared screen buttons are visible. The VIP and
     * first-purchase buttons appear only when crossInterface reports an SDK. The background comes
     * from ATLASBG, so initRes must run first.
     */
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.BOSSACCOUNT);
        this.screen.getMessageBtn().setVisible(true);
        this.screen.getOptionBtn().setVisible(true);
        this.screen.getTreasureBtn().setVisible(true);
        if (!GMain.crossInterface.isNosdk()) {
            this.screen.getVipBtn().setVisible(true);
            this.screen.getFisrtbuyBtn().setVisible(true);
        }
        this.screen.setImgBg(new TextureRegionDrawable(this.ATLASBG.findRegion("1")));
        this.screen.getShopBtn().setVisible(false);
        this.screen.getXshuodongBtn().setVisible(true);
        this.screen.getpShop().setVisible(false);
        this.screen.getpShouchong().setVisible(true);
    }

    public void initData() {
        super.initData();
        this.numAccountAddition = GPlayData.getScorePer();
        this.numAccount = GPlayData.getScore();
        this.numCoin = GPlayData.getRankPassGold();
        this.numStar = GPlayData.getStar();
    }

    /**
     * Failure branch: different center and bottom images, with the bottom one 50 below the center.
     * Three shortcut buttons sit in a row inside imgBottomBG at x 50, 185 and 320, y 90, and open
     * the plane screen, the character screen and the treasure. Success branch: records statistics
     * and builds background, numbers and drops in that order. Both branches add the continue
     * button and end with initTip.
     */
    public void initFrame() {
        super.initFrame();
        if (!(succees)) {
            this.imgTopBG = new Image(this.ATLASAccount.findRegion("18"));
            CoordTools.center(this.imgTopBG);
            this.imgTopBG.setY(155.0f);
            addActor(this.imgTopBG);

            this.imgCenter = new Image(this.ATLASAccount.findRegion(
                    "16"));
            CoordTools.center(this.imgCenter);
            CoordTools.MarginBottomTo(this.imgTopBG, this.imgCenter, 10.0f);
            this.imgCenter.moveBy(-50.0f, 0.0f);
            addActor(this.imgCenter);


            this.imgBottomBG = new Image(this.ATLASAccount.findRegion(
                    "15"));
            CoordTools.center(this.imgBottomBG);
            CoordTools.MarginBottomTo(this.imgCenter, this.imgBottomBG, 50.0f);
            addActor(this.imgBottomBG);

            SimpleButton returnWeapon = new SimpleButton(ATLASAccount.findRegion("101")).create()
                    .setListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent ev) {
                            screen.setUI(MainUI.MYPLANE);
                        }
                    });
            addActor(returnWeapon);
            CoordTools.locateTo(imgBottomBG, returnWeapon, 50.0f, 90);

            SimpleButton returnHusk = new SimpleButton(ATLASAccount.findRegion("103")).create()
                    .setListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent ev) {
                            screen.setUI(MainUI.CHARACTORS);
                        }
                    });
            addActor(returnHusk);
            CoordTools.locateTo(imgBottomBG, returnHusk, 185.0f, 90);

            SimpleButton ret = new SimpleButton(ATLASAccount.findRegion("102")).create()
                    .setListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent ev) {
                            screen.openTreasure();
                        }
                    });
            addActor(ret);
            CoordTools.locateTo(imgBottomBG, ret, 320.0f, 90);

            setBtn();
        }
        else {
            Test.gameSuccessStatistical();
            // Logs the gold earned for passing the stage as a separate statistic.
            Test.gameSuccessStatistical(GPlayData.getRankPassGold(), "闯关金币");
            setAccountBG();
            setStar();
            setText();
            setDrops();
            setBtn();
        }
        // Runs only when the ad sub-pay switch is on and OpenScreen.isCaseA is nonzero.
        if (ADInfo.isADSubPayOpen() && OpenScreen.isCaseA != 0) {
            GMain.crossInterface.setGDT(0);
        }
        initTip();
    }

    public void initListener() {
        super.initListener();
    }

    public void initParticles() {
        super.initParticles();
    }

    public void initRes() {
        super.initRes();
        // Each atlas is registered with DisposeTools right after loading, so it is released when
        // the scene ends.
        this.ATLASAccount = getTextureAtlas("ui/ui_account.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
        this.ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
    }

    /**
     * Shows the shop tip first. The sweep-mode tip appears only when the current rank is 24, the
     * max rank is 25 and at least one star was earned. The later blocks apply in order and are
     * keyed on the stored max rank and on which tutorial steps are already done.
     */
    public void initTeach() {
        CommonUtils.showBlackShopTip();
        if (GPlayData.getCurRank() == 24 && GUserData.getUserData().getMaxRank() == 25 && numStar != 0) {
            kbzTip tip = new kbzTip("扫荡功能开启！可在闯关模式中扫荡关卡！");
            GStage.addToLayer(GLayer.top, tip);
        }

        // pending teaching steps force the success layout
        if(GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)
                || GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)
                || (GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24))) {
            // && binds tighter than ||, so each rank is paired with its own step. For example, max
            // rank 4 with step 16 not yet done forces succees to true, which makes the tutorial
            // blocks below eligible.
            BossRankAcountGroup.getMe();
            BossRankAcountGroup.setSuccees();
        }

        if(succees) {
            if(GUserData.getUserData().getMaxRank() == 2) {
                // The step id is 10 normally and 0 under teach A. If that step is done, the method
                // returns; no later check can match when the max rank is 2, so nothing further is
                // skipped.
                if(UITeach.hasTeach(!NetUtil.isTeachA() ? 10 : 0)) {
                    return;
                }
                UITeach teach = new UITeach(!NetUtil.isTeachA() ? 10 : 0);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                if(NetUtil.isTeachA()) {
                    teach.showTalk(0, GStrRes.teach7.get());
                }
                // Under teach A the index expression evaluates to 2, so the pointer targets
                // getBtns()[2]; otherwise it targets the option button.
                teach.pointTo(NetUtil.isTeachA() ? screen.getBtns()[!NetUtil.isTeachA() ? 5 : 2] : screen.getOptionBtn());
                teach.end();
            }

            if (GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)) {
                UITeach teach = new UITeach(13);
                teach.begin();
                teach.delay(2);
                teach.blackBg();
                teach.pointTo(screen.getOptionBtn());
                teach.end();
            }

            if(NetUtil.isTeachA()) {
                if (GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)) {
                    UITeach teach = new UITeach(5);
                    teach.begin();
                    teach.delay(2);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach11.get());
                    teach.pointTo(screen.getBtns()[5]);
                    teach.end();
                }
            }
            else {
                if (GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)) {
                    final UITeach teach = new UITeach(16);
                    teach.begin();
                    teach.delay(2);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach32.get());
                    // A custom step grants 280 diamonds, then calls endCommand so the tutorial
                    // moves on to pointing at the treasure button.
                    teach.newCommand(new UITeach.CustomAction() {//赠送钻石
                        @Override
                        public void handle(float delta) {
                            GUserData.getUserData().addDiamond(280);
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(screen.getTreasureBtn());
                    teach.end();
                }
                // Announces endless mode after rank 4 once the max rank is at least 5, until step
                // 19 has been done.
                if(GPlayData.getCurRank() == 4 && GUserData.getUserData().getMaxRank() >= 5 && !UITeach.hasTeach(19)) {
                    kbzTip tip = new kbzTip("无尽模式开启！");
                    GStage.addToLayer(GLayer.top, tip);
                }

                GUserData.getUserData().getMaxRank();
            }
        }
    }

    /**
     * Only when the boss mode is nonzero: adds a tip image centered horizontally at y=155, with a
     * particle effect centered on it. The particle effect is added after the image, so it draws on
     * top.
     */
    public void initTip(){
        if(GUserData.getUserData().getBossMode() != 0){
            activityImage = new Image(CommonUtils.getPublicAtlas().findRegion("tip3"));
            CoordTools.horizontalCenter(activityImage);
            activityImage.setY(155);
            activitySprite = new GParticleSprite("activityTip/UI_server_light.px");
            CoordTools.centerTo(activityImage,activitySprite);
            addActor(activityImage);
            addActor(activitySprite);
        }
    }


    public void setScreen(UIFrameImpl screen) {
        this.screen = screen;
    }

    public void whenRemove() {
    }

    /**
     * Jitters its actor by a random offset of -3 to 3 on each axis every frame until the duration
     * has elapsed. It stores the previous offset and moves by the difference, so the actor never
     * drifts more than 3 from where it started. For example, offsets 2 then -1 move the actor by 2
     * and then by -3.
     */
    class ShakeAction extends Action {
        int curOffX;
        int curOffY;
        float duration;
        float time;

        public ShakeAction(float _duration) {
            this.duration = _duration;
        }

        public boolean act(float dt) {
            // time is 0 only on the first frame, so begin clears the offsets once per run.
            if (this.time == 0.0f) {
                begin();
            }
            if (this.time >= this.duration) {
                // Ends by placing the actor at (0,0) in its parent, not by reversing the last
                // offset.
                this.actor.setPosition(0.0f, 0.0f);
                return true;
            }
            int offX = MathUtils.random(-3, 3);
            int offY = MathUtils.random(-3, 3);
            translateLayer(this.actor, offX - this.curOffX, offY - this.curOffY);
            this.curOffX = offX;
            this.curOffY = offY;
            this.time += dt;
            return false;
        }

        public void begin() {
            this.curOffX = 0;
            this.curOffY = 0;
        }

        public void translateLayer(Actor actor, int offX, int offY) {
            actor.moveBy(offX, offY);
        }
    }
}
