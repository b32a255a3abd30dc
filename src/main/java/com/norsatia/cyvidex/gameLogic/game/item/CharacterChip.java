/*
 * Item of type 6 that carries a quantity of fragments for one character, and granting it adds them
 * to that character's record. A random flag swaps the icon, name and info for fixed generic
 * values. The item round-trips through a string array of type, id and quantity.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

/**
 * 碎片类
 */

public class CharacterChip extends Item{

    public CharacterChip(int id) {
        itemType = 6;
        this.id=(short)id;
    }

    @Override
    public boolean add2Bag() {
        GUserData.getUserData().getCharacter(id).addChip(num);
        return true;
    }

    @Override
    public String getIconName() {
        return isRam()?"clipsuiji":"clip"+id;
    }

    @Override
    public String getInfo() {
        return isRam()?"用来进阶驾驶员":GStrRes.valueOf("chipInfo"+id).get();
    }

    @Override
    public String getName() {
        return isRam()?"随机碎片":GStrRes.valueOf("chip"+id).get();
    }

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public byte getQuality() {
		return 0;
	}
	/**
	 * 随机碎片标志
	 */
	private boolean isRam;

	public boolean isRam() {
		return isRam;
	}

	public void setRam(boolean isRam) {
		this.isRam = isRam;
	}
	@Override
	public String[] toStringArray() {
		// The order must match parseValue, with index 1 as id and index 2 as quantity; the random
		// flag is not written.
		String[] str = {itemType+"",id+"",""+num};
		return str;
	}
	@Override
	public void parseValue(String[] str) throws NumberFormatException{
		id=(short)Short.parseShort(str[1]);
		num=Integer.parseInt(str[2]);
	}

}
