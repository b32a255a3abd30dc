/*
 * Runs a horizontal carousel of pages in a libGDX Group. Dragging, inertia and the button methods
 * shift every page by the same amount, and act() then works out which page is nearest the middle.
 * Each frame act() picks that center page, shows only it and its two cyclic neighbours, shrinks
 * pages by their distance from the middle, and draws the center page on top. When the center
 * changes and a listener is set, the page at the trailing end of pageList moves to the leading
 * end, so the strip never runs out. The listener hears onChange for each new center and lastChange
 * once movement settles.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;

import java.util.LinkedList;

public class ScalePagePane extends Group {
    /**
     * Pages in their current left-to-right order. The order is rotated as pages are recycled, so
     * list positions differ from the index names set in addPage.
     */
    LinkedList<Actor> pageList = new LinkedList<>();
    private Actor centerPager;
    /**
     * Last clamped drag delta in pixels, reused after release as the per-frame inertia speed.
     */
    private float deltaDis;
    private int direc; // 1: pages move to the right; -1: pages move to the left.
    private PageChangeListener pageListener;
    /**
     * Set when the center page changes while a listener is present, and cleared once returnToBack
     * reports it through lastChange.
     */
    private boolean changed;
    /**
     * Distance between neighbouring page positions: the width of the page added before the latest
     * one, minus 55.
     */
    private float space;
    /**
     * Pixels per frame by which the inertia speed drops toward zero; limitSpeed is the largest
     * drag step per pan event.
     */
    private float aSpeed = 1.5f;
    private int limitSpeed = 20;

    public ScalePagePane(int w, int h) {
        setBounds(0, 0, w, h);
        setTouchable(Touchable.enabled);
        initListener();
    }

    private void addPage(Actor page) {
        pageList.add(page);
        addActor(page);
        // Puts the origin at the page's middle, so updateScale shrinks the page around its center
        // rather than its corner.
        page.setOrigin(page.getWidth()/2, page.getHeight()/2);
        if(pageList.size() != 1) {
            Actor p = getPerPage(page);
            // Pages overlap by 55 pixels: a 300-wide previous page gives space 245, so this page
            // sits 245 to its right at the same height.
            space = p.getWidth() - 55;
            page.setPosition(p.getX() + space, p.getY());
        }
        else {
            CoordTools.centerInnerParent(page);
        }
        // Names follow the order of adding, starting at "0"; the page named "0" later blocks
        // rightward dragging and nextPage while it is centered.
        page.setName("" + (pageList.size() - 1));
    }

    private Actor checkCenterPage() {
        Actor c = null;
        // Pages 10000 or more pixels from the middle are never picked. On a tie the earlier page
        // in pageList wins, and an empty list yields null.
        float minx = 10000;
        for(Actor a : pageList) {
            float d = Math.abs(a.getX(Align.center) - getWidth()/2);
            if(d < minx) {
                c = a;
                minx = d;
            }
        }
        return c;
    }

    private Actor getNextPage(Actor p) {
        int idx = pageList.indexOf(p);
        if(idx != pageList.size()-1)
            idx += 1;
        else idx = 0;
        return pageList.get(idx);
    }

    private Actor getPerPage(Actor p) {
        int idx = pageList.indexOf(p);
        if(idx != 0)
            idx -= 1;
        else idx = pageList.size()-1;
        return pageList.get(idx);
    }

    private void initListener() {
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Clamps each pan step to ±limitSpeed, so a fast 35-pixel step moves the pages
                // only 20.
                if(deltaX >= limitSpeed) {
                    deltaX = limitSpeed;
                }
                else if(deltaX <= -limitSpeed) {
                    deltaX = -limitSpeed;
                }
                deltaDis = deltaX;
                if(deltaX > 0)
                    direc = 1;
                else if(deltaX == 0)
                    direc = 0;
                else
                    direc = -1;
                // Setting deltaDis to 0 here also makes the inertia started on release stop at
                // once.
                if(direc == 1 && centerPager.getName().equals("0")) {
                    // the leftest page can't move to right anymore
                    deltaDis = 0;
                }
                else {
                    for(Actor p : pageList) {
                        // move the page together with deltaDis
                        p.moveBy(deltaDis, 0);
                    }
                }
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // do with the page left by inertia
                addAction(new Action() {
                    public boolean act(float delta) {
                        // Trace from a release speed of 20: the speed drops 1.5 each frame, so the
                        // pages move 18.5, 17, … 2.0 over 12 frames, about 123 pixels. Then
                        // round(2.0) ends it and the snap runs.
                        if(Math.abs(Math.round(deltaDis)) <= 2) {
                            deltaDis = 0;
                            direc = 0;
                            returnToBack();
                            return true;
                        }
                        else {
                            if(deltaDis > 0)
                                deltaDis -= aSpeed;
                            if(deltaDis < 0)
                                deltaDis += aSpeed;

                            for(Actor p : pageList) {
                                p.moveBy(deltaDis, 0);
                            }
                            return false;
                        }
                    }
                });
                super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void returnToBack() {
        // Offset of the center page's middle from the pane's middle; moving every page by its
        // negative over 0.2 seconds centers that page.
        float tox = centerPager.getX(Align.center) - getWidth()/2;
        for(Actor p : pageList) {
            p.addAction(Actions.moveBy(-tox, 0, 0.2f));
        }
        if(pageListener != null && changed) {
            pageListener.lastChange(centerPager);
            changed = false;
        }
    }

    private void updateCenterActor() {
        Actor c = checkCenterPage();
        // On the first frame centerPager is null, so the nearest page is always taken and
        // reported.
        if(!c.equals(centerPager)) {
            centerPager = c;
            if(pageListener != null) {
                changed = true;
                pageListener.onChange(centerPager);
                // Recycling runs only when a listener is set, and direc picks the side. Moving
                // right puts the last page one space left of the first; moving left puts the first
                // page one space right of the last. The list is then rotated to match.
                if(direc > 0) {
                    pageList.getLast().setX(pageList.getFirst().getX() - space);
                    pageList.addFirst(pageList.removeLast());
                }
                else if(direc < 0) {
                    pageList.getFirst().setX(pageList.getLast().getX() + space);
                    pageList.addLast(pageList.removeFirst());
                }
            }
        }
    }

    private void updateIndex() {
        // A z-index at the child count places the center page after its siblings, so it is drawn
        // over the pages it overlaps.
        centerPager.setZIndex(getChildren().size);
    }

    private void updateScale() {
        for(Actor p : pageList) {
            // Scale falls by 1 per 500 pixels from the middle: a page whose center is 245 pixels
            // away gets scale 0.51.
            float s = Math.abs(((float)getWidth()/2 - p.getX(Align.center))/500);
            p.setScale(1 - s);
        }
    }

    private void updateVisibe() {
        for(Actor p : pageList) {
            if(p == this.getPerPage(centerPager) || p == centerPager || p == this.getNextPage(centerPager)) {
                if(!p.isVisible())
                    p.setVisible(true);
            }
            else {
                if(p.isVisible())
                    p.setVisible(false);
            }
        }
    }


    @Override
    public void act(float delta) {
        // The center is found first because visibility and draw order depend on it. super.act then
        // runs the queued move actions, whose result is read on the next frame.
        updateCenterActor();
        updateVisibe();
        updateScale();
        updateIndex();
        super.act(delta);
    }

    public void addPages(Actor[] ps) {
        for(int i = 0; i < ps.length; i++) {
            addPage(ps[i]);
        }
    }

    public void nextPage() {
        direc = 1;
        if(direc == 1 && centerPager.getName().equals("0")) {
            // the leftest page can't move to right anymore
            return;
        }

        for(Actor p : pageList) {
            p.addAction(Actions.moveBy(space, 0, 0.2f));
        }
        // The 0.25-second delay outlasts the 0.2-second move, so lastChange reports the page act()
        // has chosen by the time the move ends.
        addAction(Actions.sequence(Actions.delay(0.25f), new Action() {
            @Override
            public boolean act(float delta) {
                if(pageListener != null)
                    pageListener.lastChange(centerPager);
                return true;
            }
        }));
    }

    public void prePage() {
        // Same as nextPage but leftward, with no stop at either end.
        direc = -1;
        for(Actor p : pageList) {
            p.addAction(Actions.moveBy(-space, 0, 0.2f));
        }
        addAction(Actions.sequence(Actions.delay(0.25f), new Action() {
            @Override
            public boolean act(float delta) {
                if(pageListener != null)
                    pageListener.lastChange(centerPager);
                return true;
            }
        }));
    }

    /**
     * idx is a position in the current, possibly rotated, pageList order, not a page name.
     */
    public void setCenterByIndex(int idx) {
        deltaDis = 0;
        direc = 0;
        float d;
        d = pageList.get(idx).getX(Align.center) - getWidth()/2;
        for(Actor p : pageList) {
            p.addAction(Actions.moveBy(-d, 0, 0.2f));
        }
        // When the target is first or last in the list, a page is recycled to that side so the
        // target keeps a neighbour. The recycled page already received the same move action, so
        // the spacing holds after the move.
        if(idx == 0) {
            pageList.getLast().setX(pageList.getFirst().getX() - space);
            pageList.addFirst(pageList.removeLast());
        }
        if(idx == pageList.size() - 1) {
            pageList.getFirst().setX(pageList.getLast().getX() + space);
            pageList.addLast(pageList.removeFirst());
        }
    }

    public void setCenterByIndexNoAction(int idx) {
        deltaDis = 0;
        direc = 0;
        float d;
        d = pageList.get(idx).getX(Align.center) - getWidth()/2;
        for(Actor p : pageList) {
            // A moveBy without a duration still runs as an action, so the pages jump on the next
            // act rather than at once.
            p.addAction(Actions.moveBy(-d, 0));
        }
        if(idx == 0) {
            pageList.getLast().setX(pageList.getFirst().getX() - space);
            pageList.addFirst(pageList.removeLast());
        }
        if(idx == pageList.size() - 1) {
            pageList.getFirst().setX(pageList.getLast().getX() + space);
            pageList.addLast(pageList.removeFirst());
        }
    }

    public void setListener(PageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * onChange fires whenever a different page becomes nearest the middle, including mid-movement.
     * lastChange fires when a drag settles or after nextPage and prePage finish.
     */
    public interface PageChangeListener {
        public abstract void onChange(Actor a);
        public abstract void lastChange(Actor a);
    }
}
