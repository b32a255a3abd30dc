/*
 * Treasure item with a fixed icon name and shared info text; it returns a null name, and add2Bag
 * refuses it.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GStrRes;

public class TreasureItem extends Item {

    public TreasureItem() {
        this(0);
    }

    public TreasureItem(int id) {
        this.itemType = TYPE_TREASURE;
        this.id = (short) id;
    }

    @Override
    public boolean add2Bag() {
        return false;
    }

    @Override
    public String getIconName() {
        return "baoxiang";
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
    public int getPrice() {
        return 0;
    }

    @Override
    public byte getQuality() {
        return 0;
    }

    @Override
    public void parseValue(String[] line) throws NumberFormatException {
        id = (short) Short.parseShort(line[1]);
    }

    @Override
    public String[] toStringArray() {

        // Only the type and id are written, and parseValue reads only the id, so the count is not
        // carried and a parsed item keeps the default count of 1.
        return new String[]{"" + itemType, "" + id};
    }
}
