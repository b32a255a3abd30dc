/*
 * A vertically scrolling list clipped to w×h. It stacks SlidingItems in a Table, and that table is
 * the thing that moves. A pan drags the table and records the last delta. Releasing the touch
 * installs a per-frame action that either snaps the table back inside its limits or keeps it
 * gliding with a shrinking step. changeState sorts the table's y into the state codes, and
 * resetPosition acts on them. The optional SlidingBar follows the table, and dragging the bar
 * moves the table the other way round.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

import java.util.ArrayList;

public class SlidingList extends GClipGroup{
    /**
     * One of PANTOP, PANDOWN, FLIP or STOP. changeState writes it from the table's y and
     * resetPosition reads it.
     */
    int state;
    /**
     * Last pan delta. After release it is reused as the per-frame glide step and is shrunk by 1
     * each frame.
     */
    float deltaY = 0;
    /**
     * State codes, held as instance fields and used as constants.
     */
    int PANTOP = 0;
    int PANDOWN = 1;
    int FLIP = 2;
    int STOP = 3;
    private SlidingBar sbar;
    /**
     * Set only by the constructor that takes bar textures. Without it sbar stays null, so every
     * bar call is guarded by this flag.
     */
    private boolean showBar;
    /**
     * Holds the list object passed in, so removeItem removes entries from that same list.
     */
    private ArrayList<? extends SlidingItem> items;
    /**
     * True from the first pan event until the touch is released.
     */
    protected boolean isMove;
    private float w;
    private float h;
    private float pading;
    private Table tab;
    private TextureRegion regionBg;
    private TextureRegion regionBar;
    /**
     * The single release action on the table. It is removed on every new pan and on every release,
     * so two glides never run at once.
     */
    private Action flingAction;

    public SlidingList(float w, float h, float pading, ArrayList<? extends SlidingItem> items) {
        this.w = w;
        this.h = h;
        setBounds(0,0,w,h);
        setClipArea(0,0,w,h);
        this.pading = pading;
        this.items = items;
        tab = new Table();
        // Builds the table rows and fixes the table height before layout, so the limits used by
        // changeState are known.
        resetH();
        tab.top();
        CommonUtils.reSizeTabPad(tab, 0, 0, 0, pading);
        tab.layout();
        addActor(tab);

        tab.addListener(new ActorGestureListener(){
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX,
                            float deltaY) {
                isMove = true;
                tab.removeAction(flingAction);
                // Content no taller than the view cannot scroll, so the drag is ignored.
                if (tab.getHeight() <= h){
                    return;
                }
                tab.moveBy(0, deltaY);
                changeState();
                // Kept so that the release action can continue the motion at this speed.
                SlidingList.this.deltaY = deltaY;
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                isMove = false;
                if (tab.getHeight() <= h){
                    return;
                }
                tab.removeAction(flingAction);
                // Runs every frame until resetPosition returns true. A false return keeps the
                // glide going.
                flingAction = new Action() {

                    @Override
                    public boolean act(float delta) {
                        return resetPosition();
                    }
                };
                tab.addAction(flingAction);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    /**
     * Same list, plus a scroll bar built from the two regions and pinned to the right edge.
     */
    public SlidingList(float w, float h, float pading, ArrayList<? extends SlidingItem> list, TextureRegion regionBg,
                       TextureRegion regionBar) {
        this(w, h, pading, list);
        this.regionBg = regionBg;
        this.regionBar = regionBar;
        setTouchable(Touchable.enabled);
        showBar = true;

        initSBar();
    }

    private void changeState() {
        // The table's y may range from h - tableHeight up to 0. At or past 0 the state is PANTOP,
        // at or below the lower limit it is PANDOWN, and anywhere between it is FLIP.
        if (tab.getY() >= 0){
            state = PANTOP;
        }else if (tab.getY() <= h - tab.getHeight()){
            state = PANDOWN;
        }else{
            state = FLIP;
        }
        if (showBar){
            // Progress = -y / (tableHeight - h). For h = 400 and a table height of 1000, y = -300
            // gives 0.5. The inequality check keeps the division from being by zero.
            sbar.setProgress(tab.getHeight() != h ? -tab.getY()/(tab.getHeight() - h) : 0);
        }

    }

    private void initSBar() {
        sbar = new SlidingBar(regionBg, regionBar);
        sbar.setBgLength(h);
        sbar.setListener(new SlidingListener() {
            @Override
            public void handle(SlidingBar bar) {
                // The inverse of the mapping in changeState: a bar progress of 0.5 with a table
                // height of 1000 and h = 400 puts the table at y = -300.
                tab.setY(-(tab.getHeight() - h)*bar.getProgress());
            }
        });
        addActor(sbar);
        CoordTools.MarginInnerRightTo(this, sbar, 0);
        updateBarVisible();

    }
    /**
     * Table height is the sum of item heights plus one pading per item, minus the last pading.
     * Three items 100 tall with pading 10 give 330 - 10 = 320. Because i is an int, each += drops
     * the fraction, so a 100.5-tall item adds 110, not 110.5.
     */
    private void resetH(){
        tab.clearChildren();
        int i = 0;
        for(SlidingItem item : items){
            tab.add(item);
            tab.row();
            i += item.getHeight() + pading;
        }
        // The cleared table dropped its cells' pads, so the new cells get them again.
        CommonUtils.reSizeTabPad(tab, 0, 0, 0, pading);
        i -= pading;
        tab.setWidth(w);
        tab.setHeight(i);
    }

    /**
     * PANTOP tweens the table back to y = 0 over 0.2 s. PANDOWN tweens it to the lower limit. On
     * its first frame it also checks the table's y, and if that y is above 0 it queues a second
     * tween to 0. FLIP is the glide. It moves by deltaY and steps deltaY toward zero by 1 each
     * frame, snapping to a limit if one is passed. When |deltaY| falls to 2 or less it sets STOP,
     * and that ends the action on the next frame. Starting from a step of 5, the table moves 5, 4
     * and 3, 12 in all.
     */
    private boolean resetPosition() {
        if(state == PANTOP){
            tab.addAction(moveTo(0, 0, 0.2f));
            state = STOP;
            return true;
        }else if(state == PANDOWN){
            tab.addAction(parallel(moveTo(0, h - tab.getHeight(), 0.2f), new Action(){
                @Override
                public boolean act(float delta) {
                    if (actor.getY() > 0){
                        tab.addAction(moveTo(0, 0, 0.2f));
                    }
                    return true;
                }
            }));
            state = STOP;
            return true;
        }else if (state == FLIP) {
            if (showBar){
                sbar.setProgress(-tab.getY()/(tab.getHeight() - h));
            }
            if (deltaY > 0 && tab.getY() >= 0){
                deltaY = 0;
                tab.setPosition(0, 0);
                state = STOP;
            }
            if (deltaY < 0 && tab.getY() <= h - tab.getHeight()){
                deltaY = 0;
                tab.setPosition(0, h -tab.getHeight());
                state = STOP;
            }
            if (Math.abs(deltaY) <= 2){
                deltaY = 0;
                state = STOP;
            }
            tab.moveBy(0, deltaY);
            if (deltaY > 0) {
                deltaY--;
            } else {
                deltaY++;
            }
            return false;
        }else if(state == STOP){
            return true;
        }
        return true;
    }

    /**
     * Fades the bar out and hides it when the content is shorter than the view. Otherwise it fades
     * the bar in.
     */
    private void updateBarVisible() {
        if (showBar){
            if(tab.getHeight() < h){
                sbar.addAction(sequence(alpha(0, 0.2f), visible(false)));
            }else{
                sbar.addAction(sequence(alpha(1, 0.2f), visible(true)));
            }
        }
    }

    public Table getTab() {
        return tab;
    }

    public boolean isMove() {
        return isMove;
    }

    public void removeItem(int i){
        removeItem(items.get(i));
    }

    /**
     * Rebuilds the rows, then classifies the new position and snaps it back inside the new limits.
     * resetPosition is called directly here, not as an action, so in the FLIP state it applies
     * just one glide step. The second changeState updates the state and the bar after that step.
     */
    public void removeItem(SlidingItem item){
        items.remove(item);
        item.remove();
        resetH();
        changeState();
        resetPosition();
        changeState();
        updateBarVisible();
    }
    /**
     * Only the reference changes. The new table is not added as a child and does not get the
     * gesture listener attached in the constructor.
     */
    public void setTab(Table tab) {
        this.tab = tab;
    }
    /**
     * A scroll bar made of a knob image (imgBar) sliding over a track image (imgBg). The knob's y
     * runs from 0 to trackHeight - knobHeight, and progress is that y as a fraction of the range.
     * Dragging the knob calls the listener, which reads getProgress.
     */
    public static class SlidingBar extends ManageGroup{
        private static final int TOPSTOP = 0;
        private static final int BOTTOMSTOP = 1;
        private static final int CANMOVE = 2;
        private TextureRegion regionBar;
        private TextureRegion regionBg;
        private int state;
        private Image imgBar;
        private Image imgBg;
        private SlidingListener listener;
        private float progress = 0f;

        public SlidingBar(TextureRegion regionBg, TextureRegion regionBar) {
            this.regionBg = regionBg;
            this.regionBar = regionBar;
            initUI();
            handle();
        }

        private void handle() {

            imgBar.addListener(new ActorGestureListener(){
                @Override
                public void pan(InputEvent event, float x, float y, float deltaX,
                                float deltaY) {
                    // The state is taken from the knob's position before this move. At an end the
                    // knob is pinned there and may only move inward. A large delta while CANMOVE
                    // can carry it past an end, and getProgress clamps the value reported, while
                    // the next pan pins the knob back.
                    if (imgBar.getY() <= 0){
                        state = TOPSTOP;
                    }else if(imgBar.getY() >= imgBg.getHeight() - imgBar.getHeight()){
                        state = BOTTOMSTOP;
                    }else{
                        state = CANMOVE;
                    }
                    switch (state) {
                        case TOPSTOP:
                            imgBar.setY(0);
                            if (deltaY > 0){
                                imgBar.moveBy(0, deltaY);
                            }
                            break;
                        case BOTTOMSTOP:
                            imgBar.setY(imgBg.getHeight()
                                    - imgBar.getHeight());
                            if (deltaY < 0){
                                imgBar.moveBy(0, deltaY);
                            }
                            break;
                        case CANMOVE:
                            imgBar.moveBy(0, deltaY);
                            break;

                        default:
                            break;
                    }
                    // The listener must be set before the first drag, because it is called without
                    // a check. SlidingList sets it in initSBar.
                    listener.handle(SlidingBar.this);
                    super.pan(event, x, y, deltaX, deltaY);
                }
            });
        }



        private void initUI() {
            imgBg = new Image(regionBg);
            imgBar = new Image(regionBar);
            addActor(imgBg);
            addActor(imgBar);
            // The width is the wider of the two images and the height is the track's, with both
            // images centred horizontally.
            setBounds(0, 0, imgBar.getWidth() > imgBg.getWidth() ? imgBar.getWidth() : imgBg.getWidth(), imgBg.getHeight());
            CoordTools.centerTo(this, imgBg);
            CoordTools.centerTo(this, imgBar);
            imgBar.setY(0);
        }
        private void updateBarPosition(){
            // A track of 400 and a knob of 40 give a range of 360, so a progress of 0.25 puts the
            // knob at y = 90.
            float f = imgBg.getHeight() - imgBar.getHeight();
            imgBar.setY(f*progress);
        }

        /**
         * Reads progress back from the knob's y, clamped to 0..1, and also stores it in the field.
         */
        public float getProgress() {
            float maxLen = this.imgBg.getHeight() - this.imgBar.getHeight();
            this.progress = this.imgBar.getY()/maxLen;
            if (this.progress <= 0){
                this.progress = 0;
            }
            if (this.progress >= 1){
                this.progress = 1;
            }
            return progress;
        }

        /**
         * Changes only the knob's height. The knob is not moved until the next setProgress.
         */
        public void setBarLength(int h){
            this.imgBar.setHeight(h);
        }

        /**
         * Sets the group height too, so the group covers the full track. SlidingList passes its
         * view height.
         */
        public void setBgLength(float h){
            this.imgBg.setHeight(h);
            this.setHeight(h);
        }
        public void setListener(SlidingListener listener) {
            this.listener = listener;
        }

        /**
         * Clamps to 0..1 before moving the knob, so an overscrolled list still leaves the knob
         * inside the track.
         */
        public void setProgress(float progress) {
            if(progress <= 0){
                progress = 0;
            }
            if (progress >= 1){
                progress = 1;
            }
            this.progress = progress;
            updateBarPosition();
        }
    }
    /**
     * List rows are clip groups. Subclass this for each row's content.
     */
    public static class SlidingItem extends GClipGroup{

    }
    public interface SlidingListener{
        void handle(SlidingBar bar);
    }
}
