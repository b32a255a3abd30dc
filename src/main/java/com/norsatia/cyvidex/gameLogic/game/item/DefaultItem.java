/*
 * Placeholder item with itemType -1 that refuses to enter the bag and shows a fixed icon. It
 * returns null for its name, info and serialized form, so callers that print or save it receive
 * null.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

/**
 * 默认物品类,不能被添加到背包
 */
public class DefaultItem extends Item {
	public DefaultItem() {
		itemType = -1;
	}

	@Override
	public boolean add2Bag() {
		return false;
	}

	@Override
	public String getIconName() {
		return "dayDayUp";
	}

	@Override
	public String getInfo() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getPrice() {
		return 0;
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

}
