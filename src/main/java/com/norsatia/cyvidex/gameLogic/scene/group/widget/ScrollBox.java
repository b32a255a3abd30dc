/*
 * Builds a scrollable list of actors: the items go into an inner Table, that table into a
 * GScrollPane with one scroll axis disabled, and the pane into a container Table added to a group.
 * The first two constructors attach to a group the caller passes. The two ArrayList constructors
 * make a new group on the top stage layer; one of them builds a dialog with a dimming mask, a
 * background, fading-in arrow buttons and a close button that removes the whole group. The arrow
 * buttons call back into the BtnClickListener methods, where onClick steps the scroll by one cell
 * of gap plus 54 pixels. The setContent methods lay items out and pad short lists with empty
 * placeholder actors up to _minItems.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;

import java.util.ArrayList;

public class ScrollBox implements BtnClickListener {

    Table table;

    GScrollPane scroll;
    /**
     * Least number of cells the table holds; shorter non-empty lists are topped up with empty
     * actors of the first item's size.
     */
    private int _minItems = 0;
    private Group _group;

    SimpleButton btnLeft;
    SimpleButton btnRight;

    /**
     * Cell position the arrow buttons last scrolled to.
     */
    int index;
    /**
     * Spacing between cells in the ArrayList constructors; gap plus 54 is the pixel step of one
     * arrow press.
     */
    int gap = 5;
    /**
     * Number of cells kept at the end: a left-arrow press never goes past index child count minus
     * 1 minus grid.
     */
    int grid = 4;

    public ScrollBox(Group group, Array<Actor> content, float x, float y, float width, float height) {
        // Passes minItems 0, so no placeholders are added, and isVertical true, which puts all
        // items in one row that scrolls sideways.
        this(group, content, x, y, width, height, 0, true);
    }

    public ScrollBox(Group group, Array<Actor> content, float x, float y, float width, float height, int minItems) {

        _group = group;
        _minItems = minItems;

        Table container = new Table();
        container.debug();
        _group.addActor(container);

        table = new Table();

        table.setWidth(width);
        table.setHeight(height);
        table.debug();

        scroll = new GScrollPane(table);
        // Horizontal scrolling is off and vertical on, matching setContent below with isVertical
        // false, which gives each item its own row.
        scroll.setScrollingDisabled(true, false);

        table.pad(2).defaults().expandX().space(4);

        setContent(table, content, false);

        container.setX(x);
        container.setY(y);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        // Stopping the event and returning true keeps touches on the box from reaching ancestor
        // listeners and claims the touch for this listener.
        container.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    public ScrollBox(Group group, Array<Actor> content, float x, float y, float width, float height, int minItems, boolean isVertical) {

        _group = group;
        _minItems = minItems;

        Table container = new Table();
        container.debug();
        _group.addActor(container);

        table = new Table();

        table.setWidth(width);
        table.setHeight(height);
        table.debug();

        scroll = new GScrollPane(table);
        // isVertical true lays all items in one row (see setContent) and allows only horizontal
        // scrolling; false stacks one item per row and allows only vertical scrolling.
        scroll.setScrollingDisabled(!isVertical, isVertical);

        table.pad(0).defaults().expandX().space(0);

        setContent(table, content, isVertical);

        container.setX(x);
        container.setY(y);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        container.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    public ScrollBox(final ArrayList<Actor> content, final float width, final float height, int minItems, final boolean isVertical) {

        _minItems = minItems;

        final Group group = new Group();

        // The mask is added to the group first, so it is drawn behind the background, the list and
        // the buttons.
        Actor mask = CommonUtils.createImgMask(0.7f);
        group.addActor(mask);
        CommonUtils.fullScreen(mask);

        Image bg = new Image(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("100"));
        group.addActor(bg);
        CoordTools.center(bg);

        Table container = new Table();
        container.debug();
        GStage.addToLayer(GLayer.top, group);
        group.addActor(container);

        table = null;
        table = new Table();
        table.setWidth(width);
        table.setHeight(height);
        table.pad(0).defaults().expandX().space(gap);

        // This setContent overload casts every item to RankSelectGroup.FriendItem, so content must
        // hold only FriendItem instances.
        setContent(table, content, isVertical);

        scroll = new GScrollPane(table);
        scroll.setScrollingDisabled(!isVertical, isVertical);

        CoordTools.center(container);
        // (gap + 54) * 2 is 118, so the list is shifted 118 pixels left and 15 down from where
        // CoordTools.center placed it.
        container.moveBy(-(gap+54)*2, -15);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        // button
        btnLeft = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("12")).create().addListener(ScrollBox.this);
        btnRight = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("11")).create().addListener(ScrollBox.this);
        group.addActor(btnLeft);
        group.addActor(btnRight);
        CoordTools.center(btnLeft);
        CoordTools.center(btnRight);
        btnLeft.moveBy(-140, 20);
        btnRight.moveBy(140, 20);
        // Both arrows start invisible, 15 pixels inward of their final spots 140 pixels either
        // side of center and 20 up.
        CommonUtils.setAlpha(btnLeft, 0);
        CommonUtils.setAlpha(btnRight, 0);

        btnLeft.moveBy(15, 0);
        btnRight.moveBy(-15, 0);

        ParallelAction pal = Actions.parallel(Actions.alpha(1, 0.125f), Actions.moveBy(-15, 0, 0.125f));
        ParallelAction par2 = Actions.parallel(Actions.alpha(1, 0.125f), Actions.moveBy(15, 0, 0.125f));

        // After 0.5 seconds each arrow fades in over 0.125 seconds while sliding those 15 pixels
        // back outward.
        btnLeft.addAction(Actions.sequence(Actions.delay(0.5f), pal));
        btnRight.addAction(Actions.sequence(Actions.delay(0.5f), par2));

        // close button
        SimpleButton btnClose = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("close-2")).create();
        btnClose.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Removing the group takes the mask, background, list and every button off the
                // stage together.
                group.remove();
            }
        });

        CoordTools.center(btnClose);
        btnClose.moveBy(140, -76);
        group.addActor(btnClose);

        container.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    public ScrollBox(final ArrayList<Actor> content, int x, int y, float width, float height, final boolean isVertical) {

        final Group group = new Group();

        Table container = new Table();
        container.debug();
        GStage.addToLayer(GLayer.top, group);
        group.addActor(container);

        table = null;
        table = new Table();
        table.setWidth(width);
        table.setHeight(height);
        table.pad(0).defaults().expandX().space(gap);

        // setContent2 skips the FriendItem cast, so any actors work here; _minItems stays 0 in
        // this constructor, so no placeholders are added.
        setContent2(table, content, isVertical);

        scroll = new GScrollPane(table);
        scroll.setScrollingDisabled(!isVertical, isVertical);

        CoordTools.center(container);
        container.setX(x);
        container.setY(y);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        container.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    public float getScrollX()
    {
        // Returns the pane's scroll percent, not the pixel offset that setScrollX and onClick work
        // with.
        return scroll.getScrollPercentX();
    }

    public Table getTable() {
        return table;
    }

    public boolean isPanning()
    {
        return scroll.isPanning();
    }

    /**
     * onDown and onUp do nothing; only clicks move the list.
     */
    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    @Override
    public void onClick(InputEvent event) {

        Actor source = event.getTarget();

        if (source.equals(btnLeft)) {

            // Arrow presses are ignored while the list is being dragged, so a press does not fight
            // the drag.
            if (!scroll.isPanning())
            {
                // Steps forward one cell from the cell at or before the current offset: scroll 130
                // gives 130 / 59 = 2, so index 3 and scroll 177.
                index = (int) (scroll.getScrollX() / (gap + 54));
                index++;

                // The clamp counts the table's children, placeholders included: with 10 children
                // the index stops at 5, scroll 295.
                if (index >= table.getChildren().size - 1 - grid) {
                    index = table.getChildren().size - 1 - grid;
                }

                float x = index * (gap + 54);
                scroll.setScrollX(x);
            }
        }

        if (source.equals(btnRight)) {

            if (!scroll.isPanning())
            {
                // Steps back one cell from the boundary at or above the offset: 130 rounds up to 3
                // and then down to 2, scroll 118. An exact 118 gives 2 and then 1, scroll 59, and
                // the index never goes below 0.
                if (scroll.getScrollX() % (gap + 54) != 0) {
                    index = (int) ((scroll.getScrollX() / (gap + 54)) + 1);
                }
                else {
                    index = (int) (scroll.getScrollX() / (gap + 54));
                }
                index--;
                if(index <= 0) {
                    index = 0;
                }
                float x = index * (gap + 54);
                scroll.setScrollX(x);
            }
        }
    }

    /**
     * Null content adds nothing. With isVertical true, one row() call before the loop puts every
     * item in the same row; with false, row() before each item gives each its own row.
     */
    public void setContent(Table table, Array<Actor> content, boolean isVertical) {

        if (content != null) {

            if(isVertical) table.row();

            for (Actor actor : content) {

                if(!isVertical) table.row();

                table.add(actor);
            }

            // Placeholders are added only for a non-empty list shorter than _minItems: 4 items
            // with _minItems 6 add 2 empty actors sized like the first item.
            if (content.size > 0 && content.size < _minItems) {
                Actor first = content.get(0); // placeholders take the size of the first item
                // In the one-row layout, the placeholders start a second row below the items.
                if(isVertical) table.row();
                for (int i = 0; i < _minItems - content.size; i++) {
                    Actor actor = new Actor();
                    actor.setWidth(first.getWidth());
                    actor.setHeight(first.getHeight());

                    if(!isVertical) table.row();

                    table.add(actor);
                }
            }
        }
    }

    /**
     * Same layout as the Array version, but each item is cast to RankSelectGroup.FriendItem and
     * set to type 0; any other actor throws ClassCastException.
     */
    public void setContent(Table table, ArrayList<Actor> content, boolean isVertical) {

        if (content != null) {

            if(isVertical) table.row();

            for (int i=0; i<content.size(); i++) {

                if(!isVertical) table.row();

                table.add(content.get(i));

                ((RankSelectGroup.FriendItem)content.get(i)).setType(0);
            }

            if (content.size() > 0 && content.size() < _minItems) {
                Actor first = content.get(0); // placeholders take the size of the first item
                if(isVertical) table.row();
                for (int i = 0; i < _minItems - content.size(); i++) {
                    Actor actor = new Actor();
                    actor.setWidth(first.getWidth());
                    actor.setHeight(first.getHeight());

                    if(!isVertical) table.row();

                    table.add(actor);
                }
            }
        }
    }

    /**
     * Same as the ArrayList setContent without the cast or type change, so it takes any actors.
     */
    public void setContent2(Table table, ArrayList<Actor> content, boolean isVertical) {

        if (content != null) {

            if(isVertical) table.row();

            for (int i=0; i<content.size(); i++) {

                if(!isVertical) table.row();

                table.add(content.get(i));
            }

            if (content.size() > 0 && content.size() < _minItems) {
                Actor first = content.get(0); // placeholders take the size of the first item
                if(isVertical) table.row();
                for (int i = 0; i < _minItems - content.size(); i++) {
                    Actor actor = new Actor();
                    actor.setWidth(first.getWidth());
                    actor.setHeight(first.getHeight());

                    if(!isVertical) table.row();

                    table.add(actor);
                }
            }
        }
    }

    public void setScrollX(float x) {
        // Lays the pane out first, so the new offset is applied against the current content size.
        scroll.layout();
        scroll.setScrollX(x);
    }

    /**
     * Only replaces the field that getTable returns; the scroll pane keeps the table it was built
     * with.
     */
    public void setTable(Table table) {
        this.table = table;
    }
}
