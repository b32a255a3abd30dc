/*
 * Builds a paged multi-select grid of HouseItem cells over bag contents such as equipment,
 * experience items and cores, chosen by type. create() loads the list through createItems, lays
 * the cells out nine to a page in a PagePane, and attaches the click and gesture listeners, which
 * share isPan so that drags are not counted as clicks. In mode 2, checkMulti keeps the inherited
 * selectedItems in step with what is checked and caps how many can be picked, while sell()
 * rebuilds that list from the cells. setCurItem has to be called before create() for the types
 * that filter against a current item.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选的翻页
 */
public class PagerGridSelects extends Pager{
    private List<ListPan> pans = new ArrayList<ListPan>();
    private HouseItem[] houseitems;
    private int id;
    private HouseItem selectItem;
    private Label txtNum;

    private Item defaultItem;
    protected boolean isPan;

    public PagerGridSelects(TextureAtlas atlas, TextureAtlas atlas1, float w, float h, int type) {
        super(atlas,atlas1,w,h,type);
    }

    private void createItems()
    {
        //界面中放不同的数组
        switch (type){
            case 0:
                items= GUserData.getUserData().getBagEquip();
                break;
            case 1:
                items=GUserData.getUserData().getBagExpItem();
                break;
            case 2:
                items= GUserData.getUserData().getBagExpItem();
                break;
            case 3:
                items=GUserData.getUserData().getBag();
                break;
            case 4:
                items=GUserData.getUserData().getBagExp(defaultItem);
                break;
            case 5:
                items=GUserData.getUserData().getBagQualityEquip(defaultItem,(byte) 3);
                break;
            case 6:
                items=GUserData.getUserData().getBagQualityEquip(defaultItem,(byte) 2);
                break;
            case 7:
                items=GUserData.getUserData().getBagQualityEquip(defaultItem,(byte) 1);
                break;
            case 8:
                items=GUserData.getUserData().getBagQualityEquip(defaultItem,(byte) 0);
                break;
            case 10:
                items=GUserData.getUserData().getBagEquip((byte) 0);
                break;
            case 11:
                items=GUserData.getUserData().getBagEquip((byte) 1);
                break;
            case 12:
                items=GUserData.getUserData().getBagEquip((byte) 2);
                break;
            case 13:
                items=GUserData.getUserData().getBagCore(defaultItem);
                break;
            default:
                break;
        }
        // One cell per item, in list order; equipment cells copy the locked flag, and every cell
        // shows its experience display.
        houseitems=new HouseItem[items.size];
        for(int i=0;i<items.size;i++)
        {
            houseitems[i]=new HouseItem(ATLASUI,ATLASIcon, (Item) items.get(i));
            houseitems[i].create();

            if(items.get(i) instanceof Equip){
                houseitems[i].setLock(((Equip) items.get(i)).isLocked());
            }
            houseitems[i].showExp(true);
        }
    }



