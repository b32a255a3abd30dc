/*
 * Shows an inventory list as a paged grid of HouseItem cells, nine per page in rows of three, and
 * tracks the selected cells. create() loads the list picked by type, wraps each item in a cell,
 * splits the cells across ListPan pages in a looping PagePane, attaches click and gesture
 * listeners and adds a page counter that act() refreshes. Selection comes from clicks, which are
 * ignored while isPan is set, or from selectItem(int). coreSelectItem and equipSelectItem act on
 * the chosen cell and then refresh every cell. An unmatched type leaves items unset and create()
 * builds no cells, yet sell, equipSelectItem and coreSelectItem still walk houseitems.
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
import com.norsatia.cyvidex.gameLogic.game.item.Resource;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 方格的翻页
 */
public class PagerGridPlane extends Pager {

	/**
	 * Running page number used to name each ListPan; it is never reset, so repeated create() calls
	 * keep counting.
	 */
	private int id;

	/**
	 * Every page built; create() appends without clearing.
	 */
	private List<ListPan> pans = new ArrayList<ListPan>();
	/** 是否正在滑动 */
	protected boolean isPan;
	private Label txtNum;

	private HouseItem[] houseitems;
	
	/**
	 * One-slot array holding a separate cell built for the item at index 1; the slot stays null
	 * when fewer than two items exist.
	 */
	private HouseItem[] tempitem1;

	private HouseItem selectItem;

	/** 主要用于exp */
	private Item defaultItem;

	public PagerGridPlane(TextureAtlas atlas, TextureAtlas atli, float width,
			float height, int type) {
		super(atlas, atli, width, height, type);
	}
	
	/**
	 * Besides the equipment cases, 13 loads all cores and 15 to 17 pass core sub-category bytes 0
	 * to 2; an unmatched code leaves items unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void createItems() {

		// 所有模式的type,包含所有子分类mode
		switch (type) {
		// 所有装备
		case 0: {
			this.items = GUserData.getUserData().getBagEquip();
			break;
		}
		// 经验道具
		case 1: {
			this.items = GUserData.getUserData().getBagExpItem();
			break;
		}
		// 材料道具
		case 2: {
			this.items = new Array<Resource>();
			for (Resource r : GUserData.getUserData().getResources()) {
				this.items.add(r);
			}
			break;
		}
		// 所有背包
		case 3: {
			this.items = GUserData.getUserData().getBag();
			break;
		}
		// 对某个升级的装备，的升级道具
		case 4: {
			this.items = GUserData.getUserData().getBagExp(
					(Equip) this.defaultItem);
			break;
		}
		// 按子类筛选的装备
		case 10: {
			this.items = GUserData.getUserData().getBagEquip((byte) 0);
			break;
		}
		case 11: {
			this.items = GUserData.getUserData().getBagEquip((byte) 1);
			break;
		}
		case 12: {
			this.items = GUserData.getUserData().getBagEquip((byte) 2);
			break;
		}
		// 核心道具
		case 13: {
			this.items = GUserData.getUserData().getBagCore();
			break;
		}
		// 按子类筛选的核心道具
		case 15: {
			this.items = GUserData.getUserData().getBagCore((byte) 0);
			break;
		}
		case 16: {
			this.items = GUserData.getUserData().getBagCore((byte) 1);
			break;
		}
		case 17: {
			this.items = GUserData.getUserData().getBagCore((byte) 2);
			break;
		}

		default:
			break;
		}

		// With no list loaded, houseitems and tempitem1 stay unset, and create() skips building
		// pages.
		if (this.items != null) {
			this.houseitems = new HouseItem[this.items.size];
			this.tempitem1 = new HouseItem[1];

			for (int i = 0; i < this.items.size; i++) {
				this.houseitems[i] = new HouseItem(ATLASUI, ATLASIcon,
						(Item) this.items.get(i));
				this.houseitems[i].create();
				// The second item gets an extra cell of its own, kept apart from houseitems.
				if (i==1) {
					this.tempitem1[0] = new HouseItem(ATLASUI, ATLASIcon,
							(Item) this.items.get(i));
					this.tempitem1[0].create();
				}

				if (this.items.get(i) instanceof Equip) {
					this.houseitems[i].setLock(((Equip) this.items.get(i))
							.isLocked());
				}
				// Both equipment and cores carry a lock flag that the cell mirrors; other items
				// keep the default.
				if (this.items.get(i) instanceof Core) {
					this.houseitems[i].setLock(((Core) this.items.get(i))
							.isLocked());
				}

			}
		}
	}

	private void setListener() {

		this.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// A drag or fling in progress cancels selection, so page swipes do not check a
				// cell.
				if (isPan) {
					return;
				}

				// The event target is a child of the cell, so its parent is tested; other clicks
				// are ignored.
				if (event.getTarget().getParent() instanceof HouseItem) {
					HouseItem hItem = (HouseItem) event.getTarget().getParent();

					selectItem = hItem;

					// Modes other than 1 and 2 still set selectItem but change no check state.
					switch (mode) {
					case 1: {
						checkSingle(hItem);
						break;
					}
					case 2: {
						checkMulti(hItem);
						break;
					}
					}
					super.clicked(event, x, y);
				}
			}
		});

		// Added after the click listener, so on release the click handler sees isPan from a drag
		// before touchUp here resets it.
		this.addListener(new ActorGestureListener() {
			/**
			 * fling(快速滑动)
			 * 
			 * @param velocityX
			 *            水平速度，单位是像素/秒
			 * @param velocityY
			 *            垂直速度，单位是像素/秒
			 * @param button
			 *            导致fling事件的鼠，触摸或手势按键
			 */
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {

				isPan = true;

				super.fling(event, velocityX, velocityY, button);
			}

