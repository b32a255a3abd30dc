/*
 * Bundle item with itemType 12 that holds other items. add2Bag calls add2Bag on each contained
 * item in insertion order and returns false whatever they return. getName and toStringArray return
 * null.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;

/**
 * 通用礼包类。
 */
public class GiftItem extends Item {
	Array<Item> items = new Array<Item>();
	
	public GiftItem(Item ... items){
		itemType = 12;
		addItem(items);
	}
	@Override
	public boolean add2Bag() {
		for(Item item: items){
			item.add2Bag();
		}
		return false;
	}

	public void addItem(Item ... items){
		for(Item item: items){
			this.items.add(item);
		}
	}
	@Override
	public String getIconName() {
		return "gift";
	}

	@Override
	public String getInfo() {
		return GStrRes.treasureInfo.get();
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public void parseValue(String[] strs) throws NumberFormatException {
	}

	@Override
	public String[] toStringArray() {
		return null;
	}

	public Array<Item> getItems() {
		// Returns the live list, so changes made through it alter what add2Bag later adds.
		return items;
	}

	@Override
	public int getPrice() {
		return 0;
	}

}
