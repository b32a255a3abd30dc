/*
 * Item of type 9 that, when granted, adds its quantity to the user's active points instead of
 * taking a bag slot; it has no name, info or serialized form.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GUserData;

public class ActivePoint extends Item{

	public ActivePoint() {
		itemType=9;
	}

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public String getIconName() {
		// The icon varies with quantity, e.g. num 5 gives activePoint5.
		return "activePoint"+num;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public boolean add2Bag() {
		GUserData.getUserData().addActivePoint(num);
		return true;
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
	public void parseValue(String[] str) throws NumberFormatException{
	}

	@Override
	public String[] toStringArray() {
		return null;
	}

}
