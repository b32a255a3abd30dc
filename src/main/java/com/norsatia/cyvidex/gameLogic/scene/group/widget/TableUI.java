/*
 * A grid-style widget: the constructor stores the items, the row count and the top, left and
 * bottom margins, then runs initItems over the item list.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

import java.util.ArrayList;

/**
 *
 * 表格的ui实现
 *
 */
public class TableUI extends ManageGroup {
	/**
	 * Cell type for this widget. Subclass it to give a cell content.
	 */
	public static class TableItem extends ManageGroup{
		
	}
	private ArrayList<TableItem> items = new ArrayList<TableUI.TableItem>();
	private int numRow;
	private int top;
	private int left;
	private int bottom;

	public TableUI(ArrayList<TableItem> items,int nr,int top,int left,int bt,int space) {
		this.items = items;
		this.numRow = nr;
		this.top = top;
		this.left = left;
		this.bottom = bt;
		initItems();
		
	}
	private void initItems() {
		for(int i=0;i<items.size();i++){
			
		}
		
	}


}
