/*
 * Builds the endless-mode result panel. initData copies the score, score bonus percent, coins,
 * high score and a summed treasure count from GPlayData and GUserData, and initRes loads the two
 * atlases. initFrame then adds either a red-packet popup or an award popup and lays out the score
 * stack and a continue button that switches the host screen to MainUI.BLESSGROUP. initConfig
 * toggles the host screen's buttons and background, and initTeach can run a tutorial that removes
 * the award popup. These methods share fields, so data and atlases must be set before initFrame
 * and initConfig read them.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameTest.Test;

/**
 * 战机结算
 *
 */
public class EndlessAcountGroup extends UIFrameGroupImpl {
    private int numAccountAddition = 0;//倍数
    private int numAccount = 0;//分数
    private int numCoin = 0;//金币数
    private int numHistory;
    private GNumSprite txt2, txt3, txt4;
    private Label txt1;
    private Image imgIcon, imgHistory;
    private Image imgTopBG, imgBottomBG;//窗口背景与分数背景图


    private TextureAtlas ATLASAccount;
    private TextureAtlas ATLASBG;
    private SimpleButton btnContinue;

    /**
     * Each of these weight tables sums to 1000: 334+333+333, 300+350+100+100+100+50, and
     * 900+100+0.
     */
    int[] types = new int[]{334, 333, 333};//概率
    int[] rares = new int[]{300, 350, 100, 100, 100, 50};//概率
    int[] qualitys = new int[]{900, 100, 0};//概率

    int level = 1;
    private int numTreasure;
    private TreasureHuntGroup.GetItemGroup box;
    private Item[] items;
    private UIFrameImpl screen;
    private TreasureHuntGroup.HongbaoGroup hongbaoGroup;