			/**
			 * pan(触屏移动)
			 * 
			 * @param x
			 *            x坐标
			 * @param y
			 *            y坐标
			 * @param deltaX
			 *            x方向的位移
			 * @param deltaY
			 *            y方向的位移
			 */
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {

				isPan = true;

				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				isPan = false;

				super.touchUp(event, x, y, pointer, button);
			}

		});
	}

	/**
	 * 数字label
	 */
	@Override
	public void act(float delta) {
		// Shows a 1-based page number; Math.max gives "1/1" when no pages exist, which happens
		// when no cells were built.
		txtNum.setText(((page.curPageIndex + 1) + "/" + Math.max(page.pages.size, 1)));

		super.act(delta);
	}

	protected void checkMulti(HouseItem hItem) {
		hItem.setChecked();
	}

	protected void checkSingle(HouseItem hItem) {
		// 单选

		// 当前选中
		hItem.checked();

		// 其他取消选择
		for (int j = 0; j < this.houseitems.length; j++) {
			// All cells but the given one are unchecked, so single mode leaves one checked.
			if (!hItem.equals(this.houseitems[j])) {
				this.houseitems[j].unChecked();
			}
		}
	}
	
	public void coreSelectItem(){
		// Does nothing until a cell is selected; afterwards every cell re-reads its core state.
		if (this.selectItem != null) {
			this.selectItem.coreMe();
			// 更新所有item的核心状态
			for (int j = 0; j < this.houseitems.length; j++) {
				this.houseitems[j].updateCore();
			}
		}
	}

	@Override
	public Pager create() {

		// Removes the previous children, so create() can be called again to rebuild.
		super.clear();

		createItems();

		page = new PagePane();
		page.setLoop(true);
		page.setUseFlipButton(false);
		page.setSize(getWidth(), getHeight());
		page.setAutoAlignPageButton(false);
		// 一页9个道具

		if (this.houseitems!=null) {

			for (int i = 0; i < this.houseitems.length; i++) {
				// A new page starts at each multiple of 9; for 20 cells the pages hold 0 to 8, 9
				// to 17 and 18 to 19, with Math.min clamping the last end to 20.
				if (i % 9 == 0) {

					ListPan pan = new ListPan(this.houseitems, getWidth(),
							getHeight(), i / 9 * 9, Math.min((i / 9 + 1) * 9,
									this.houseitems.length), id);

					page.addPage(null, pan);
					id++;
					pans.add(pan);
				}
			}
			for (HouseItem h : this.houseitems) {
				// Runs after every cell sits in its page table.
				h.setAction();
			}
		}

		this.addActor(page);
		
		setListener();

		// The initial text is 0-based, but act() replaces it on the first frame.
		txtNum = CommonUtils.getTextBitmap((page.curPageIndex)
				+ "/" + Math.max(page.pages.size, 1), Color.WHITE, 1f);
		txtNum.setAlignment(5);
		addActor(txtNum);
		txtNum.setWidth(200f);
		// Centres the label 32 units below the top edge before shifting it 200 units right.
		txtNum.setPosition(
				getWidth() / 2f, getHeight() - 32, Align.center);
		txtNum.moveBy(200f, 0f);

		page.setBtnsVisibale(false);
		page.setPreNextVisible(false);

		return super.create();
	}

	/**
	 * 装备选中的道具
	 */
	public void equipSelectItem() {
		if (this.selectItem != null) {
			// Every cell re-reads its equip state once the selected one is equipped.
			this.selectItem.equipedMe();
			// 设置所有item的装备状态
			for (int j = 0; j < this.houseitems.length; j++) {
				this.houseitems[j].updateEquip();
			}
		}
	}

	public HouseItem[] getHouseitems() {
		return houseitems;
	}

	public HouseItem getSelectItem() {
		return selectItem;
	}
	
	public HouseItem[] getTempitem1() {
		return tempitem1;
	}
	
	public void selectItem(int idx){
		// Selects a cell by its index in houseitems, skipping the isPan check; idx must lie within
		// the array, and create() must have run.
		HouseItem hItem = this.houseitems[idx];
		this.selectItem = hItem;

		switch (mode) {
		case 1: {
			checkSingle(hItem);
			break;
		}
		case 2: {
			checkMulti(hItem);
			break;
		}
		}
	}

	/**
	 * 收集要出售的道具
	 */
	@Override
	public Array<Item> sell() {

		// The same array is cleared and returned each call, so earlier results change too.
		this.selectedItems.clear();

		// 收集已勾选的item
		for (HouseItem item : this.houseitems) {
			// Only checked cells in mode 2 count; locked or equipped cells, pinned to mode 1 by
			// setMode, are never collected.
			if (item.getMode() == 2 && item.isChecked()) {
				this.selectedItems.add(item.getItem());
			}
		}
		return this.selectedItems;
	}

	/**
	 * Must be called before create() when type is 4, since createItems casts it to Equip.
	 */
	public void setCurItem(Item curItem) {
		this.defaultItem = curItem;
	}

	public void setHouseitems(HouseItem[] houseitems) {
		this.houseitems = houseitems;
	}

	@Override
	public void setMode(int mode) {
		// Each change unchecks every cell, and locked or equipped cells always get mode 1.
		super.setMode(mode);
		// 设置items，锁定或已装备的只能单选
		if (this.houseitems != null) {
			for (HouseItem item : this.houseitems) {

				if (item.isLock() || item.isEquiped()) {
					item.setMode(1);
					item.unChecked();
				} else {
					item.setMode(mode);
					item.unChecked();
				}
			}
		}
		
	}

	

	/**
	 * Replaces the stored selection without changing any cell's check state.
	 */
	public void setSelectItem(HouseItem selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * 每页
	 */
	class ListPan extends WidgetGroup {

		private CheckTable table;


		/**
		 * Builds one page with no background images, placing cells pageInx to end - 1. Each index
		 * divisible by 3 opens a row, and pageInx is a multiple of 9, so pages have rows of three.
		 */
		public ListPan(AbsCheckTableItem[] items, float width, float height,
				int pageInx, int end, int page) {

			setBounds(0, 0, width, height);

			table = new CheckTable();
			table.setMode(1);

			// Has to follow the table's creation, because the overridden setName copies the name
			// onto the table.
			setName(page + "");

			for (int i = pageInx; i < end; i++) {

				if (i % 3 == 0) {
					table.row();
				}
				table.add(items[i]);

			}

			table.layout();
			table.top();
			table.left();
			
			// Replaces each cell's padding with 5 units left and right and none above or below,
			// after the layout call.
			for(Cell cell : table.getCells()){
				cell.padLeft(5);
				cell.padRight(5);
				cell.padTop(0);
				cell.padBottom(0);
			}

			// 格子的位置
			table.setBounds(0, 0, width, height);
			addActor(table);
			table.setPosition(0, 20);

		}

		@Override
		public void setName(String name) {
			super.setName(name);
			table.setName(getName());
		}
	}
}
