/*
 * Builds a clipped, scrollable list with one row per task returned by GTask.getCurTask((byte) 0).
 * Each row shows the task's award icon, title and description, plus either a circular progress
 * meter, a claim button or a completed marker. initList rebuilds the whole list and, while isKbz
 * is true (its initial value), puts rows with a visible claim button first. Pressing a row's
 * button sends a CompleteTask request through NetUtil. On a 200 response the award is toasted and
 * the reward tip refreshed; then either the list is rebuilt (finished task) or the row slides out,
 * redraws from the task and slides back.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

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
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.RewardGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class RichangGroup extends GClipGroup {
    /**
     * Shared by every row: TaskUI reads it through the outer instance for all its regions.
     */
    private TextureAtlas atlas;
    /**
     * Rows handed to the SlidingList; initList replaces this list on every call.
     */
    public  ArrayList<SlidingList.SlidingItem> items;
    private Array<GTask> temptasks;

    /**
     * Tasks fetched by the last initList call; kbzRiChange reads this field, so it must be set
     * before that method runs.
     */
    private Array<GTask> tasks;
    private SlidingList list;
    /**
     * Chooses claimable-first ordering (true) or plain task order (false) in initList.
     */
    boolean isKbz = true;

    /**
     * Bounds and clip area both match the given size, so rows scrolled past the edges are cut off;
     * the list is built at once.
     */
    public RichangGroup(TextureAtlas atlas,float mWidth, float mHeight) {
        this.atlas = atlas;
        setBounds(0, 0, mWidth, mHeight);
        setClipArea(0, 0, mWidth, mHeight);
        initList();
    }



    /**
     * The previous SlidingList is removed first so that rebuilding after a claim does not stack a
     * second list on top of the old one.
     */
    private void initList() {
        if(list!=null){
            list.remove();
        }
        items = new ArrayList<>();
            // Tasks are fetched again on each call, so the rebuilt rows show the current counts
            // and progress.
            tasks = GTask.getCurTask((byte) 0);
        if(!isKbz){
            for (int i = 0; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI ui = new TaskUI(task);
                items.add(ui);
                ui.setIndex(i);
            }
        }else{
            kbzRiChange(items);
        }

        // The list takes the group's full size and is then centered in it.
        list = new SlidingList(getWidth(), getHeight(), 0, items);
        addActor(list);
        CoordTools.centerTo(this, list);

    }

    /**
     * Returns the claim button of the first row; ArrayList.get(0) throws IndexOutOfBoundsException
     * when there are no tasks.
     */
    public SimpleButton getItems() {
        return ((TaskUI)items.get(0)).getBtnGet();
    }

    // Claimable tasks first, then the rest
    public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items1){

        // First pass: builds a row for every task only to read the button visibility that
        // updateState set, keeping claimable rows. The second pass builds fresh rows and keeps the
        // rest, so each task appears once. Index stays the task's position in tasks, e.g. tasks [A
        // in progress, B claimable, C done] give rows B(1), A(0), C(2).
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if(ui.btnGet.isVisible()){
                items1.add(ui);
                ui.setIndex(i);
            }

        }

        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if(!ui.btnGet.isVisible()){
                items1.add(ui);
                ui.setIndex(i);
            }
        }

    }

    /**
     * Only swaps the reference; the SlidingList already built keeps its own rows until initList
     * runs again.
     */
    public void setItems(ArrayList<SlidingList.SlidingItem> items) {
        this.items = items;
    }




    /**
     * One list row; initUI builds the children, initState adds the progress and claim widgets, and
     * updateState picks which of them are visible.
     */
    class TaskUI extends SlidingList.SlidingItem {
        private GTask task;
        private int index;
        private Image bg;
        private Label title;
        private Label txt1;
        private Label discription;
        private GPolygonTextureSprite pt;
        private CircleProgress circle;
        private Image circlebg;
        private GNumSprite progreNum;
        public SimpleButton btnGet;
        /**
         * Set in initUI only when the award item has type 4 and id 2, by comparing the user's
         * energy with its maximum; initUI only ever assigns true.
         */
        private boolean isEnergyFull;
        private boolean isEnergyExist;

        private Image hasComplete;

        public TaskUI(GTask task) {
            this.task = task;
            initUI();
        }

        /**
         * Sends CompleteTask for this row's task id; all UI changes happen in the response
         * callback.
         */
        private void getAwards() {
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void failed(int errType) {
                    super.failed(errType);
                }

                @Override
                public void response(int response) {

                    // Only status 200 counts as success; any other value goes straight to the
                    // superclass handler.
                    if (response == 200) {
                        GRecord.writeRecorddata(0);

                        // A finished task leaves the list entirely: the row is removed and the
                        // whole list rebuilt, which also reorders the rows.
                        if (task.isFinish()) {
                            CommonUtils.toastAward(GameAward.getAwardItems());
                            RewardGroup.getMe().updateTip();
                            list.removeItem(TaskUI.this);
                            initList();
                        } else {
                            // Slide-and-refresh: the row fades out while moving 300 left in 0.2s,
                            // the middle action redraws it and jumps 600 right, then it fades in
                            // while moving 300 left. From x0 the row goes to x0-300, then x0+300,
                            // then back to x0.
                            addAction(Actions.sequence(
                                    Actions.parallel(Actions.alpha(0, 0.2f),
                                            Actions.moveBy(-300, 0, 0.2f)),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            // Rebuilds every child from the task's new state, so
                                            // the button, progress or completed marker matches the
                                            // updated count.
                                            updateUI();
                                            moveBy(600, 0);
                                            return true;
                                        }
                                    },
                                    Actions.parallel(Actions.alpha(1, 0.2f),
                                            Actions.moveBy(-300, 0, 0.2f)))
                            );
                            // The toast and tip refresh run at once, not after the animation ends.
                            CommonUtils.toastAward(GameAward.getAwardItems());
                            RewardGroup.getMe().updateTip();

                        }


                    }
                    super.response(response);
                }
            });
        }


        /**
         * Builds the progress ring with its background, the percent number, the completed marker
         * and the claim button. The button is added last so it draws above the ring it overlaps.
         * updateState runs at the end because it touches all four widgets.
         */
        private void initState() {

        //按钮
        final int progress = task.getProgress();//获取进度值
            btnGet = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {

                    // Clicks are ignored while the list is being dragged, so a scroll that ends on
                    // the button does not claim.
                    if (!list.isMove()) {
                        // Three outcomes: energy at max gives only a toast, no request. Energy
                        // still left opens a confirm dialog that claims on confirm. Otherwise the
                        // claim is sent immediately.
                        if (isEnergyFull) {//体力已达上限提示
                            CommonUtils.toast("\u2299\u4f53\u529b\u5df2\u8fbe\u4e0a\u9650", Color.WHITE, 1f);
                        } else if(isEnergyExist){//体力未耗尽，确认后再领取
                            DialogManager.SimpleDialog d = DialogManager.getInstance().CreateSimpleDialog();
                            d.setTxt("\u60a8\u4f53\u529b\u672a\u8017\u5c3d\n\u662f\u5426\u8865\u5145\u4f53\u529b\uff1f");
                            d.getBtnCancle().setListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    d.exitAction();
                                }
                            });
                            d.getBtnBuy().setListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    d.exitAction();
                                    getAwards();
                                }
                            });

                        }else {
                            //领取奖励
                            getAwards();
                            super.onClick(event);
                        }
                    }
                }
            });
            hasComplete = new Image(atlas.findRegion("74"));
           btnGet.setPosition(353,26);

        circlebg = new Image(atlas.findRegion("jindutiao1"));
        addActor(circlebg);

        circlebg.setPosition(370, 20);
        // Progress is a percentage turned into a fraction for the ring, e.g. 45 becomes 0.45.
        circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, progress / (float) 100);
        addActor(circle);
        progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4);
        addActor(progreNum);
        progreNum.setPosition(398, 48);

            addActor(hasComplete);

            hasComplete.setPosition(353,26);
            addActor(btnGet);


        updateState();

    }

        private void initUI() {

            bg = new Image(atlas.findRegion("13"));
            addActor(bg);
            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            CommonUtils.fill(this, bg);

            Item item = task.getAwardsItem();
            Icon icon = item.getIconCopy('l');
            // Both energy checks apply only to an award item with type 4 and id 2. Energy equal to
            // or above the maximum sets both flags, and the full check is tested first in the
            // click handler.
            if(item.getItemType()==4&&item.getId()==2&&
                    GUserData.getUserData().getEnergy()>=GUserData.getUserData().getEnergyMax()){
                isEnergyFull= true;
            }

            if(item.getItemType()==4&&item.getId()==2&&
                    GUserData.getUserData().getEnergy()>0){
            isEnergyExist  = true ;
            }

        icon.setScale(0.64f);
        icon.setPosition(23, 12);
        icon.setCanShowDetail();
        // Item types 4, 5 and 6 show their count on the icon.
        if (item.getItemType() == 4 || item.getItemType() == 6 || item.getItemType() == 5) {
            icon.showNum(true);
        }
        addActor(icon);

           title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            addActor(title);
            title.setPosition(118, 16);

            txt1 = CommonUtils.getTextBitmap("\u8bf4\u660e\uff1a", CommonUtils.getColor(0), .8f);
            txt1.setPosition(103,43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(),Color.WHITE,.8f);
            addActor(discription);
            discription.setPosition(151, 43);
         // Called last so the state widgets are drawn over the text and background.
         initState();
    }

        /**
         * Three states: count equal to countMax shows only the completed marker. Otherwise
         * progress below 100 shows the ring and percent, and 100 or more shows only the claim
         * button. For example, count 2 of 3 with progress 100 shows the button.
         */
        private void updateState() {
        if (task.getCount() != task.getCountMax()) {
             if(task.getProgress()<100){

                 btnGet.setVisible(false);
                 circle.setVisible(true);
                 progreNum.setVisible(true);
                 circlebg.setVisible(true);
                 hasComplete.setVisible(false);

             }else{
                 btnGet.setVisible(true);
                 circle.setVisible(false);
                 circlebg.setVisible(false);
                 progreNum.setVisible(false);
                 hasComplete.setVisible(false);
             }
        }else {
            btnGet.setVisible(false);
            circlebg.setVisible(false);
            circle.setVisible(false);
            progreNum.setVisible(false);
            hasComplete.setVisible(true);
        }

    }

        /**
         * Clears every child and runs initUI again, which reassigns all widget fields to new
         * actors.
         */
        private void updateUI() {
            this.clearChildren();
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
