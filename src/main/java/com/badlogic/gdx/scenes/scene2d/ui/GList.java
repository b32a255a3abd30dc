/*
 * A scrolling grid widget: items are laid out through a cell factory into a table inside this
 * scroll pane, and each touch or click updates the list of selected items. Every change to items,
 * selection mode or layout takes effect only when build runs again, which clears the table and
 * recreates every cell. In single-select mode, touching a cell selects it and rebuilds, so the
 * factory can draw the new focus. In multi-select mode, each cell gets a check button whose state
 * follows the selection. After a selection, each registered DataBind is told through updateModel
 * to push getSelectedItems to its model.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.Bindable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.DataBind;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetSetToModleBind;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GTouchConflictPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class GList<T> extends ScrollPane implements Bindable, GTouchConflictPane {
    private static final int LINE_BREAK = -2;

    /**
     * Created once on the first construction and shared by every instance: checkOff is both the up
     * and down image, and checkOn is the checked image.
     */
    private static Button.ButtonStyle defaultMutiButtonStyle;
    public final DataBind.Callback DELETE = new DataBind.Callback() {
        @Override
        public void callback() {
            // Removes the selected items by identity, clears the selection and rebuilds the cells.
            items.removeAll(selectedItems, true);
            selectedItems.clear();
            build(false);
        }
    };
    /**
     * Rebuilds the cells without changing the data, so the factory can redraw items that were
     * changed in place.
     */
    public DataBind.Callback UPDATE = new DataBind.Callback() {
        @Override
        public void callback() {
            build(false);
        }
    };
    public DataBind.Callback SORT;
    private Array<DataBind> binds = new Array<DataBind>();
    private Table listTable;
    /**
     * Template for the check buttons in multi-select mode: build copies its style, bounds, scale,
     * rotation, origin and color onto each new button, so changes made through getMutiButton show
     * up on the next build.
     */
    private Button mutilButton;
    private Array<T> items;
    /**
     * Item indices in table order, with LINE_BREAK marking the end of each table row; filled by
     * computeRowAndColumn.
     */
    private IntArray rowAndColumnIndices;
    private boolean focusable;
    private LCell<T> cellFactory;
    /**
     * Set through setTouchResponseInvalid; while false, addFocus selects items without rebuilding.
     */
    private boolean canBuildLayout;
    /**
     * Size of the last cell built; all cells are assumed to share it.
     */
    private float cellWidth;
    private float cellHeight;
    private int row;
    private int column;
    /**
     * Compared by identity, not equals, here and in every lookup against items.
     */
    private Array<T> selectedItems;
    private boolean isMutilSelected;
    /**
     * In multi-select mode, true makes the whole cell toggle the check; false makes only the check
     * button respond.
     */
    private boolean allCellArea;
    private boolean isPageScroll;

    private int curPage;

    /**
     * The defaults set first are overwritten by the arguments further down; the table stays empty
     * until build is called.
     */
    public GList(LCell<T> cellFactory, ScrollPane.ScrollPaneStyle style, boolean focusable, int row, int column) {
        // The pane starts with no widget, and listTable is attached once the style is set.
        super((Widget) null);
        canBuildLayout = true;
        isMutilSelected = false;
        allCellArea = true;
        this.row = 0;
        this.column = 1;
        isPageScroll = true;
        listTable = new Table();
        items = new Array<T>();
        rowAndColumnIndices = new IntArray();
        this.focusable = true;
        selectedItems = new Array<T>();

        this.cellFactory = cellFactory;
        this.focusable = focusable;
        setStyle(style);
        setWidget(listTable);

        if (defaultMutiButtonStyle == null) {
            TextureRegionDrawable checkOn = new TextureRegionDrawable(GUiDefaultResourceManager.getInstance().getDefautCheckOn());
            TextureRegionDrawable checkOff = new TextureRegionDrawable(GUiDefaultResourceManager.getInstance().getDefautCheckOff());

            defaultMutiButtonStyle = new Button.ButtonStyle(checkOff, checkOff, checkOn);
        }

        mutilButton = new Button(defaultMutiButtonStyle);

        this.row = row;
        this.column = column;

        // top | left
        listTable.align(10);
    }

    private void addFlickScrollListener() {
        addListener(new ActorGestureListener() {
            // Fling speed a page snap needs, as in PagePane.
            private final float flingRange = 150;

            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (Math.abs(velocityX) > flingRange) {
                    // snap horizontally to a whole visible page
                    float cw = cellWidth;
                    float maxRemain = getWidth() / cellWidth * cw;
                    float x = MathUtils.clamp(amountX, 0, maxX) % maxRemain;
                    amountX -= velocityX < 0 ? -(maxRemain - x) : x;
                    clamp();
                    cancelTouchFocus();
                }

                if (Math.abs(velocityY) > flingRange) {
                    if (amountY > 0 && amountY < maxY)
                        curPage = velocityY < 0 ? --curPage : ++curPage;

                    if (amountY < 0) {
                        amountY = 0;
                        curPage = 0;
                    } else if (amountY > maxY) {
                        amountY = maxY;
                        curPage = (int) (maxY / getHeight());
                        float remain = maxY % getHeight();
                    } else {
                        amountY = ((int) amountY / (int) getHeight()) * getHeight();
                        if (velocityY < 0) {
                            amountY -= getHeight();
                        } else {
                            amountY += getHeight();
                        }
                    }
                    amountY = MathUtils.clamp(amountY, 0, maxY);
                    clamp();
                    cancelTouchFocus();
                }
            }

            @Override
            public boolean handle(Event event) {
                if (!super.handle(event)) return false;

                if (((InputEvent) event).getType() == InputEvent.Type.touchDown) {
                    GTouchConflictPane.setTouchResponseInvalid(GList.this, false);
                    flingTimer = 0;
                }

                return true;
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                cancelTouchFocus();
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                fadeAlpha = fadeAlphaSeconds;
                fadeDelay = fadeDelaySeconds;
                GTouchConflictPane.setTouchResponseInvalid(GList.this, true);
                clamp();
            }
        });
    }

    /**
     * Throws for an index outside items, so callers must check bounds first.
     */
    private void addSelectItem(int id) {
        if (id < 0 || id >= items.size) throw new IllegalArgumentException();
        addSelectItem(items.get(id));
    }

    private void addSelectItem(T t) {
        if (!selectedItems.contains(t, true)) {
            // In single-select mode, the new item replaces any earlier selection; an item that is
            // already selected is left as it is.
            if (isMutilSelected == false)
                selectedItems.clear();
            selectedItems.add(t);
        }
    }

    // Each table row holds the matching row of every page side by side, followed by LINE_BREAK.
    private void computeRowAndColumn() {
        rowAndColumnIndices.clear();

        // A row of 0 or less means one page holding every item, e.g. 7 items in 3 columns gives 3
        // rows. It is computed again on every build and is at least 1.
        int rows = row > 0 ? row : Math.max(1, (items.size + column - 1) / column);

        // Items per page; a page count of 0 (no items) produces no indices at all.
        int p_num = column * rows;
        int p_count = items.size / p_num + (items.size % p_num != 0 ? 1 : 0);

        // Here r steps through the pages and p through the rows. For example, with 10 items, 2
        // columns and row 2, there are 4 items per page and 3 pages: table row 0 gets 0,1,4,5,8,9,
        // and table row 1 gets 2,3,6,7, because 10 and 11 are past the end.
        for (int i = 0; i < p_num * p_count; i += 1) {
            int r = i % (column * p_count) / column;
            int p = i / (column * p_count);
            int c = i % (column * p_count) % column;
            int index = p * column + c + r * p_num;

            if (index < items.size)
                rowAndColumnIndices.add(index);

            // The break is added after the last column of the last page, even when that slot held
            // no item, so the rows stay aligned.
            if (c == column - 1 && r == p_count - 1)
                rowAndColumnIndices.add(LINE_BREAK);

        }
    }

    /**
     * Does nothing when the list is not focusable; the bound models are updated even when the
     * rebuild is skipped.
     */
    public void addFocus(int id) {
        if (id < 0 || id >= items.size) throw new IllegalArgumentException();
        if (focusable == false) return;
        addSelectItem(id);
        // Multi-select mode skips the rebuild because the check button already shows the new
        // state.
        if (canBuildLayout && !isMutilSelected)
            build(false);
        updateModel();
    }

    /**
     * An item not in items gives index -1, which then throws IllegalArgumentException.
     */
    public void addFocus(T t) {
        int id = items.indexOf(t, true);
        addFocus(id);
    }

    /**
     * Each added item rebuilds the whole table.
     */
    public void addItem(T e) {
        items.add(e);
        build(false);
    }

    @Override
    public void bind(DataBind b) {
        binds.add(b);
    }

    /**
     * Registers a bind that copies getSelectedItems into the given member of the other object
     * every time updateModel runs.
     */
    public void bindGetSelectItems(Object other, String setRef, DataBind.Callback... callbacks) {
        bind(new WidgetSetToModleBind(this, Array.class, "getSelectedItems", other, setRef, callbacks));
    }

    /**
     * This bind is not added to binds, so selection changes reach the model only when the button
     * is clicked.
     */
    public void bindSelectButton(Button button, Object other, String getRef, DataBind.Callback... callbacks) {
        final DataBind b = new WidgetSetToModleBind(this, Array.class, "getSelectedItems", other, getRef, callbacks);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                b.updateModel();
            }
        });
    }

    /**
     * When isEnd is true, the pane scrolls to the bottom and curPage is set to the rounded-up page
     * count: maxY 250 and height 100 give 3.
     */
    public void build(boolean isEnd) {
        listTable.clear();

        computeRowAndColumn();

        for (int i = 0; i < rowAndColumnIndices.size; ++i) {
            int index = rowAndColumnIndices.get(i);
            if (index == LINE_BREAK) {
                listTable.row();
                continue;
            }

            T item = items.get(index);
            boolean bSelected = selectedItems.contains(item, true);
            // Focus is passed to the factory only in single-select mode; in multi-select mode the
            // check button shows the selection instead.
            boolean focus = bSelected && focusable && !(isMutilSelected);
            Group g = cellFactory.create(this, item, index, focus);

            // Removes any listeners the factory attached, so the list's own listener alone decides
            // how touches on the cell act.
            g.clearListeners();


            cellWidth = g.getWidth();
            cellHeight = g.getHeight();

            if (!isMutilSelected) {
                g.addListener(new CellTouchListener(this, index));
            } else {
                Button iv = new Button(mutilButton.getStyle());
                // When only the button responds, Button's own click handling toggles its checked
                // state before this listener runs; with the whole cell as target, the button is
                // made untouchable and the listener toggles it by hand.
                if (allCellArea == false) {
                    iv.addListener(new MutiSelectorClickListener(this, iv, item));
                    iv.setTouchable(Touchable.enabled);

                } else {
                    g.addListener(new MutiSelectorClickListener(this, iv, item));
                    iv.setTouchable(Touchable.disabled);
                }

                iv.setBounds(mutilButton.getX(), mutilButton.getY(), mutilButton.getWidth(), mutilButton.getHeight());
                iv.setScale(mutilButton.getScaleX(), mutilButton.getScaleY());
                iv.setRotation(mutilButton.getRotation());
                iv.setOrigin(mutilButton.getOriginX(), mutilButton.getOriginY());
                iv.setColor(mutilButton.getColor());

                if (bSelected) {
                    iv.setChecked(true);
                }
                g.addActor(iv);
            }

            listTable.add(g);
        }

        // Lays out the pane before the scroll limits are read for isEnd.
        layout();

        if (isEnd) {
            setScrollY(getMaxY());
            curPage = (int) (getMaxY() / getHeight() + (getMaxY() % getHeight() != 0 ? 1 : 0));
        }
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getFirstFocusId() {
        if (selectedItems.size == 0) return -1;
        return items.indexOf(selectedItems.get(0), true);
    }

    /**
     * A selected item that is no longer in items shows up as -1.
     */
    public int[] getFocusIds() {
        int[] ids = new int[selectedItems.size];
        int i = 0;
        for (T t : selectedItems) {
            ids[i++] = items.indexOf(t, true);
        }
        return ids;
    }

    public Button getMutiButton() {
        return mutilButton;
    }

    /**
     * Throws when nothing is selected.
     */
    public T getSelectedItem() {
        return selectedItems.get(0);
    }

    /**
     * Returns the live array, not a copy; DELETE and the binds read it directly.
     */
    public Array<T> getSelectedItems() {
        return selectedItems;
    }

    public boolean isFocused(int id) {
        if (id < 0 || id >= items.size) throw new IllegalArgumentException();
        return selectedItems.contains(items.get(id), true);
    }

    public boolean isMutilSelectedMode() {
        return isMutilSelected;
    }

    public void removeSelectItem(int id) {
        if (id < 0 || id >= items.size) throw new IllegalArgumentException();
        removeSelectItem(items.get(id));
    }

    /**
     * Neither rebuilds nor notifies the binds; callers do that themselves.
     */
    public void removeSelectItem(T t) {
        if (selectedItems.contains(t, true))
            selectedItems.removeValue(t, true);
    }

    /**
     * Replaces the backing array but keeps the selection and does not rebuild; call build
     * afterwards.
     */
    public void setItems(Array<T> items) {
        this.items = items;
    }

    public void setItems(T[] items) {
        this.setItems(new Array<T>(items));
    }

    /**
     * Leaving multi-select mode with more than one item selected clears the whole selection; a
     * single selection is kept. Call build for the cells to change.
     */
    public void setMutilSelectedMode(boolean enable, boolean cellAreaHandle) {
        if (isMutilSelected == true && enable == false && selectedItems.size > 1)
            selectedItems.clear();

        allCellArea = cellAreaHandle;
        isMutilSelected = enable;
    }

    /**
     * Stored only; a row of 0 or less means a single page, and the new values apply on the next
     * build.
     */
    public void setRowAndColumn(int row, int column) {
        this.row = row;
        this.column = column;

    }

    /**
     * The same flag turns flick scrolling on or off and allows or blocks rebuilding from addFocus.
     */
    @Override
    public void setTouchResponseInvalid(boolean invalid) {
        setFlickScroll(invalid);
        this.canBuildLayout = invalid;
    }

    @Override
    public void updateModel() {
        for (DataBind b : binds)
            b.updateModel();
    }

    @Override
    public void updateWidget() {
        for (DataBind b : binds)
            b.updateWidget();
    }

    /**
     * Makes the actor for one item; it receives the item's index in items and whether it should be
     * drawn focused.
     */
    public static abstract class LCell<T> {
        public abstract Group create(GList<T> list, T t, int position, boolean focus);
    }

    /**
     * Selects its cell's item on touch down, which in single-select mode rebuilds the table and
     * replaces this listener.
     */
    class CellTouchListener extends InputListener {

        private int index;
        private GList list;

        CellTouchListener(GList list, int id) {
            this.list = list;
            this.index = id;
        }

        @Override
        public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
            list.addFocus(index);
            // InputListener returns false here by default, so this listener gets no later touch
            // events from the same press.
            return super.touchDown(e, x, y, pointer, button);
        }
    }

    /**
     * Keeps a cell's check button and the selection in step in multi-select mode.
     */
    class MutiSelectorClickListener extends ClickListener {
        private Button selectButton;
        private T item;
        private GList list;

        MutiSelectorClickListener(GList list, Button iv, T t) {
            this.selectButton = iv;
            this.item = t;
            this.list = list;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (allCellArea == true) {
                selectButton.setChecked(!selectButton.isChecked());
            }

            // An unchecked state removes the item and notifies the binds; a checked state goes
            // through addFocus, which also notifies them.
            if (selectButton.isChecked() == false) {
                list.removeSelectItem(item);
                list.updateModel();
            } else {
                list.addFocus(item);
            }
        }
    }
}
