/*
 * Builds a daily-activity panel: a header with the player's active points and five point-threshold
 * reward rows, above a scrolling list with one row per task from GTask.getAllTask((byte) 3). The
 * constructor builds the header, then the clipped list, which it adds under the header, then
 * starts the rows' entrance animations. Dragging moves the list directly, and releasing it either
 * snaps it to an edge or lets it glide to a stop. Each task row's button switches screens by a
 * numeric code in the task description. Each reward row claims its reward over the network and
 * rebuilds itself when the reply status is 200.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.game.GDailyAwards;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.RewardGroup;

import java.util.ArrayList;

public class HuoyueGroup extends ManageGroup {
    private TextureAtlas atlas;
    private UIFrameImpl screen;

    /**
     * The order matters: initItems adds and positions the header built by initTop, and initActions
     * animates the rows that initItems collects.
     */
    public HuoyueGroup(TextureAtlas atlas, UIFrameImpl screen) {
        this.atlas = atlas;
        this.screen = screen;

        initTop();
        initItems();
        initActions();
    }

    /**
     * Each row starts invisible. After 0.01s it jumps 200px right, waits 0.1s times its index,
     * then fades in over 0.3s while sliding back over 0.2s. For example, the third row (i = 2)
     * waits an extra 0.2s.
     */
    private void initActions() {
        int i = 0;
        for(HuoyueItem item:items) {
            CommonUtils.setAlpha(item, 0);
            item.addAction(Actions.sequence(Actions.delay(0.01f), Actions.moveBy(200, 0),
                Actions.delay(0.1f * (i++)), Actions.parallel(Actions.alpha(1, 0.3f), Actions.moveBy(-200, 0, 0.2f))));
        }
    }

    /**
     * Filled by initItems in task order and read by initActions.
     */
    private ArrayList<HuoyueItem> items = new ArrayList<HuoyueItem>();
    private Table tab;
    /**
     * The viewport is 484 wide and 200 minus the screen delta tall. itemGroup is added before top,
     * so the header draws over the list.
     */
    private void initItems() {
        itemGroup = new GClipGroup();
        addActor(itemGroup);
        addActor(top);
        itemGroup.setBounds(0, 0, 484, 200 - CommonUtils.getScreenDelta());
        itemGroup.setClipArea(0, 0, 484, 200 - CommonUtils.getScreenDelta());

        tab = new Table();
        int i = 0;
        for(GTask task:GTask.getAllTask((byte) 3)) {
            HuoyueItem item = new HuoyueItem(task);
            items.add(item);
            tab.add(item);
            tab.row();
            // The running height adds each row's height minus 4. For example, three 60px rows give
            // 168, and the table is then set to 172 tall.
            i += item.getHeight() - 4;
        }
        tab.setBounds(0, 0, GMain.gameWidth(), i + 4);
        tab.top();
        CommonUtils.reSizeTabPad(tab, 0, 0, 0, -4);
        tab.layout();
        itemGroup.addActor(tab);

        tab.addListener(new ActorGestureListener() {
            // The switch in touchUp tests these by their literal values: 0 means at or past the
            // top, 1 means at or past the bottom, 2 means in between.
            int PANTOP = 0;
            int PANDOWN = 1;
            int FLIP = 2;
            int state;

            // Holds the last drag delta, which becomes the glide speed after release.
            float deltaY = 0;

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // The list follows the finger, then the position is classified. y >= 0 is the top
                // edge. The bottom edge is the viewport height minus the table height; for
                // example, with a 200px viewport and a 400px table it is -200.
                tab.moveBy(0, deltaY);
                if(tab.getY() >= 0) {
                    state = PANTOP;
                }else if(tab.getY() <= 200 - CommonUtils.getScreenDelta() - tab.getHeight()){
                    state = PANDOWN;
                }else {
                    state = FLIP;
                }
                this.deltaY = deltaY;
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // after release: snap back to the bounds, or keep scrolling with a decaying speed
                tab.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        switch (state){
                            case 2:
                                // While gliding, the table is clamped to an edge and stops as soon
                                // as it reaches that edge in the direction it is moving.
                                if(deltaY > 0 && tab.getY() >= 0) {
                                    deltaY = 0;
                                    tab.setPosition(0, 0);
                                    return true;
                                }else if(deltaY < 0 && tab.getY() <= 200 - CommonUtils.getScreenDelta() - tab.getHeight()){
                                    deltaY = 0;
                                    tab.setPosition(0, 200 - CommonUtils.getScreenDelta() - tab.getHeight());
                                    return true;
                                }
                                // Otherwise it keeps moving while the speed is above 2 and loses 1
                                // per frame. For example, a release at 6 moves 6, 5, 4 and 3px (18
                                // in all), then stops.
                                if(Math.abs(deltaY) > 2) {
                                    tab.moveBy(0, deltaY);
                                    if(deltaY > 0) {
                                        deltaY--;
                                    }else {
                                        deltaY++;
                                    }
                                    return false;
                                }
                                deltaY = 0;
                                return true;
                            // Past an edge, a 0.2s tween brings it back to y 0 or to the bottom
                            // edge, and this action ends at once.
                            case 0:
                                tab.addAction(Actions.moveTo(0, 0, 0.2f));
                                return true;
                            case 1:
                                tab.addAction(Actions.moveTo(0, 200 - CommonUtils.getScreenDelta() - tab.getHeight(), 0.2f));
                                return true;
                        }
                        return true;
                    }
                });
                super.touchUp(event, x, y, pointer, button);
            }
        });
        CoordTools.MarginBottomTo(top, itemGroup, 0);
    }

    /**
     * One list row for a task: a title, a progress bar with a count text, the award icon and a go
     * button.
     */
    class HuoyueItem extends ManageGroup{
        private GTask data;
        private Image bg;
        private Label title;
        private GImage imgProgress;
        private Label numProgress;
        private Actor icon;
        private SimpleButton imgGo;

        public HuoyueItem(GTask data) {
            this.data = data;
            initUI();
        }

        private void initUI() {
            bg = new Image(atlas.findRegion("38"));
            CommonUtils.fill(this, bg);
            addActor(bg);

            title = CommonUtils.getTextBitmap(data.getTitle(), Color.WHITE, 1);
            addActor(title);
            CoordTools.locateTo(bg, title, 39, 18);

            imgProgress = new GImage(atlas.findRegion("37"));
            addActor(imgProgress);
            CoordTools.locateTo(bg, imgProgress, 37, 47);

            numProgress = CommonUtils.getTextBitmap(data.getCount() + "/" + data.getCountMax(), Color.WHITE, 0.8f);
            // The bar image is clipped to count/countMax of its width. For example, a 180px bar at
            // 3/5 shows 108px.
            imgProgress.setClip(0, 0, (int)(imgProgress.getWidth() * data.getCount() / data.getCountMax()), (int)imgProgress.getHeight());
            addActor(numProgress);
            CoordTools.locateTo(bg, numProgress, 232, 43);

            icon = data.getAwardsItem().getIconCopy('l');
            CoordTools.locateTo(bg, icon, 285, 10);
            addActor(icon);

            imgGo = new SimpleButton(atlas.findRegion("36")).addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // the task description holds the code of the screen to go to
                    switch (Integer.parseInt(data.getDiscription())) {
                        case 0:
                            screen.setUI(MainUI.RANKSELECT);
                            RewardGroup.getMe().del();
                            break;
                        case 1:
                            screen.setUI(MainUI.BLESSGROUP);
                            RewardGroup.getMe().del();
                            break;
                        case 2:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.UPGRADE);
                            break;
                        case 3:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.BLESSGROUP);
                            break;
                        case 4:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.CHARACTORS);
                            break;
                        case 5:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.CHARACTORS);
                            break;
                        case 6:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.BOSSRANK);
                            break;
                        case 7:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.CHARACTORS);
                            break;
                        case 8:
                            UIFrameImpl.me.openTreasure();
                            break;
                    }
                }
            }).create();
            addActor(imgGo);
            CoordTools.locateTo(bg, imgGo, 355, 28);
        }
    }

    private Top top;
    private void initTop() {
        // 加到界面上是在initItems里，在列表之后，所以画在列表上面
        top = new Top(atlas);
    }

    /**
     * Header: a background, five reward rows and two point counters.
     */
    class Top extends ManageGroup{
        private Image bg;
        private TextureAtlas atlas;

        public Top(TextureAtlas atlas) {
            this.atlas = atlas;
            initUI();
        }

        private void initTxt() {
            GNumSprite numHuoyue;
            GNumSprite numRemainHuoyue;

            // remain is the points left to the next multiple of 20. For example, 47 gives 13 and
            // 40 gives 20. At 100 or more it is forced to 0. The two sprites are also kept in the
            // outer fields numHuoyue and numLeftHuoyue.
            final int huoyue = GUserData.getUserData().getActivePoint();
            HuoyueGroup.this.numHuoyue = numHuoyue = new GNumSprite(atlas.findRegion("27"), huoyue, -5);
            int remain = (20 - huoyue % 20);
            if(huoyue >= 100) {
                remain = 0;
            }
            HuoyueGroup.this.numLeftHuoyue = numRemainHuoyue = new GNumSprite(atlas.findRegion("27"), remain, -5);
            numRemainHuoyue.setAnchor(4);

            addActor(numHuoyue);
            addActor(numRemainHuoyue);

            CoordTools.locateTo(this, numHuoyue, 137, 13);
            CoordTools.locateTo(this, numRemainHuoyue, 84, 40);
        }

        private void initUI() {
            bg = new Image(atlas.findRegion("31"));
            addActor(bg);
            CommonUtils.fill(this, bg);

            // Rows are stacked 55px apart from y 58, so row 0 sits lowest at 58 and row 4 highest
            // at 278.
            for(int i = 0; i < 5; i++) {
                HuoyueRewardUI ui = new HuoyueRewardUI(atlas, i);
                ui.setPosition(0, (i * 55) + 58);
                addActor(ui);
            }

            initTxt();
        }
    }

    /**
     * Mark region names indexed by reward row id.
     */
    String[] marks = new String[]{"68", "67", "66", "65", "64"};
    /**
     * One reward threshold row. It holds the award icons and an end actor that is a claim button,
     * a claimed image or a not-reached image.
     */
    class HuoyueRewardUI extends ManageGroup {
        private Image mark;
        private TextureAtlas atlas;
        private Actor end;
        private int id;

        public HuoyueRewardUI(TextureAtlas atlas, int id) {
            this.atlas = atlas;
            this.id = id;
            // The row size is fixed at 400x55 whatever its children.
            setBounds(0, 0, 400, 55);

            initUI();
        }

        private void initUI() {
            mark = new Image(atlas.findRegion(marks[id]));
            addActor(mark);
            mark.setPosition(62, id + 23, Align.center);

            // The row id maps in reverse to award index 4 - id, so row 0 shows list 4 and reads
            // status 4. Icons are spaced 56px from x 120. Item types 4, 5 and 6 also show their
            // count.
            for(int i = 0; i < GDailyAwards.getActiveAwardsItem(4 - id).size; i++) {
                Item item = (Item) GDailyAwards.getActiveAwardsItem(4 - id).get(i);
                Icon icon = item.getIconCopy('s');
                icon.setCanShowDetail();
                addActor(icon);
                icon.setPosition(120 + i * 56, id + 2);

                if(item.getItemType() == 4
                        || item.getItemType() == 6
                        || item.getItemType() == 5) {
                    icon.showNum(true);
                }
            }

            // need is indexed by row id: row 0 needs 100 points and row 4 needs 20, matching the
            // reversed award index.
            int[] need = new int[] {100, 80, 60, 40, 20};
            int huoyue = GUserData.getUserData().getActivePoint();

            // 0: not reached, 1: can be claimed, 2: already claimed
            int state = 0;
            mark.setVisible(false);

            // A true status means already claimed (state 2). Otherwise the row is claimable only
            // when the points reach need. For example, at 65 points the unclaimed row 2 (needs 60)
            // is 1, while row 1 (needs 80) stays 0.
            if(!GUserData.getUserData().getActiveStatus(4 - id)) {
                if(huoyue >= need[id]) {
                    state = 1;
                }
            }else {
                state = 2;
            }

            switch (state) {
                case 1:
                    // The claim sends CompleteActive with the same reversed index. Only a 200
                    // reply rebuilds the row, shows the award toast and refreshes the reward
                    // group's tip. super.response runs for every status.
                    end = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            NetUtil.Request req = new NetUtil.Request();
                            req.CompleteActive(4 - id);
                            req.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int status) {
                                    if(status == 200) {
                                        updateUI();
                                        CommonUtils.toastAward(GameAward.getAwardItems());
                                        RewardGroup.getMe().updateTip();
                                    }
                                    super.response(status);
                                }
                            });
                        }
                    });
                    end.setPosition(320, 10);
                    // The mark is shown for claimable and claimed rows, and stays hidden for
                    // unreached ones.
                    mark.setVisible(true);
                    break;
                case 2:
                    end = new Image(atlas.findRegion("74"));
                    end.setPosition(320, 17);
                    mark.setVisible(true);
                    break;
                case 0:
                    end = new Image(atlas.findRegion("29"));
                    end.setPosition(320, 17);
                    break;
            }
            addActor(end);
        }

        /**
         * clear removes every child, and initUI rebuilds the row from GUserData. The row changes
         * to the claimed image only if the stored status has changed by then.
         */
        private void updateUI() {
            clear();
            initUI();
        }
    }

    /**
     * Clipping container that is the list's viewport; the table scrolls inside it.
     */
    private GClipGroup itemGroup;

    /**
     * Set by Top.initTxt to the header's active-point and remaining-point sprites.
     */
    private GNumSprite numHuoyue;
    private GNumSprite numLeftHuoyue;
}
