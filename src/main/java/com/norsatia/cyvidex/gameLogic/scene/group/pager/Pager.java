/*
 * Abstract base for paged item grids. It holds the PagePane, the selection mode, a type code that
 * subclasses map to an inventory list, the two atlases, the shown items and the array that sell()
 * fills. Subclasses build the widgets in create().
 */
package com.norsatia.cyvidex.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 * 翻页控件
 */
public abstract class Pager extends ManageGroup {

	public PagePane page;
	/**
	 * pager模式 1.单选，2.多选
	 */
	public int mode = 1;
	/** 当前type模式类型 */
	protected int type;
	/**
	 * 图集
	 */
	protected TextureAtlas ATLASUI;
	protected TextureAtlas ATLASIcon;
	protected Array items;
	protected Array<Item> selectedItems = new Array<Item>();

	/**
	 * Only stores the atlases, size and type; no child actors exist until create() runs.
	 */
	public Pager(TextureAtlas atlas, TextureAtlas atli, float width, float height, int type) {
		ATLASUI = atlas;
		ATLASIcon = atli;
		setWidth(width);
		setHeight(height);
		this.type = type;
	}

	/**
	 * Subclasses end their own create() with super.create(), so the caller gets this widget back.
	 */
	public Pager create() {
		return this;
	}

	/**
	 * 转换到原items数组的序号
	 */
	public int getItemIndex(int flip) {
		// Counts nine slots per page: on page index 2 with flip 3 the result is 2 * 9 + 3 = 21.
		return page.curPageIndex * 9 + flip;
	}

	public Array getItems() {
		return items;
	}

	public int getMode() {
		return mode;
	}

	public Array<Item> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * 出售
	 */
	public abstract Array<Item> sell();

	public void setItems(Array items) {
		this.items = items;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSelectedItems(Array<Item> selectedItems) {
		this.selectedItems = selectedItems;
	}

}
