/*
 * A paged container that shows one ScrollPage at a time and switches pages with a slide-and-fade
 * animation. Add pages with addPage and pick the first one with setDefaultPage. After that, a
 * horizontal fling, left(), right() or setCurPage starts a change. Page numbers wrap at both ends.
 * canMove blocks new changes until the incoming page's animation ends, and only then are index
 * updated and the listener told.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;

import java.util.ArrayList;

public class ScrollWedget extends ManageGroup {
    /**
     * Length in seconds of every slide and fade.
     */
    private static final float DELAY = 0.3f;
    /**
     * Page count, kept equal to pages.size() by addPage and removePage.
     */
    private int len;
    /**
     * Page currently on screen. A transition changes it only when the incoming animation finishes,
     * not when it starts.
     */
    private int index;
    private ArrayList<ScrollPage> pages = new ArrayList<>();
    /**
     * False while a transition runs. setCurPage returns at once while it is false, so flings made
     * during an animation are dropped.
     */
    private boolean canMove = true;
    private ScrollListenr listener;
    /**
     * Gates only the fling gesture. Calls to left, right and setCurPage from code still work when
     * it is false.
     */
    private boolean touchScroll = true;

    public ScrollWedget( float width, float height) {
        setTouchable(Touchable.enabled);
        setWidth(width);
        setHeight(height);
        setTouchable(Touchable.enabled);
        initListener();
    }

    private void initListener() {
        addListener(new ActorGestureListener(){
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
                if (!touchScroll){
                    return;
                }
                // A fling to the right (positive velocity) goes to the previous page and a fling
                // to the left goes to the next one.
                if (velocityX > 0){
                    left();
                }else if(velocityX < 0){
                    right();
                }
            }
        });
    }

    public void addPage(ScrollPage page){
        pages.add(page);
        addActor(page);
        // Every page fills the whole widget and starts hidden and transparent until a transition
        // or setDefaultPage shows it.
        page.setBounds(0, 0, getWidth(), getHeight());
        CommonUtils.setAlpha(page, 0);
        page.setVisible(false);
        len++;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Incoming actions start the page transparent and half a width to one side, then slide it to
     * the origin while fading in over DELAY. Outgoing actions do the reverse from the origin. With
     * a width of 400, left-in starts at x = -200.
     */
    public Action getLeftInAction(){
        return sequence(alpha(0), moveTo(-getWidth()/2, 0), parallel(moveTo(0f, 0f, DELAY), alpha(1f, DELAY)));
    }

    public Action getLeftOutAction(){
        return sequence(alpha(1), moveTo(0, 0), parallel(moveTo(-getWidth()/2, 0, DELAY), alpha(0f, DELAY)));
    }
    public Action getRightInAction(){
        return sequence(alpha(0), moveTo(getWidth()/2, 0), parallel(moveTo(0f, 0f, DELAY), alpha(1f, DELAY)));
    }

    public Action getRightOutAction(){
        return sequence(alpha(1), moveTo(0, 0), parallel(moveTo(getWidth()/2, 0, DELAY), alpha(0f, DELAY)));
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void left() {
        int i = index - 1;
        // Wraps backward: with 4 pages, going left from index 0 selects page 3.
        i = i< 0 ? len - 1 : i;
        setCurPage(i);
    }
    /**
     * Later pages move down one position. index follows its page when an earlier one goes, and
     * points at the last page when it is now past it.
     */
    public void removePage(int i){
        removeActor(pages.get(i));
        pages.remove(i);
        len--;
        if (i < index)
            index--;
        // When the last page is removed, index stays at 0, because the index > 0 guard stops it
        // becoming -1.
        if (index >= len && index > 0)
            index = len - 1;
    }

    public void right() {
        int i = index + 1;
        // Wraps forward: with 4 pages, going right from index 3 selects page 0.
        i = i>= len ? 0 : i;
        setCurPage(i);
    }

    public void setCurPage(final int curIndex) {
        if (!canMove){
            return;
        }
        // The page id is published before the guards below, so it is set even when nothing moves.
        EquipRankGroup.setPageId(curIndex);
        canMove = false;
        // With at most one page there is nothing to animate against, so page 0 is simply made
        // visible and opaque.
        if (len <= 1){
            CommonUtils.setAlpha(pages.get(0), 1f);
            pages.get(0).setVisible(true);
        }
        if (curIndex != index){
            // Wrapping from the last page to the first is animated as a forward move, so the old
            // page leaves to the left and the new one enters from the right. Without this branch,
            // the curIndex < index case would play it backward. With only 2 pages the plain
            // comparisons below decide the direction.
            if (len > 2 && curIndex == 0 && index == len -1){
                pages.get(index).addAction(sequence(getLeftOutAction(), visible(false)));

                pages.get(curIndex).setVisible(true);

                // This trailing action runs once, after the slide-in. It frees canMove, commits
                // index and notifies the listener, and it returns true so it finishes in that same
                // frame.
                pages.get(curIndex).addAction(sequence(getRightInAction(), new Action(){

                    @Override
                    public boolean act(float delta){
                        canMove = true;
                        index = curIndex;
                        if (listener != null){
                            listener.end(curIndex);
                        }
                        return true;
                    }
                }));
            }else if(len > 2 && curIndex == len - 1 && index == 0){
                pages.get(index).addAction(sequence(getRightOutAction(), visible(false)));

                pages.get(curIndex).setVisible(true);
                pages.get(curIndex).addAction(sequence(getLeftInAction(), new Action(){

                    @Override
                    public boolean act(float delta){
                        canMove = true;
                        index = curIndex;
                        if (listener != null){
                            listener.end(curIndex);
                        }
                        return true;
                    }
                }));
            }
            else if(curIndex > index){
                pages.get(index).addAction(sequence(getLeftOutAction(), visible(false)));

                pages.get(curIndex).setVisible(true);
                pages.get(curIndex).addAction(sequence(getRightInAction(), new Action(){

                    @Override
                    public boolean act(float delta){
                        canMove = true;
                        index = curIndex;
                        if (listener != null){
                            listener.end(curIndex);
                        }
                        return true;
                    }
                }));
            }else if (curIndex < index){
                pages.get(index).addAction(sequence(getRightOutAction(), visible(false)));

                pages.get(curIndex).setVisible(true);
                pages.get(curIndex).addAction(sequence(getLeftInAction(), new Action(){

                    @Override
                    public boolean act(float delta){
                        canMove = true;
                        index = curIndex;
                        if (listener != null){
                            listener.end(curIndex);
                        }
                        return true;
                    }
                }));
            }else{
                canMove = true;
            }
        }else{
            canMove = true;
        }
    }
    /**
     * Shows a page at once, with no animation, no listener call and no change to canMove. It does
     * not hide a page that is already visible, so call it before any page has been shown.
     */
    public void setDefaultPage(int index){
        this.index = index;
        ScrollPage page = pages.get(this.index);
        page.setPosition(0,0);
        CommonUtils.setAlpha(page, 1);
        page.setVisible(true);
    }

    public void setListener(ScrollListenr listener) {
        this.listener = listener;
    }

    public void setTouchScroll(boolean touchScroll) {
        this.touchScroll = touchScroll;
    }

    /**
     * Called with the new page number after each animated page change completes.
     */
    public interface ScrollListenr{
        void end(int current);
    }

    /**
     * Pages are plain groups. Subclass this to fill a page with content.
     */
    public static class ScrollPage extends ManageGroup{

    }
}
