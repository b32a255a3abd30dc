/*
 * Item of type 10 that grants a character: adding it to the bag unlocks that character in the user
 * data, and its name, description and icon are all looked up by character id.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

/**
 * 角色类
 */

public class Character extends Item{

    public Character(int id) {
        itemType = 10;
        this.id = (short)id;
    }

    @Override
    public boolean add2Bag() {
        // Quantity is ignored, so granting the same character twice just leaves it unlocked.
        GUserData.getUserData().getCharacter(id).setLock(false);
        return true;
    }

    @Override
    public String getIconName() {
        return "jiashiyuan" + id;
    }

    @Override
    public String getInfo() {
        return GStrRes.valueOf("memberinfo"+(int)id).get();
    }

    @Override
    public String getName() {
        return GStrRes.valueOf("character"+(int)id).get();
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
	public void parseValue(String[] str) throws NumberFormatException{
	}

	@Override
	public String[] toStringArray() {
		return null;
	}
}
