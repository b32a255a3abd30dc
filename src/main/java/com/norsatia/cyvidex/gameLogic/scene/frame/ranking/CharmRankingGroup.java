/*
 * Shows the charm ranking panel. It first requests the charm player list from the server, and only
 * on a 200 reply updates the shared rank number in RankMainGroup and builds a scrolling list with
 * one CharmPlayerItem per friend from CharmPlayer. A row shows the rank medal or number, the
 * character icon, the name, the score and a VIP badge; tapping the icon opens the player's info
 * panel on the top layer. The TaskUI row type lays out a task's award, title and description, and
 * a successful claim through it rebuilds the charm list. Rows read the outer atlas and list
 * fields.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.GPolygonTextureSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.CharmPlayer;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.PlayerinfoGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class CharmRankingGroup extends ManageGroup{

    private Array<GTask> tasks;
    private Array<GTask> temptasks;
    private TextureAtlas atlas;

    private SlidingList list;

    /**
     * Kept across rebuilds and cleared each time, so the same list object always holds the current
     * rows.
     */
    public ArrayList<CharmPlayerItem> items;

    /**
     * The list appears only after the request succeeds; when it fails the group stays empty.
     */
    public CharmRankingGroup(TextureAtlas loadingAtlas, float width, float height) {
        this.atlas = loadingAtlas;
        setBounds(0,0,width, height);
        initFriendList();
    }

    private void initFriendList(){
        NetUtil.Request request = new NetUtil.Request();
        request.getCharmPlayerList();
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int code) {
                if (code == 200) {

                    // A rank of -1 is displayed as 100 with the jiahao marker made visible; any
                    // other rank is shown as is.
                    RankMainGroup.paimingGNumSprite.setNum(GUserData.getUserData().getCharmRankNum());
                    if(RankMainGroup.paimingGNumSprite.getNum() == -1){
                        RankMainGroup.paimingGNumSprite.setNum(100);
                        RankMainGroup.jiahao.setVisible(true);
                    }
                    RankMainGroup.paimingGNumSprite.setVisible(true);

                    initList();
                }
                super.response(code);
            }
        });
    }

    /**
     * initFriendRank runs before friendCount and getFriend are read, and each friend's position i
     * is passed on as its zero-based rank.
     */
    private void initList(){
        if(items == null){
            items = new ArrayList<CharmPlayerItem>();
        }
        items.clear();
        CharmPlayer.initFriendRank();
        for(int i = 0; i < CharmPlayer.friendCount(); i++){
            items.add(new CharmPlayerItem(CharmPlayer.getFriend(i), i));
        }

        if(list != null){
            list.remove();
        }

        // A fixed 440 by 465 list with rows overlapping by 8 px, centred horizontally and moved 18
        // px below the group's bottom edge.
        list = new SlidingList(440f,465f, -8f, items);
        CoordTools.horizontalCenterTo(this,list);
        addActor(list);
        list.setY(-18f);
    }

    /**
     * Only drops references; the attached actors are not removed.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }

    class CharmPlayerItem extends SlidingList.SlidingItem{

        private Equip item;

        private Image bg;
        private Image imgIcon;
        private Label name;
        private Label score;

        private int viplvlNum =0;
        private int paiming;
        private Actor numPaiming;

        private Image vipLvl;
        private CharmPlayer data;

        /**
         * paiming is zero-based: 0 is first place.
         */
        public CharmPlayerItem(final CharmPlayer data, int paiming){
            this.paiming = paiming;
            this.data = data;
            bg = new Image(atlas.findRegion("50"));
            CommonUtils.fill(this, bg);
            addActor(bg);

            imgIcon = CommonUtils.getCharctorIcon(0,data.getCharacterId());
            imgIcon.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Taps made while the list is scrolling do not open the info panel.
                    if(!list.isMove()){
                        PlayerinfoGroup pif = new PlayerinfoGroup(data, 0);
                        GStage.addToLayer(GLayer.top, pif);
                        super.clicked(event, x, y);
                    }
                }
            });

            addActor(imgIcon);

            name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE,1.0f);
            addActor(name);

            // The displayed value is getRmb() times 10: 25 shows as 250.
            score = CommonUtils.getTextBitmap("财富值："+data.getRmb()*10, Color.YELLOW,0.9f);
            viplvlNum = data.getVipLvl();
            // VIP 0 or below gets no badge, 1 to 5 uses region "88", and above 5 uses region "99".
            if(viplvlNum >0 && viplvlNum <= 5)
            {
                vipLvl = new Image(atlas.findRegion("88"));
            }
            if(viplvlNum >5)
            {
                vipLvl = new Image(atlas.findRegion("99"));
            }
            if(vipLvl !=null)
            {
                addActor(vipLvl);
                // Levels up to 5 (the small badge) are shifted 12 px right: level 3 is at x = 332,
                // levels above 5 at x = 320.
                vipLvl.setPosition(320 + (viplvlNum >5?0:12),18);
            }

            addActor(score);

            // Places 1 to 3 (paiming 0 to 2) use "rank" regions 13, 14 and 15, so paiming 1 picks
            // 14. Lower places get a number sprite with paiming + 1, so paiming 3 shows 4.
            if(paiming+1<=3) {
                byte[] indexs = new byte[]{13, 14, 15};
                numPaiming = new Image(atlas.findRegion("rank", indexs[paiming]));
                numPaiming.setPosition(25, 18);
            }else{
                numPaiming = new GNumSprite(atlas.findRegion("8"),paiming + 1, 0);
                ((GNumSprite)numPaiming).setAnchor(3);
                numPaiming.setPosition(54, 30);
            }

            addActor(numPaiming);

            imgIcon.setPosition(92, 15);
            // The name is centred on this point instead of anchored at its corner.
            name.setPosition(230, 27, Align.center);
            score.setPosition(181,53);

            initParticle();

        }

        private void initParticle(){
        }

        public Image getBg() {
            return bg;
        }

        public void setBg(Drawable drawable) {
            bg.setDrawable(drawable);
        }
    }


    /**
     * A row for one GTask with an award icon, a title and a description. A successful claim
     * animates or marks the row done, then shows the awarded items and rebuilds the charm list.
     */
    class TaskUI extends SlidingList.SlidingItem{

        private GTask task;
        private Image bg;
        private Label title;
        private Label discription;
        private Label txt1;

        public SimpleButton btnGet;
        private Image hasComplete;
        private GPolygonTextureSprite pt;

        private CircleProgress circle;
        private GNumSprite progreNum;
        private Image circlebg;
        private int index;




        public TaskUI(GTask task){
            this.task = task;
            initUI();
        }

        /**
         * Sends CompleteTask for the task id; everything else happens in the listener.
         */
        private void getAwards(){
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if(code == 200){

                        // While the task is still unfinished, the row slides 300 px left and fades
                        // out over 0.2 s, redraws, jumps 600 px right, then slides 300 px left and
                        // fades in. From x that goes x-300, x+300, then back to x.
                        if(!task.isFinish())
                        {
                            addAction(
                                    Actions.sequence(
                                            Actions.parallel(Actions.alpha(0f,0.2f), Actions.moveBy(-300f,0f,0.2f)),
                                            new Action(){
                                                @Override
                                                public boolean act(float delta) {
                                                    updateUI();
                                                    moveBy(600f, 0f);
                                                    return true;
                                                }
                                            },
                                            Actions.parallel(Actions.alpha(1f,0.2f),Actions.moveBy(-300f,0f,0.2f))
                                    )
                            );

                        }else {
                            hasComplete.setVisible(true);
                            btnGet.setVisible(false);
                        }

                        CommonUtils.toastAward(GameAward.getAwardItems());
                        // Rebuilds the charm rows from the CharmPlayer data already held, without
                        // a new server request.
                        CharmRankingGroup.this.initList();
                    }
                    // Called for every reply code.
                    super.response(code);
                }
            });
        }

        /**
         * Rebuilds the background, icon and texts from the current task; updateUI reuses it after
         * clearing the children.
         */
        private void initUI(){
            bg = new Image(atlas.findRegion("50"));
            addActor(bg);
            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });

            CommonUtils.fill(this,bg);

            Item awardsItem = task.getAwardsItem();
            Icon iconCopy = awardsItem.getIconCopy('l');
            iconCopy.setScale(0.64f);
            iconCopy.setPosition(23,12);
            iconCopy.setCanShowDetail();
            // Item types 4, 5 and 6 also show a quantity on the icon.
            if (awardsItem.getItemType() == 4 || awardsItem.getItemType() == 6 || awardsItem.getItemType() == 5) {
                iconCopy.showNum(true);
            }

            addActor(iconCopy);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1.0f);
            addActor(title);
            title.setPosition(118,16);


            // Fixed label at x 103 before the description, which starts at x 151.
            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0),0.8f);
            txt1.setPosition(103,43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            addActor(discription);
            discription.setPosition(151,43);

        }

        /**
         * Clears all children and rebuilds them, so the label and icon fields point to new actors
         * afterwards.
         */
        private void updateUI(){
            clearChildren();
            initUI();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public int getIndex() {
            return index;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }
}
