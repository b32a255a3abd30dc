/*
 * Builds the modal panel for one story stage: a dimming mask, a background and layout picked by
 * the stage type, labels for enemy power, energy cost, remaining attempts and intro, a star row or
 * new-stage badge, the drop icons, and attack, sweep and close buttons. The constructor loads the
 * atlas, then create(rankInfo) builds everything in a fixed order: mask, setType (which creates
 * the buttons, labels and any boss animation), drop table, particles. The sweep button runs a
 * chain of checks, sends a network request, and on status 200 shows the nested WipeoutUI overlay
 * and refreshes the card count and remaining-attempts labels. Closing unloads any boss animation
 * and fades the panel out.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.RankInfo;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;

public class RankInfoGroup extends Group  {
    /**
     * Overlay shown after a successful sweep, sized 480x204 so that 240,102 is its centre. The
     * first particle plays at once; after 1.38 seconds the second particle appears and the item
     * icons and gold label are added again so they draw above it. Clicking the mask closes the
     * overlay.
     */
    static public class WipeoutUI extends ManageGroup{
        private Array<Item> items;
        private int gold;
        //特效
        private GParticleSprite p1;
        private GParticleSprite p2;

        /**
         * Kept as a field because the mask is also handed to the top layer, so the click handler
         * must remove it separately from the panel.
         */
        private Actor mask;
        public WipeoutUI(Array<Item> items,int gold){
            this.items=items;
            this.gold=gold;
            setBounds(0,0,480,204);
            initMask();
            initUI();
        }
        private void initMask(){
            mask = CommonUtils.createImgMask(0.5f);
            addActor(mask);
            GStage.addToLayer(GLayer.top,mask);

            mask.setTouchable(Touchable.enabled);
            // Removes the mask and then this panel; calling super keeps ClickListener's normal
            // click handling.
            mask.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mask.remove();
                    remove();
                    super.clicked(event, x, y);
                }
            });
        }
        private void initUI(){
            final Group group=new ManageGroup();
            final Label goldNum = CommonUtils.getTextBitmap("X"+gold,Color.WHITE,1f);
            p1 = GData.getNewParticleSprite("UI41_XuanGuan_saodang");
            p2 =GData.getNewParticleSprite("UI41_XuanGuan_saodang01");
            addActor(p1);
            p1.setPosition(240,102);
            // The custom action runs once when the delay ends (returning true marks it finished).
            // Re-adding group and goldNum after p2 moves them to the end of the child list, so
            // they are drawn on top of the second effect.
            addAction(Actions.sequence(Actions.delay(1.38f), new Action() {
                @Override
                public boolean act(float delta) {
                    addActor(p2);
                    p2.setPosition(240,102);
                    addActor(group);
                    addActor(goldNum);
                    return true;
                }
            }));

            // Icons and gold are also shown right away, under the first effect, before the delayed
            // re-add.
            addActor(group);
            for(int i=0;i<items.size;i++){
                Icon icon= items.get(i).getIcon('M');
                // Each icon steps 91 units along x: icons 0, 1 and 2 start at 0, 91 and 182.
                icon.setPosition(i*(75+16),0);
                group.addActor(icon);
            }

            // Width is size*81 plus 10 per gap, so three items give 243+20 = 263; centring at
            // 240,58 relies on this width.
            group.setWidth(items.size*(75+6)+(items.size-1)*10);
            group.setPosition(240,58, Align.center);

            addActor(goldNum);
            goldNum.setPosition(215,29);
        }
    }

    /*******************************************************************************************/
    /** 关卡信息显示组建
     */

    private RankInfo rankInfo;
    /**
     * Created with the field and filled once in setDropTable.
     */
    private Table dropTable=new Table();
    /**
     * Stage type 1, 2 or 3; it indexes the three-entry arrays below through type-1, so any other
     * value fails there. Types 2 and 3 also load a boss animation.
     */
    private int type;
    private int rank;

    /**
     * Only assigned for type 3, where the boss is drawn inside a clipping group.
     */
    private Actor animBoss;//boss动画。因为显示的时候需要动态加载。

    private GParticleSprite pAttack;//出击按钮
    private GParticleSprite pTitle;

    private Image imgBg;
    private SimpleButton btnAttack,btnClose;
    private SimpleButton btnKillPass;

    private Image starBg,newRank;

    private Label title,enemyPowerL,usePowerL,leftTimeL,rankIntroL;
    private Label numKillCord;

    private TextureAtlas ATLASRankInfo;
    /**
     * The three arrays below are indexed by type-1 to pick the background region, close-button
     * region and title particle.
     */
    private String[] bgs={"4","3","5"};
    private String[] closes={"002","001","003"};
    private String[] titleRes={"ui_xuanguan_Kuang_Lan","ui_xuanguan_Kuang_Huang","ui_xuanguan_Kuang_Hong"};
    /**
     * Set only for types 2 and 3; stays null otherwise, so the close handler skips unloading.
     */
    private String bossName;
    /**
     * True when the enemy power is above the player's power; read through isLow.
     */
    private boolean low;
    /*******************************************************************************************/
    /*初始化*/

    public RankInfoGroup(){
        // The atlas must be ready before create, because setType looks up every region in it.
        initRes();
    }
    /**
     * Order matters: setType creates imgBg and btnAttack, which setDropTable and initParticles
     * position against, so they must run after it. The mask is added first so it draws below
     * everything else.
     */
    public RankInfoGroup create(RankInfo rankInfo){
        this.rankInfo=rankInfo;
        rank=rankInfo.getRankNum();
        type=rankInfo.getType();
        setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        setMask();
        setType();
        setDropTable();

       initParticles();
        return this;
    }
    private void initParticles(){
        pAttack = GData.getNewParticleSprite("UI_XinXi_AnNiuChuJi");
        // Ties the attack-button particle to btnAttack with no offset.
        CommonUtils.setParticleState(btnAttack, pAttack, 0, 0);
        addActor(pAttack);

        //标题粒子
        pTitle = GData.getNewParticleSprite(titleRes[type - 1]);
        // Uses the same -50 y offset as the background shift in setType.
        CommonUtils.setParticleState(this, pTitle, 0, -50);
        addActor(pTitle);
    }
    private void initRes(){
        ATLASRankInfo= GAssetsManager.getTextureAtlas("ui/ui_rankinfo.pack");
        // Registers the atlas for disposal at the end rather than freeing it here.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_rankinfo.pack");//脱离使用
    }
    private void setDropTable(){
        // Starts a row so all drop icons sit on one line.
        dropTable.row();

        for(int i=0;i<rankInfo.getDrops().size;i++){
            dropTable.add(rankInfo.getDrops().get(i).getIconCopy('s'));
        }
        //icon间距
        for (Cell cell : dropTable.getCells()) {
            // A negative pad of -28 on each side pulls neighbouring icons together so they overlap
            // the cells' default spacing.
            cell.pad(-28);
        }

        // pack then layout so the table's size is known before it is positioned on the background.
        dropTable.pack();
        dropTable.layout();

        //一般位置
        CoordTools.locateTo(imgBg, dropTable, 154, 156);

        // The type 3 background has a different slot for drops, so this overrides the general
        // position.
        if(type==3){
            CoordTools.locateTo(imgBg, dropTable, 281, 214);
        }

        addActor(dropTable);
    }
    private void setMask(){
        Actor actor= CommonUtils.createImgMask(0.7f);

        // Stretched over the whole screen, behind the panel.
        CommonUtils.fullScreen(actor);
        addActor(actor);
    }
    private void setType() {
        int i;
        imgBg=new Image(ATLASRankInfo.findRegion(bgs[type-1]));
        addActor(imgBg);
        CoordTools.center(imgBg);
        // Shifts the background 50 units along negative y; the title particle uses the same
        // offset.
        imgBg.moveBy(0,-50);

        //按钮初始化

        btnClose=new SimpleButton(ATLASRankInfo.findRegion(closes[type-1])).addListener(new BtnClickAdapter(){
            @Override
            public void onClick(InputEvent event) {
                //卸载动画
                if (bossName!=null) {

                    GData.unloadAnimation(bossName);
                    GData.unloadAnimationParticles(bossName);
                }

                setOutAction();
                SoundManager.sure();
            }
        }).create();
        //出击按钮
        setBtnAttack(new SimpleButton(ATLASRankInfo.findRegion("11")).setMode(1)
                .setDownImage(ATLASRankInfo.findRegion("12")).create());

        //信息初始化
        String enemyPowerStr = rankInfo.getEnemyPower() + "";
        String energyFeeStr = rankInfo.getEnergyFee() + "";
        String intro = rankInfo.getIntro();

        title = CommonUtils.getTextBitmap("第"+rank+"关："+rankInfo.getName(), Color.WHITE, 1f);

        //boss战力和己方战力比较:红为低，白为高
        if (rankInfo.getEnemyPower() > GUserData.getUserData().getPower()) {

            enemyPowerL = CommonUtils.getTextBitmap(enemyPowerStr, Color.RED, 0.8f);
            low=true;//玩家战斗力低
        } else {
            enemyPowerL = CommonUtils.getTextBitmap(enemyPowerStr, Color.WHITE, 0.8f);
            low=false;
        }

        usePowerL = CommonUtils.getTextBitmap(energyFeeStr, Color.YELLOW, 0.8f);

        // -1 means no limit and shows the unlimited text. A count of 0 is wrapped in colour
        // markup, giving "[RED]0[]次" so the number shows red; 3 gives "3次".
        if (rankInfo.getTimeLeft() != -1) {
            //红色代表0
            leftTimeL = CommonUtils.getTextBitmap((rankInfo.getTimeLeft() != 0 ? "" : "[RED]") +  rankInfo.getTimeLeft() + (rankInfo.getTimeLeft() != 0 ? "次" : "[]次"), Color.WHITE, 0.8f);
        } else
            leftTimeL = CommonUtils.getTextBitmap("无限制", Color.WHITE, 0.85f);

        rankIntroL=CommonUtils.getTextBitmap(intro, Color.WHITE, 0.85f);

        rankIntroL.setBounds(0, 0, 260, 50);
        // 10 is Align.top (2) plus Align.left (8), so the intro wraps from the top-left corner.
        rankIntroL.setAlignment(10);

        // Added after imgBg so all these widgets draw above the background.
        addActor(btnAttack);
        addActor(title);
        addActor(enemyPowerL);
        addActor(usePowerL);
        addActor(leftTimeL);
        addActor(rankIntroL);
        addActor(btnClose);

        //扫荡
        btnKillPass=new SimpleButton(ATLASRankInfo.findRegion("23")).setMode(1)
                .setDownImage(ATLASRankInfo.findRegion("22")).addListener(new BtnClickAdapter()
        {
            @Override
            public void onClick(InputEvent event) {
                // Checks in order: progress past stage 24, enough energy, three stars, attempts
                // left, room in the bag, and at least one sweep card. Each failing check shows a
                // toast or opens a purchase flow, and only when all pass is a request sent.
                final GUserData userData=GUserData.getUserData();
                //开启条件，24关后
                if(userData.getMaxRank()>24){
                    if(userData.getEnergy()>=rankInfo.getEnergyFee()){
                        if(rankInfo.getStarNum()==3){
                            // -1 counts as unlimited, so it passes just like a positive count.
                            if(rankInfo.getTimeLeft()==-1||rankInfo.getTimeLeft()>0){
                                if(!userData.isBagFull()){
                                    //剩余次数够
                                    if(userData.getKillCardNum()>=1){//扫荡卡够
                                        NetUtil.Request request = new NetUtil.Request();
                                        request.storyWipeout((byte)(rankInfo.getRankNum()));

                                        request.addListener(new NetUtil.RequestListener() {
                                            @Override
                                            public void response(int statuCode) {
                                                // Only status 200 counts as success; any other code
                                                // goes straight to the base handler.
                                                if(statuCode==200){
                                                    GSound.playSound("saodang");
                                                    WipeoutUI ui=new WipeoutUI(GPlayData.getRankPassAward(),GPlayData.getRankPassGold());
                                                    ui.setPosition(0,300);
                                                    GStage.addToLayer(GLayer.top,ui);
                                                    //刷新
                                                    GUserData.getUserData().setRankInfo(rankInfo.getRankNum());
                                                    numKillCord.setText("x"+GUserData.getUserData().getKillCardNum());
                                                    if(rankInfo.getTimeLeft()!=-1){
                                                        leftTimeL.setText( (rankInfo.getTimeLeft() != 0 ? "" : "[RED]") + rankInfo.getTimeLeft() + (rankInfo.getTimeLeft() != 0 ? "次" : "[]次"));
                                                    }else
                                                        leftTimeL.setText("无限制");
                                                    CommonUtils.showBlackShopTip();
                                                }
                                                super.response(statuCode);
                                            }

                                        });

                                    }else {
                                        CommonUtils.toast("█扫荡卡不足", Color.WHITE, 1f);
                                    }
                                }else{
                                    NetUtil.buyExpandDepot(309);
                                }
                            }else{
                                CommonUtils.toast("剩余挑战次数不足", Color.WHITE, 1f);
                            }
                        }else{
                            CommonUtils.toast("不到三星，无法扫荡", Color.WHITE, 1f);
                        }
                    }else{
                        UIFrameImpl.buyEnergy();
                    }
                }else{
                    CommonUtils.toast("24关后开启扫荡", Color.WHITE, 1f);
                }
            }
        }).create();

        //剩余的扫荡卡
        numKillCord=CommonUtils.getTextBitmap("x" + GUserData.getUserData().getKillCardNum(), Color.YELLOW, 0.7f);
        addActor(btnKillPass);
        addActor(numKillCord);

        //无，三,二,一
        starBg=new Image(ATLASRankInfo.findRegion("sanxing"));
        addActor(starBg);

        newRank=new Image(ATLASRankInfo.findRegion("10"));
        addActor(newRank);

        // Three star images; any at an index not below the star count are made transparent. With 2
        // stars, images 0 and 1 show and image 2 is invisible.
        Image[] images=new Image[3];
        for(i=0;i<images.length;i++) {
            images[i] = new Image(ATLASRankInfo.findRegion("2"));
            addActor(images[i]);

            if(i>=rankInfo.getStarNum() ) {
                //透明
                CommonUtils.setAlpha(images[i],0f);
            }
        }

        //最新一关都是空
        if(rank!=GUserData.getUserData().getMaxRank()){
            starBg.setVisible(true);
            newRank.setVisible(false);
            for( Image image : images){
                image.setVisible(true);
            }
        }else{
            starBg.setVisible(false);
            newRank.setVisible(true);
            for( Image image : images){
                image.setVisible(false);
            }
        }
        // Offsets are relative to the background of each type. Types 1 and 2 differ only in the
        // close button x (319 vs 316) and the card count y (316 vs 311); type 3 uses a larger
        // layout.
        switch (type){
            case 1:
                CoordTools.locateTo(imgBg,title,35,25);
                CoordTools.locateTo(imgBg,btnClose,319,14);
                CoordTools.locateTo(imgBg, enemyPowerL,124,66);
                CoordTools.locateTo(imgBg, usePowerL,124,88);
                CoordTools.locateTo(imgBg, leftTimeL,124,108);
                CoordTools.locateTo(imgBg, rankIntroL,120,216);
                CoordTools.locateTo(imgBg, btnAttack,122,267);
                CoordTools.locateTo(imgBg, btnKillPass,296,269);
                CoordTools.locateTo(imgBg, numKillCord,335,316);
                CoordTools.locateTo(imgBg, starBg,194,19);
                CoordTools.locateTo(imgBg, newRank,194,13);

                for(i=0;i<images.length;i++){
                    CoordTools.locateTo(imgBg,images[i],189+i*25,14);
                }
                break;
            case 2://大
                CoordTools.locateTo(imgBg,title,35,25);
                CoordTools.locateTo(imgBg,btnClose,316,14);
                CoordTools.locateTo(imgBg, enemyPowerL,124,66);
                CoordTools.locateTo(imgBg, usePowerL,124,88);
                CoordTools.locateTo(imgBg, leftTimeL,124,108);
                CoordTools.locateTo(imgBg, rankIntroL,120,216);
                CoordTools.locateTo(imgBg, btnAttack,122,267);
                CoordTools.locateTo(imgBg, btnKillPass,296,269);
                CoordTools.locateTo(imgBg, numKillCord,335,311);
                CoordTools.locateTo(imgBg, starBg,194,19);
                CoordTools.locateTo(imgBg, newRank,194,13);

                for(i=0;i<images.length;i++){
                    CoordTools.locateTo(imgBg,images[i],189+i*25,14);
                }
                //大boss型
                bossName=EquipRankGroup.BossInfo.bossInfo.get(rankInfo.getBossId()).getAnim();

                GData.loadAnimationBin(bossName);
                GData.loadAnimationParticles(bossName);
                GData.initAnimationParticles(bossName);

                // Forces loading to finish before continuing, so the animation is usable straight
                // away.
                GAssetsManager.finishLoading();//加载完成
                break;
            case 3:

                //加载动画
                GClipGroup group=new GClipGroup();
                group.setBounds(0,0,190,210);

                bossName=EquipRankGroup.BossInfo.bossInfo.get(rankInfo.getBossId()).getAnim();
                GData.loadAnimationBin(bossName);
                GData.loadAnimationParticles(bossName);
                GData.initAnimationParticles(bossName);

                GAssetsManager.finishLoading();//加载完成

                // Plays the "stand2" animation at 0.6 scale, positioned near the middle of the
                // clip area.
                animBoss=new GSimpleAnimation(bossName,"stand2");
                animBoss.setScale(0.6f);

                //动画组建必须包含在一个组件中，以达到裁剪的效果。
                group.setCenterPosition(162,313);//162,313 .刚好填充。
                animBoss.setPosition(95,105);

                group.setClipArea(0,0,190,210);

                addActor(group);
                group.addActor(animBoss);

                CoordTools.locateTo(imgBg,title,43,27);
                CoordTools.locateTo(imgBg,btnClose,362,17);
                CoordTools.locateTo(imgBg, enemyPowerL,344,90);
                CoordTools.locateTo(imgBg, usePowerL,330,111);
                CoordTools.locateTo(imgBg, leftTimeL,330,131);
                CoordTools.locateTo(imgBg, rankIntroL,144,332);
                CoordTools.locateTo(imgBg, btnAttack,147,377);
                CoordTools.locateTo(imgBg, btnKillPass,345,377);
                CoordTools.locateTo(imgBg, numKillCord,380,423);
                CoordTools.locateTo(imgBg, starBg,194,19);
                CoordTools.locateTo(imgBg, newRank,194,13);

                for(i=0;i<images.length;i++){
                    CoordTools.locateTo(imgBg,images[i],189+i*25,14);
                }
                break;
        }

    }
    /*******************************************************************************************/
    /*get set*/
    public SimpleButton getBtnAttack() {
        // Returns the attack button created in setType; null before create has run.
        return btnAttack;
    }

    /**
     * 新手引导
     */
    public void initTeach(){
        // The guide shown depends on the teach mode and the player's max rank. Each guide with an
        // id returns early if hasTeach reports it already done. In the second mode, max rank 1
        // uses id -1, skips that check and shows the teach43 text beside the attack button.
        if(NetUtil.isTeachA()){

            if(GUserData.getUserData().getMaxRank()==2){
                if(UITeach.hasTeach(0))return;

                UITeach teach=new UITeach(0);
                teach.begin();
                teach.delay(0.4f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();

            }
            if(GUserData.getUserData().getMaxRank()==3){

                if(UITeach.hasTeach(2))return;
                UITeach teach=new UITeach(2);
                teach.begin();
                teach.delay(0.4f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();
            }
        }else{
            if(GUserData.getUserData().getMaxRank()==1){

                UITeach teach=new UITeach(-1);
                teach.begin();
                teach.delay(0.2f);
                teach.blackBg();

                teach.pointTo(btnAttack,true,0, GStrRes.teach43.get(),0);
                teach.end();
            }
            if(GUserData.getUserData().getMaxRank()==2){

                if(UITeach.hasTeach(12))return;

                UITeach teach=new UITeach(12);
                teach.begin();
                teach.delay(0.2f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();

            }
            if(GUserData.getUserData().getMaxRank()==3){

                if(UITeach.hasTeach(15))return;

                UITeach teach=new UITeach(15);
                teach.begin();
                teach.delay(0.4f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();
            }
        }
    }
    /**
     * Valid only after create, which sets it while building the enemy power label.
     */
    public boolean isLow() {
        return low;
    }

    /**
     * Starts fully transparent and fades in over 0.3 seconds; returns this so it can be chained
     * after create.
     */
    public RankInfoGroup setAction() {
        CommonUtils.setAlpha(this,0);
        addAction(Actions.alpha(1, 0.3f));
        return this;
    }

    /**
     * Called from setType when the attack button is built.
     */
    public void setBtnAttack(SimpleButton btnAttack) {
        this.btnAttack = btnAttack;
    }

    /**
     * Forces alpha to 1 first so the fade always starts from opaque, then fades out over 0.3
     * seconds and removes the panel from its parent.
     */
    public void setOutAction(){
        //退出动画
        CommonUtils.setAlpha(this,1);
        addAction(Actions.sequence(
                        Actions.alpha(0, 0.3f),
                        Actions.removeActor()
                )
        );
    }
}