    private void setListener()
    {
        // The cell is the parent of the hit target. Because this listener is registered before the
        // gesture listener, clicked sees isPan as it was during the drag, so releasing a drag over
        // a cell does not select it.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!isPan) {
                    if (event.getTarget().getParent() instanceof HouseItem) {
                        HouseItem item = (HouseItem) event.getTarget().getParent();
                        selectItem = item;
                        switch (mode) {
                            case 1:
                                checkSingle(item);
                                break;
                            case 2:
                                checkMulti(item);
                                break;
                        }
                        super.clicked(event, x, y);

                    }
                }
            }
        });
        // Marks a drag as soon as a pan or fling begins and clears the mark on touchUp.
        addListener(new ActorGestureListener(){
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                isPan=true;
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                isPan=true;
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isPan=false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void act(float delta) {
        // Page index is shown one-based, and the total never drops below 1.
        txtNum.setText((page.curPageIndex+1)+"/"+Math.max(page.pages.size,1));
        super.act(delta);
    }

    public void checkMulti(HouseItem houseitem){
        // The guard returns only when more than five items are already chosen and this one is not
        // among them, so up to six can be picked: with six selected, tapping a seventh does
        // nothing, while tapping a chosen one still unchecks it. contains and removeValue compare
        // with equals, not identity.
        if(selectedItems.size>5&&!selectedItems.contains(houseitem.getItem(),false)){//已选超过5个且点的不是已选项，就退出
            return;
        }
        // Toggles the cell first, then mirrors its new state into selectedItems: removed when
        // unchecked, added when checked.
        houseitem.setChecked();
        if(!houseitem.isChecked()){
            if(selectedItems.contains(houseitem.getItem(),false)){
                selectedItems.removeValue(houseitem.getItem(),false);
            }
        }else{
            selectedItems.add(houseitem.getItem());
        }

    }
    public void checkSingle(HouseItem houseitem){
        // Checks this cell and unchecks all the others without touching selectedItems.
        houseitem.checked();
        for(int i=0;i<houseitems.length;i++){
            if(!houseitem.equals(houseitems[i])){
                houseitems[i].unChecked();
            }
        }
    }

    @Override
    public Pager create() {
        // clear() removes the old children and listeners before the rebuild, so repeated calls do
        // not add duplicate handlers.
        clear();
        createItems();
        page=new PagePane();
        page.setLoop(true);
        page.setUseFlipButton(false);
        page.setSize(getWidth(),getHeight());
        // Pages begin at indices 0, 9, 18 and so on. For 10 cells there are two pages, [0,9) and
        // [9,10); with no cells no page is added.
        for(int i=0;i<houseitems.length;i++)
        {
            if(i%9==0)
            {
                ListPan listPan=new ListPan(houseitems,getWidth(),getHeight(),i/9*9,Math.min((i/9+1)*9,houseitems.length),id);
                page.addPage(null,listPan);
                id++;
                pans.add(listPan);
            }
        }
        for (HouseItem houseCell : houseitems){
            houseCell.setAction();
        }
        addActor(page);
        setListener();
        txtNum= CommonUtils.getTextBitmap(page.curPageIndex+"/"+Math.max(page.pages.size,1),Color.WHITE,1);
        txtNum.setAlignment(5);
        addActor(txtNum);
        txtNum.setWidth(200);
        txtNum.setPosition(getWidth()/2,9, Align.center);
        page.setBtnsVisibale(false);
        page.setPreNextVisible(false);
        return super.create();
    }
    public void equipSelectItem(){
        // Only acts after a cell has been selected; then every cell calls updateEquip so the grid
        // can show the new equipped state.
        if(selectItem!=null){
            selectItem.equipedMe();
            for(int i=0;i<houseitems.length;i++)
            {
                houseitems[i].updateEquip();
            }
        }
    }
    /**
     * Picks a cell by its position in houseitems, in the same way as a click; in mode 2 the
     * six-item cap of checkMulti still applies.
     */
    public void selectItem(int index){
        HouseItem item=houseitems[index];
        selectItem = item;
        switch (mode) {
            case 1:
                checkSingle(item);
                break;
            case 2:
                checkMulti(item);
                break;
        }
    }

    public HouseItem getSelectItem() {
        return selectItem;
    }

    public HouseItem[] getHouseitems() {
        return houseitems;
    }

    public void setHouseitems(HouseItem[] houseitems) {
        this.houseitems = houseitems;
    }

    /**
     * Stores the item that createItems passes to the filtered bag queries; it takes effect only on
     * the next create().
     */
    public void setCurItem(Item item){
        defaultItem = item;
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        for(HouseItem item:houseitems)
        {
            // Cells that are locked or equipped stay in mode 1, so they cannot be multi-checked or
            // returned by sell().
            if(item.isLock()||item.isEquiped()) item.setMode(1);
            else item.setMode(mode);
        }
    }

    @Override
    public Array<Item> sell()
    {
        // Discards the list checkMulti built and collects it again from checked cells in mode 2;
        // the contains check keeps out items equal to one already added.
        selectedItems.clear();
        for(HouseItem item: houseitems)
        {
            if(item.getMode()==2)
            {
                if(item.isChecked() && !selectedItems.contains(item.getItem(),false)) {
                    selectedItems.add(item.getItem());
                }
            }
        }
        return selectedItems;
    }

    //翻页的内容
    class ListPan extends WidgetGroup
    {
        private CheckTable table;
        /**
         * Lays out the cells from start to end (end exclusive) as one page.
         */
        public ListPan(AbsCheckTableItem[] houseitem,float w,float h,int start,int end,int id)
        {
            setBounds(0,0,w,h);
            table=new CheckTable();
            table.setMode(1);

            setName(id+"");
            for (int i=start;i<end;i++){
                // Because start is a multiple of nine, rows begin at the page's 1st, 4th and 7th
                // cells, giving at most a 3×3 grid.
                if(i%3==0){
                    table.row();
                }

                table.add(houseitem[i]);

            }
            // After layout the table is aligned to the top left, every cell gets 5 units of
            // padding, and the table is stretched to the page size and raised 20 units.
            table.layout();

            table.top();
            table.left();
            for(Cell c:table.getCells()){
                c.pad(5);
            }
            table.setBounds(0,0,w,h);

            addActor(table);
            table.setPosition(0,20);
        }

        @Override
        public void setName(String name) {
            // Passes the name on to the table, so table must already exist when setName runs; the
            // constructor creates it first for that reason.
            super.setName(name);
            table.setName(getName());
        }
    }
}
