/*
 * Builds a scrolling list of VIP reward task rows from GTask.getVipTask((byte) 6). Each TaskUI row
 * shows the award icon, title and description, plus one of four states: a progress circle, a claim
 * button, a rank-jump button or a completed mark. Claiming sends CompleteTask. On a 200 reply the
 * row either animates and redraws or shows as done, the login main group data is refreshed and
 * initList rebuilds every row. Rows read the outer atlas and list fields, so both must be set
 * before rows are built and while they are tapped.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.GPolygonTextureSprite;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class VipRewordGroup extends ManageGroup{

    /**
     * Refetched on every initList call, so rows always reflect the latest task data.
     */
    private Array<GTask> tasks;
    private Array<GTask> temptasks;
    private TextureAtlas atlas;

    private SlidingList list;
    /**
     * Rows in display order, handed to the SlidingList; getItems reads the first of them.
     */
    public ArrayList<SlidingList.SlidingItem> items;

    private UIFrameImpl screen;

    /**
     * Picks the row order in initList: true goes through kbzRiChange, false keeps the order of
     * tasks.
     */
    boolean isKbz = true;

    public static int isGetPoint24 = 0;


    /**
     * atlas is assigned before initList, because every TaskUI built there loads its regions from
     * it.
     */
    public VipRewordGroup(UIFrameImpl screen, TextureAtlas loadingAtlas, float width, float height) {
        this.atlas = loadingAtlas;
        setBounds(0,0,width, height);
        this.screen = screen;
        initList();
        initTeach();
    }

    /**
     * Runs from the constructor and again after every successful claim, replacing all rows with
     * freshly built ones.
     */
    private void initList() {
        // The previous list is detached first, so a rebuild never leaves two lists stacked in the
        // group.
        if(list != null){
            list.remove();
        }
        items = new ArrayList<SlidingList.SlidingItem>();
        tasks = GTask.getVipTask((byte) 6);



        if(!isKbz) {
            for (int i = 0; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI ui = new TaskUI(task);
                items.add(ui);
                // In this branch the stored index equals the display position.
                ui.setIndex(i);
            }
        }else{
            kbzRiChange(items);
        }
        // The list fills the group with no gap between rows and is centred after it is added.
        list = new SlidingList(getWidth(), getHeight(), 0f, items);
        addActor(list);
        CoordTools.centerTo(this, list);

    }

    /**
     * Only drops references; the actors stay attached to the group.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }

    /**
     * Needs at least one row, or items.get(0) throws. In kbz order the first row is the first
     * claimable task when one exists, and every row has a btnGet because initState always creates
     * it.
     */
    public SimpleButton getItems() {
        return ((TaskUI) items.get(0)).getBtnGet();
    }

    class TaskUI extends SlidingList.SlidingItem{

        private GTask task;
        private Image bg;
        private Label title;
        private Label discription;
        private Label txt1;

        public SimpleButton btnGet;
        private Image hasComplete;
        private Image goRankSelecter;
        private GPolygonTextureSprite pt;

        private CircleProgress circle;
        private GNumSprite progreNum;
        private Image circlebg;
        private int index;
        /**
         * Copied from task.getLink(). -1 means no rank button; any other value shows the gorank
         * button where the progress display would be.
         */
        private int link;

        public TaskUI(GTask task){
            this.task = task;
            initUI();
        }

        /**
         * Sends CompleteTask for this task's id; the result is handled only in the listener.
         */
        private void getAwards(){
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if(code == 200){

                        // A task that is still unfinished after a claim slides 300 px left while
                        // fading out over 0.2 s, then redraws and jumps 600 px right, then slides
                        // 300 px left while fading in. Starting at x, that goes x-300, x+300, then
                        // back to x.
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

                        // updateVipExp runs only when a login main group instance is present.
                        if (LoginMainGroup.getMe() != null) {
                            LoginMainGroup.getMe().updateVipExp();
                        }
                        CommonUtils.toastAward(GameAward.getAwardItems());
                        // Rebuilds every row, so the order and the button states follow the
                        // updated tasks.
                        VipRewordGroup.this.initList();
                        GMessage.addRmb();
                        DialogManager.updateLvlUp();
                        LoginMainGroup.getMe().updateTipStatus();
                    }
                    // Called for every reply code, not only for 200.
                    super.response(code);
                }
            });
        }

        /**
         * Must run after link is set in initUI, because the rank button and the hiding of the
         * progress display depend on it. updateState then sets the final visibility.
         */
        private void initState(){
            int progress = task.getProgress();

            btnGet = new SimpleButton(atlas.findRegion("8")).create().addListener(new BtnClickAdapter(){
                @Override
                public void onClick(InputEvent event) {
                    // Taps made while the list is being dragged are ignored, so scrolling never
                    // claims a reward.
                    if(!list.isMove()){
                        getAwards();
                        super.onClick(event);
                    }
                }
            });

            hasComplete = new Image(atlas.findRegion("74"));

            btnGet.setPosition(343, 25);

            circlebg = new Image(atlas.findRegion("jindutiao1"));
            addActor(circlebg);
            circlebg.setPosition(370, 20);
            // Progress is a percentage: 45 becomes a 0.45 fill, and the number sprite below shows
            // "45%".
            circle = new CircleProgress(atlas.findRegion("jindutiao2"),370,20,progress / 100f);
            addActor(circle);

            progreNum = new GNumSprite(atlas.findRegion("num"),progress+"%","%",-1,4);

            addActor(progreNum);
            progreNum.setPosition(398,48);

            // With a link, the rank button takes the progress circle's place and the circle, its
            // background and the number are hidden.
            if(link != -1){
                goRankSelecter = new SimpleButton(atlas.findRegion("gorank")).create().addListener(new BtnClickAdapter(){
                    @Override
                    public void onClick(InputEvent event) {

                        // Switches the screen to rank selection and closes the login main group.
                        LoginMainGroup.getScreen().setUI(MainUI.RANKSELECT);
                        LoginMainGroup.getMe().remove();

                        super.onClick(event);
                    }
                });

                CoordTools.locateTo(bg,goRankSelecter,330,25);
                addActor(goRankSelecter);
                circlebg.setVisible(false);
                circle.setVisible(false);
                progreNum.setVisible(false);
            }

            addActor(hasComplete);
            hasComplete.setPosition(353,26);

            // Added last, so it draws above the done mark at nearly the same spot.
            addActor(btnGet);

            updateState();
        }

        /**
         * There are three cases. count equal to countMax shows only the done mark. Progress below
         * 100 hides the claim button and shows the circle only when link is -1, leaving the rank
         * button as it was. Otherwise the claim button is shown and everything else is hidden. For
         * example, count 0 of 1 with progress 100 is claimable.
         */
        private void updateState() {
            if(task.getCount() != task.getCountMax()){
                if(task.getProgress() < 100){
                    btnGet.setVisible(false);

                    if(link == -1){
                        circle.setVisible(true);
                        progreNum.setVisible(true);
                        circlebg.setVisible(true);
                    }
                    hasComplete.setVisible(false);
                }else{
                    btnGet.setVisible(true);
                    circle.setVisible(false);
                    if (goRankSelecter != null) {
                        goRankSelecter.setVisible(false);
                    }
                    circlebg.setVisible(false);
                    progreNum.setVisible(false);
                    hasComplete.setVisible(false);
                }
            }else{
                btnGet.setVisible(false);
                circlebg.setVisible(false);
                circle.setVisible(false);
                if (goRankSelecter != null) {
                    goRankSelecter.setVisible(false);
                }
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
            }
        }

        /**
         * Builds the whole row from the current task state and finishes through initState, so
         * updateUI can rebuild it from scratch.
         */
        private void initUI(){
            bg = new Image(atlas.findRegion("10"));
            addActor(bg);
            bg.addListener(new ClickListener(){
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


            // Fixed label at x 103; the description text starts after it at x 151.
            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0),0.8f);
            txt1.setPosition(103,43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            addActor(discription);
            discription.setPosition(151,43);

            link = task.getLink();

            initState();
        }

        /**
         * Removes every child and rebuilds, replacing all widget fields with new instances.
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

    public void setItems(ArrayList<SlidingList.SlidingItem> items) {
        this.items = items;
    }

    public void initTeach() {
        GUserData.getUserData().getMaxRank();
    }

    // Claimable tasks are listed first, the rest after them.
    public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items) {
        // First pass keeps rows whose claim button is visible after updateState. The second pass
        // builds new rows for the same tasks and keeps the rest. For tasks [A in progress, B
        // claimable] the result is [B index 1, A index 0], so an index is a position in tasks, not
        // in the list.
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (ui.btnGet.isVisible()) {
                items.add(ui);
                ui.setIndex(i);
            }
        }
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (!ui.btnGet.isVisible()) {
                items.add(ui);
                ui.setIndex(i);
            }
        }
    }
}
