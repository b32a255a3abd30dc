/*
 * Builds the endless-mode ranking screen as a scene2d group hosted by a UIFrameImpl: a personal
 * panel with the player's own rank and a cost number, a table of reward boxes with count labels, a
 * scrolling list of ranked players, and two buttons that leave for other UI pages. initRes loads
 * the atlases that the other init methods read, and initFrame then assembles the panel, reward
 * table, list and frame images in that order. Selecting a row in the list updates the shared cost
 * sprite, rebuilds the reward table and records the chosen player in GUserData. The first button's
 * energy check reads that cost sprite when it is clicked.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class LeaderboardGroup extends UIFrameGroupImpl {
    /**
     * Static flag, so it can be set from outside before the frame is built; initFrame clears it
     * once it has been seen.
     */
    public static boolean isBack;
    private GParticleSprite activitySprite;
    private SimpleButton btn;
    private SimpleButton endlessShopbtn;
    private TextureAtlas atlasUI;


    private TextureAtlas publicAtlas;
    private Image bottom;
    private Image activityImage;
    /**
     * Personal info frame; initInfo positions the rank, the cost and the reward table relative to
     * it.
     */
    Image kuangImage;
    /**
     * Icon atlas, assigned here and again in initRes, whose box images initDrop uses for the
     * reward icons.
     */
    TextureAtlas atlas = GAssetsManager
            .getTextureAtlas("ui/ui_icon.pack");

    /**
     * Holds the reward icons; it is cleared and refilled by every initDrop call rather than
     * recreated.
     */
    private Table dropTable=new Table();
    /**
     * One row per ranking entry, kept as a field so a row's click handler can reset the background
     * of every other row.
     */
    private ArrayList<FriendItem> items;
    private SlidingList list;

    /**
     * Shows the player's own endless rank, read from GUserData when initInfo runs.
     */
    GNumSprite numPaiming1;
    /**
     * Cost shown in the info panel: 5 at first, 10 once the first row is picked. The first button
     * compares energy against it.
     */
    private GNumSprite numtili;

    private Image line;
    /**
     * Count labels under the three reward boxes; initDrop replaces all three on each call.
     */
    Label label1;
    Label label2;
    Label label3;

    private UIFrameImpl screen;

    /**
     * Resets the overtake flag in GUserData each time the group is created.
     */
    public LeaderboardGroup(UIFrameImpl addTo){
        this.screen = addTo;//初始化父frame
        GUserData.getUserData().setOvertake(false);

    }

    private void initBottom() {
       // The bottom image is placed 600 px up, less the screen delta, and made untouchable so it
       // does not catch input meant for the actors under it.
       bottom=new Image(publicAtlas.findRegion("2"));
       this.addActor(bottom);
       bottom.setY(600- CommonUtils.getScreenDelta());
       bottom.setTouchable(Touchable.disabled);
    }

    private void initListGroup() {
        // The list is created on the first call and reused after that; clearing it keeps a rebuild
        // from adding rows twice.
        if(items==null){
            items = new ArrayList<FriendItem>();
        }
        items.clear();

        int start = 0;
        for (int i = start; i < RankingEndLessPlayer.friendCount(); i++) {
            // The loop index becomes the row's paiming, which the row uses both for its highlight
            // and for the cost it sets.
            items.add(new FriendItem( RankingEndLessPlayer.getFriend(i),i));
        }
        // Index 2 starts out selected. This matches the highlighted "51" background FriendItem
        // gives paiming 2, and the cost of 5 that initInfo sets on numtili. A list of fewer
        // rows, such as the empty one before the ranking arrives, selects nothing.
        if (RankingEndLessPlayer.friendCount() > 2) {
            GUserData.getUserData().setBePursue(RankingEndLessPlayer.getFriend(2));
            GUserData.getUserData().setBePursuePaiming(2);
        }

        // Any earlier list is detached first so that repeated builds do not stack lists on the
        // group.
        if(list!=null){
            list.remove();
        }

        // The height shrinks with the screen delta; with a delta of 0 it is 495 - 20 - 150 = 325
        // px.
        list = new SlidingList(440,495
                - CommonUtils.getScreenDelta() - 20- 150, -8, items);

        CoordTools.horizontalCenterTo(this, list);
        this.addActor(list);
        list.setY(185);

    }

    /**
     * Adds the frame images around the list and a yellow notice about the reward time. All three
     * images are made untouchable so that only the list and buttons receive input.
     */
    private void initTop() {

        //添加上部的框
        line= new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
        line.setHeight(430);
        this.addActor(line);


        Image image=new Image(publicAtlas.findRegion("kuang1"));//好友排名上边框
        image.setPosition(GMain.gameWidth()/2, 200, Align.center);

        Image image1 = new Image(atlasUI.findRegion("1"));
        image1.setPosition(GMain.gameWidth()/2+3, 163, Align.center);

        this.addActor(image);
        this.addActor(image1);

        image.setTouchable(Touchable.disabled);
        image1.setTouchable(Touchable.disabled);
        line.setTouchable(Touchable.disabled);

        Label textBitmap = CommonUtils.getTextBitmap("每晚8点发送奖励", Color.YELLOW, 0.8f);//添加提示信息
        CoordTools.locateTo(image1,textBitmap,135,25);
        this.addActor(textBitmap);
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
        // Mode and down image give this button a pressed state; the listener decides what happens
        // on release.
        btn = new SimpleButton(atlasUI.findRegion("5"))
                .setMode(1)
                .setDownImage(atlasUI.findRegion("6"))
                .create()
                .addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // Goes on only when energy covers the cost on screen. For example, with a
                        // cost of 5 and 4 energy, the energy purchase is opened instead of the
                        // bless page.
                        if(GUserData.getUserData().getEnergy()>= numtili.getNum()){
                            screen.setUI(MainUI.BLESSGROUP);
                        }else
                        {
                            UIFrameImpl.buyEnergy();
                        }
                        super.onClick(event);
                    }
                });
        this.addActor(btn);
        btn.setPosition(241, 693- CommonUtils.getScreenDelta());

        endlessShopbtn = new SimpleButton(atlasUI.findRegion("3"))
                .setMode(1)
                .setDownImage(atlasUI.findRegion("4"))
                .create()
                .addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                            // Switches to the shop page, resets the shop's timer data and asks the
                            // server for a refresh, all in one click.
                            screen.setUI(MainUI.ENDLESSSHOP);
                            EndLessShopGroup.SellItemDataUtil.initTime();

                        new NetUtil.Request().refreshWujing((byte) 0);

                        super.onClick(event);
                    }
                });
        this.addActor(endlessShopbtn);
        endlessShopbtn.setPosition(123, 690- CommonUtils.getScreenDelta());
    }

    @Override
    public void initConfig() {//主场景按钮
        super.initConfig();
        this.screen.getMessageBtn().setVisible(true);
        this.screen.getOptionBtn().setVisible(true);
        this.screen.getTreasureBtn().setVisible(true);
        if(!GMain.crossInterface.isNosdk()){
            this.screen.getVipBtn().setVisible(true);
        }
        this.screen.getpShop().setVisible(false);
        this.screen.getImgBottom().setVisible(false);
        this.screen.getShopBtn().setVisible(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * k is the first reward index to show. With k = 0 all three boxes appear; with k = 1 the
     * fragment box is skipped and only the other two appear. The three count labels are rebuilt
     * each time and initTip runs last.
     */
    public void initDrop(int k) {
        dropTable.clear();

        dropTable.row();
        // The award spec is parsed again on every pass and item i is taken from it, so the loop
        // expects at least three entries in the result.
        String[] ss = "RandomFragment@1,EndlessGoods@0@1,RandomEquipment@0".split(",");
        for (int i = k; i <3; i++) {
            Item item=(Item) GameAward.parseAward(ss).get(i);
            Icon icon = item.getIconCopy('s');
            // Each index gets its own box image in place of the item's default icon.
            switch (i) {
                case 0:
                    icon.setIcon(new TextureRegion(atlas.findRegion("suipianbaoxiang")));
                    break;
                case 1:
                    icon.setIcon(new TextureRegion(atlas.findRegion("bujibaoxiang")));
                    break;
                case 2:
                    icon.setIcon(new TextureRegion(atlas.findRegion("baoxiang")));
                    break;
            }

            icon.setCanShowDetail();
            dropTable.add(icon);
        }

        Array<Cell> cells = dropTable.getCells();
        for(Cell c:cells){
            // A negative pad pulls the icons closer than their natural size would place them.
            c.pad(-5);//更改图片间距
        }
        dropTable.pack();
        dropTable.layout();
        int height = cells.size;
        int width = cells.size;
        this.addActor(dropTable);
        // Old labels are removed first, since each row click calls this method again and would
        // otherwise stack copies.
        if(label1!=null){
            this.removeActor(label1);
        }
        if(label2!=null){
            this.removeActor(label2);
        }
        if(label3!=null){
            this.removeActor(label3);
        }


        label1 = CommonUtils.getTextBitmap("("+GUserData.getUserData().getFragmentBoxCount()+"/"+GUserData.getUserData().getFragmentBoxLimit()+")", Color.WHITE, 1.0f);
        this.addActor(label1);
        // The fragment count applies only to the first box, so its label shows only when that box
        // is shown.
        label1.setVisible(k==0);


        label2 = CommonUtils.getTextBitmap("("+GUserData.getUserData().getCapabilityCount()+"/"+GUserData.getUserData().getCapabilityBoxLimit()+")", Color.WHITE, 1.0f);
        this.addActor(label2);

        label3 = CommonUtils.getTextBitmap("("+GUserData.getUserData().getTreasureToday()+"/"+GUserData.getUserData().getEndlessBoxLimit()+")", Color.WHITE, 1.0f);
        this.addActor(label3);

        if(label1!=null){
            CoordTools.locateTo(dropTable, label1, 3, 60);
            // When the first box is hidden, the other two labels shift 97 px left to stay under
            // their boxes: label2 moves from x 100 to 3 and label3 from 196 to 99.
            CoordTools.locateTo(dropTable, label2, 100+(k == 0 ? 0 :-97), 60);
            CoordTools.locateTo(dropTable, label3, 196+(k == 0 ? 0 :-97), 60);
        }
        initTip();
    }




    @Override
    public void initFrame() {
        super.initFrame();

        // Both branches build the same panel and the same two-box reward table; the only
        // difference is that a set isBack flag is cleared here.
        if(!isBack){
            initInfo();
            initDrop(1);
        }else{
            isBack = false;
            initInfo();
            initDrop(1);
        }
        initListGroup();
        initTop();
        initBottom();
    }

    /**
     * Creates the info frame and the two number sprites, then anchors the reward table to the
     * frame. It must run before any click on the first button, whose handler reads numtili.
     */
    public void initInfo() {
        kuangImage=new Image(atlasUI.findRegion("7"));
        this.addActor(kuangImage);
        CoordTools.center(kuangImage);
        kuangImage.moveBy(0,180);//无尽排行个人信息

        int endLessRankNum = GUserData.getUserData().getEndLessRankNum();
        // The rank uses the digit atlas region "8", the same one as the cost and the row ranks.
        numPaiming1 = new GNumSprite(atlasUI.findRegion("8"),endLessRankNum , 0);
        numPaiming1.setAnchor(3);
        this.addActor(numPaiming1);
        CoordTools.locateTo(kuangImage, numPaiming1, 150, 20);

        // Starts at 5, matching the row at index 2 that initListGroup selects by default.
        numtili=new GNumSprite(atlasUI.findRegion("8"),5 , 0);
        numtili.setAnchor(3);
        CoordTools.locateTo(kuangImage, numtili, 410, 20);
        this.addActor(numtili);

        CoordTools.locateTo(kuangImage, dropTable, 130, 70);

        initTip();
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

        atlasUI = this.getTextureAtlas("ui/ui_ranking.pack");
        publicAtlas=CommonUtils.getPublicAtlas();
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranking.pack");
        atlas = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");


    }

    @Override
    public void initTeach() {
        // The two tutorial variants differ in step ids and rank rule. Without teach A it fires
        // from max rank 5 upward; with it, only at exactly 5. Each returns early once its step is
        // recorded, and both point at btn, so btn must already exist.
        if(!NetUtil.isTeachA()){
            //新手引导
            if(GUserData.getUserData().getMaxRank()>=5) {
                if (UITeach.hasTeach(19)) return;//无尽
                UITeach teach = new UITeach(18);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach13.get());
                teach.pointTo(btn);
                teach.end();
            }
        }else {
            if(GUserData.getUserData().getMaxRank()==5) {
                if (UITeach.hasTeach(6)) return;//无尽
                UITeach teach = new UITeach(5);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach13.get());
                teach.pointTo(btn);
                teach.end();
            }
        }
    }

    /**
     * Only in a nonzero endless mode, the tip image and particle are made once and then re-added
     * on each call. Re-adding moves them to the end of the child list, so they draw above the
     * labels initDrop has just added.
     */
    public void initTip() {//无尽开启
        if(GUserData.getUserData().getEndlessMode() != 0){
            if(activityImage == null){
            activityImage = new Image(CommonUtils.getPublicAtlas().findRegion("tip1"));
            CoordTools.horizontalCenter(activityImage);
            activityImage.setY(666);
            activitySprite = new GParticleSprite("activityTip/UI_server_light.px");
            CoordTools.centerTo(activityImage ,activitySprite );
            }
            this.addActor(activityImage);
            this.addActor(activitySprite);
        }
    }

    @Override
    public void whenRemove() {
    }

    /**
     * One ranking row: background, character icon, name, score, optional VIP badge and rank
     * number. Clicking the icon opens that player's info; clicking the row selects it.
     */
    class FriendItem extends SlidingList.SlidingItem {

        private GFriend data;
        private Image bg;
        private Image imgIcon;
        private Label name;
        private Label score;
        private Image vipLvl;
        /**
         * Replaced in the constructor by the player's VIP level, so the 6 here is never used for
         * the badge.
         */
        private int viplvlNum=6;
        private int paiming;
        private Actor numPaiming;
        private Equip item;

        public FriendItem(RankingEndLessPlayer data,int paiming) {
            this.paiming=paiming;
            this.data = data;
            bg = new Image(atlasUI.findRegion("50"));
            // The row at index 2 starts with the highlighted background to match the default
            // selection.
            if(paiming==2){
                bg = new Image(atlasUI.findRegion("51"));
            }
            CommonUtils.fill(this, bg);
            this.addActor(bg);

            imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
            imgIcon.setScale(0.5f);
            imgIcon.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Clicks are ignored while the list is being dragged, so scrolling does not
                    // open a profile.
                    if(!list.isMove()){
                        PlayerinfoGroup group = new PlayerinfoGroup(data,0);
                        GStage.addToLayer(GLayer.top, group);
                        super.clicked(event, x, y);
                    }
                }

            });
            this.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Selection first resets every row to the normal background, so only one row
                    // is highlighted. It then sets the cost and reward table for this row: index 0
                    // gives a cost of 10 and all three boxes, any other row gives 5 and two boxes.
                    if(!list.isMove()){
                        for (int i = 0; i < items.size(); i++) {

                            items.get(i).setBg(new TextureRegionDrawable(atlasUI.findRegion("50")));
                        }
                        setBg(new TextureRegionDrawable(atlasUI.findRegion("51")));
                        numtili.setNum(paiming == 0 ? 10: 5);
                        initDrop(paiming == 0 ? 0 : 1);
                        GUserData.getUserData().setBePursue(data);//选中好友
                        GUserData.getUserData().setBePursuePaiming(paiming);
                        super.clicked(event, x, y);
                    }
                }

            });


            this.addActor(imgIcon);

            name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1f);
            this.addActor(name);
            score = CommonUtils.getTextBitmap("分数："+data.getHighScore(), Color.YELLOW, 0.9f);
            viplvlNum=data.getVipLvl();
            // A level from 1 to 5 gets badge "88", above 5 gets "99", and 0 or less gets no badge,
            // so vipLvl can stay null.
            if(viplvlNum>0&&viplvlNum<=5){
                vipLvl=new Image(atlasUI.findRegion("88"));
            }
            if(viplvlNum>5){
                vipLvl=new Image(atlasUI.findRegion("99"));
            }

            this.addActor(score);
            if(vipLvl!=null) {
                this.addActor(vipLvl);
                // Levels up to 5 (the small badge) sit 16 px further right, e.g. level 3 at x 336
                // and level 6 at x 320.
                vipLvl.setPosition(320+(viplvlNum > 5 ? 0:16), 18);
            }
            // Shows the entry's endless rank from the data, not the row index.
            numPaiming=new GNumSprite(atlasUI.findRegion("8"), data.getEndrank(), 0);
            ((GNumSprite)numPaiming).setAnchor(3);
            numPaiming.setPosition(54,30);
            this.addActor(numPaiming);


            imgIcon.setPosition(92, 15);
            name.setPosition(230, 27, Align.center);
            score.setPosition(181, 53);
            initParticle();
        }


        public Image getBg() {
            return bg;
        }

        public void setBg(Drawable drawable) {
            bg.setDrawable(drawable);
        }

        /**
         * Called at the end of the constructor; its body is empty.
         */
        private void initParticle() {
        }

    }
}
