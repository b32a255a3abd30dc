/*
 * Builds a paged grid of HouseItem cells for upgrade equipment or bag cores and handles picking
 * them. create() loads the list for the current type through createItems, splits the cells into
 * pages of nine inside a PagePane, and attaches the click and gesture listeners. The two listeners
 * share the isPan flag so that a drag is not taken as a click, and the inherited mode decides
 * whether a click checks one cell or toggles several. setMode, selectItem and sell all read
 * houseitems, so create() must run before them.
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
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class PagerGridSelect extends Pager{
    private List<ListPan> pans = new ArrayList<ListPan>();
    private HouseItem[] houseitems;
    private int id;
    private HouseItem selectItem;
    private Label txtNum;

    private HouseItem[] tempitem1;
    protected boolean isPan;

    public PagerGridSelect(TextureAtlas atlas,TextureAtlas atlas1,float w,float h,int type) {
        super(atlas,atlas1,w,h,type);
    }

    private void createItems()
    {
        // Picks the source list by type. Type 0 uses getUpgradeEquip2 until UITeach.hasTeach(11)
        // is true and getUpgradeEquip after that, type 1 always uses getUpgradeEquip, and types 13
        // and 14 use the bag cores; any other type leaves items as it was.
        if(type==0)
        {
            //装备列表
            if(!UITeach.hasTeach(11)){
                items=GUserData.getUserData().getUpgradeEquip2();
            }else{
                items=GUserData.getUserData().getUpgradeEquip();
            }
        }else if(type==1)
        {
            //进阶装备列表
            items=GUserData.getUserData().getUpgradeEquip();
        }else if(type==13||type==14){
            items = GUserData.getUserData().getBagCore();
        }
        // tempitem1 gets its own second cell built from the item at index 2, so with fewer than
        // three items its only slot stays null.
        tempitem1 = new HouseItem[1];
        houseitems=new HouseItem[items.size];
        for(int i=0;i<items.size;i++)
        {
            houseitems[i]=new HouseItem(ATLASUI,ATLASIcon, (Item) items.get(i));
            houseitems[i].create();
            if(i==2){
                tempitem1[0]=new HouseItem(ATLASUI,ATLASIcon, (Item) items.get(i));
                tempitem1[0].create();
            }

            // For equipment and cores, types 1 and 14 turn on the icon's upgrade marker, and each
            // such cell copies the item's locked flag.
            if(items.get(i) instanceof Equip){
                if(type==1||type==14)
                    ((Equip.EquipIcon)houseitems[i].getIcon()).showUpgrade(true);
                houseitems[i].setLock(((Equip) items.get(i)).isLocked());
            }
            if(items.get(i) instanceof Core){
                if(type==1||type==14)
                    ((Core.CoreIcon)houseitems[i].getIcon()).showUpgrade(true);
                houseitems[i].setLock(((Core) items.get(i)).isLocked());
            }


        }
    }



    private void setListener()
    {
        // The hit target is a child of a HouseItem (such as its icon), so the cell is found
        // through getParent(). This listener is added before the gesture listener, so on touch-up
        // clicked runs while isPan still holds the value set by a drag, and a drag that ends on a
        // cell selects nothing.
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
        // pan and fling set isPan while a drag is in progress, and touchUp resets it so the next
        // tap counts as a click again.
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
        // Refreshed every frame so the label follows page flips; the total is at least 1 even when
        // the list is empty.
        txtNum.setText((page.curPageIndex+1)+"/"+Math.max(page.pages.size,1));
        super.act(delta);
    }

    //多选
    protected void checkMulti(HouseItem houseItem) {
        houseItem.setChecked();
    }

    //单选
    protected void checkSingle(HouseItem houseItem)
    {
        // Checks the given cell and unchecks every other cell, so this path leaves at most one
        // cell checked.
        houseItem.checked();
        for(int i=0;i<houseitems.length;i++)
        {
            if(!houseItem.equals(houseitems[i]))
            {
                houseitems[i].unChecked();
            }
        }
    }

    @Override
    public Pager create() {
        // Empties the group first, which in libGDX also drops the old listeners, so calling
        // create() again does not stack a second pair of handlers.
        clear();
        createItems();
        page=new PagePane();
        page.setLoop(true);
        page.setUseFlipButton(false);
        page.setSize(getWidth(),getHeight());
        // A new page starts at every ninth cell. With 20 cells, pages start at i = 0, 9 and 18 and
        // cover the ranges [0,9), [9,18) and [18,20); i/9*9 equals i here, and Math.min keeps the
        // last page within the array.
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
        // Runs after the cells are placed on their pages.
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
        // Does nothing until a cell has been clicked or picked by index; afterwards every cell
        // runs updateEquip so the whole grid can reflect the change.
        if(selectItem!=null){
            selectItem.equipedMe();
            for(int i=0;i<houseitems.length;i++)
            {
                houseitems[i].updateEquip();
            }
        }
    }

    public void selectItem(int index){
        // Performs the same selection as a click but skips the isPan check; an index outside
        // houseitems throws ArrayIndexOutOfBoundsException.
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

    public HouseItem[] getTempitem1() {
        return tempitem1;
    }

    @Override
    public Array<Item> sell() {
        // Rebuilds selectedItems from scratch: only cells in mode 2 that are checked are
        // collected, so locked or equipped cells (kept in mode 1 by setMode) are never returned.
        selectedItems.clear();
        for(HouseItem item: houseitems)
        {
            if(item.getMode()==2)
            {
                if(item.isChecked()) {
                    selectedItems.add(item.getItem());
                }
            }
        }
        return selectedItems;
    }
    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        // Locked or equipped cells are pinned to mode 1, which keeps them out of multi-select and
        // out of sell().
        for(HouseItem item:houseitems)
        {
            if(item.isLock()||item.isEquiped()) item.setMode(1);
            else item.setMode(mode);
        }
    }

    //翻页的内容
    class ListPan extends WidgetGroup
    {
        private CheckTable table;
        /**
         * Holds the cells from start (inclusive) to end (exclusive) for one page; the page's name
         * is its id as text.
         */
        public ListPan(AbsCheckTableItem[] houseitem,float w,float h,int start,int end,int id)
        {
            setBounds(0,0,w,h);
            table=new CheckTable();
            table.setMode(1);

            setName(id+"");
            // A new row begins whenever the index is a multiple of three, and start is always a
            // multiple of nine, so each page shows up to three rows of three cells.
            for (int i=start;i<end;i++){
                if(i%3==0){
                    table.row();
                }

                table.add(houseitem[i]);

            }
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
            // The name is copied to the inner table as well, which is why table has to be assigned
            // before the constructor calls setName.
            super.setName(name);
            table.setName(getName());
        }
    }
}