    /**
     * The host screen is kept so this panel can toggle its buttons, replace its background and ask
     * it to change UI.
     */
    public EndlessAcountGroup(UIFrameImpl scr) {
        screen = scr;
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

    @Override
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.ACCOUNT);
        // ATLASBG must already have been loaded by initRes, because the background lookup at the
        // end of this method reads it.
        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        // The VIP button is shown only when crossInterface reports an SDK; otherwise its
        // visibility is left unchanged.
        if (!GMain.crossInterface.isNosdk()) {
            screen.getVipBtn().setVisible(true);
        }
        screen.getOptionBtn().setVisible(true);
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);
        screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
    }

    private void initHongbao() {
        // The popup is built only when at least one red packet was earned, and it is given the
        // first entry of NetUtil.awards_temp2.
        if (GPlayData.getHongbaoCount() > 0) {
            hongbaoGroup = new TreasureHuntGroup.HongbaoGroup(NetUtil.awards_temp2[0]);
            GStage.addToLayer(GLayer.top, hongbaoGroup);
        }
    }

    private void initTreasure() {
        // The array is sized from numTreasure set in initData and filled in award order; slots
        // past the award count stay null.
        items = new Item[numTreasure];
        Array<Item> award_items = GameAward.getAwardItems();
        for (int i = 0; i < award_items.size; i++) {
            items[i] = award_items.get(i);
        }
        // No popup is added when GameAward holds no items, even if numTreasure was positive.
        if (award_items.size > 0) {
            box = new TreasureHuntGroup.GetItemGroup(items);
            GStage.addToLayer(GLayer.top, box);
        }
    }

    /**
     * Stacks the panel from the top down, with each MarginBottomTo call placing an actor relative
     * to the one above it, so creation order matters; the coin icon sits left of the coin number.
     */
    private void setAccountBG() {
        imgTopBG = new Image(ATLASAccount.findRegion("18"));
        CoordTools.center(imgTopBG);
        imgTopBG.setY(205);
        this.addActor(imgTopBG);

        // The markup colors only the percentage, e.g. a bonus of 15 reads 分数加成：15% with 15% in
        // green.
        txt1 = CommonUtils.getTextBitmap("分数加成：" + "[GREEN]" + numAccountAddition + "%[]", Color.WHITE, 1f);
        txt2 = new GNumSprite(ATLASAccount.findRegion("22"), numAccount, -2);
        txt3 = new GNumSprite(ATLASAccount.findRegion("12"), numCoin, -2);
        this.addActor(txt1);
        this.addActor(txt2);
        this.addActor(txt3);
        CoordTools.horizontalCenter(txt1);
        CoordTools.horizontalCenter(txt2);
        CoordTools.horizontalCenter(txt3);
        CoordTools.MarginBottomTo(imgTopBG, txt1, 10);
        CoordTools.MarginBottomTo(txt1, txt2, 10);
        CoordTools.MarginBottomTo(txt2, txt3, 10);

        imgIcon = new Image(ATLASAccount.findRegion("100"));
        this.addActor(imgIcon);
        CoordTools.MarginLeftTo(txt3, imgIcon, 2);
        CoordTools.MarginInnerTopTo(txt3, imgIcon, 2);

        imgBottomBG = new Image(ATLASAccount.findRegion("19"));
        CoordTools.center(imgBottomBG);
        CoordTools.MarginBottomTo(txt3, imgBottomBG, 40);
        this.addActor(imgBottomBG);

        imgHistory = new Image(ATLASAccount.findRegion("20"));
        this.addActor(imgHistory);
        CoordTools.MarginBottomTo(imgBottomBG, imgHistory, 10);
        txt4 = new GNumSprite(ATLASAccount.findRegion("11"), numHistory, -2);
        addActor(txt4);
        CoordTools.MarginBottomTo(imgBottomBG, txt4, 11);
        // The history label gets a fixed x of 78, and its number is then shifted a fixed 227 right
        // and 3 up from its stacked spot.
        imgHistory.setX(78);
        txt4.moveBy(227, 3);
    }

    private void setBtn() {
        // A click plays the confirm sound and switches the host screen to MainUI.BLESSGROUP; the
        // down and up events do nothing.
        btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).
                setListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        SoundManager.sure();
                        screen.setUI(MainUI.BLESSGROUP);
                    }

                    @Override
                    public void onDown(InputEvent event) {
                    }

                    @Override
                    public void onUp(InputEvent event) {
                    }
                }).create();
        CoordTools.center(btnContinue);
        this.addActor(btnContinue);
        // After centering, the button is pinned 110 units above this group's inner bottom edge.
        CoordTools.MarginInnerBottomTo(this,btnContinue,110);
    }

    @Override
    public void initData() {
        super.initData();
        numAccountAddition = GPlayData.getScorePer();
        numAccount = GPlayData.getScore();
        numCoin = GPlayData.getRankPassGold();
        numHistory = GUserData.getUserData().getHighScore();
        // initFrame only tests this sum for zero, so any positive total takes the award-popup
        // branch.
        numTreasure = GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount();
        // 无尽统计
        Test.gameSuccessStatistical(numCoin,"无尽金币");
    }

    @Override
    public void initFrame() {
        super.initFrame();
        // Only one of the two popups is attempted per result, and either one goes on GLayer.top
        // above this panel.
        if(numTreasure==0){
            initHongbao();
        }else{
            initTreasure();
        }
        setAccountBG();
        setBtn();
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
        ATLASAccount = getTextureAtlas("ui/ui_account.pack");
        // Each atlas path is registered with DisposeTools right after loading, so it is released
        // with the end-of-life list.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
        ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
    }

    @Override
    public void initTeach() {
        // The black-shop tip is shown every time, while the tutorial runs only under
        // NetUtil.isTeachA() and when UITeach.hasTeach(7) is false.
        CommonUtils.showBlackShopTip();
        if (NetUtil.isTeachA()) {
            if (UITeach.hasTeach(7)) return;
            final UITeach teach = new UITeach(7);
            teach.begin();
                    teach.delay(0.5f);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach17.get());
                    // This custom step removes the award popup if initTreasure created one, then
                    // calls endCommand so the sequence moves on to pointing at the host screen's
                    // second button.
                    teach.newCommand(new UITeach.CustomAction() {
                        @Override
                        public void handle(float delta) {
                            if (null != box) box.remove();
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(screen.getBtns()[1]);
            teach.end();
        }
    }

    @Override
    public void act(float deta) {
        super.act(deta);
    }

    @Override
    public void whenRemove() {

    }

}
