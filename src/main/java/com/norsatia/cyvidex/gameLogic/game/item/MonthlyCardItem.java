/*
 * Placeholder item where every method returns a fixed value: false from add2Bag, null for the
 * text, icon name and row, and zero for price and quality; parseValue ignores its row.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

public class MonthlyCardItem extends Item {

    @Override
    public boolean add2Bag() {
        return false;
    }

    @Override
    public String getIconName() {
        return null;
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
    public void parseValue(String[] line) throws NumberFormatException {
    }

    @Override
    public String[] toStringArray() {
        return null;
    }
}
