/*
 * Photo item whose icon name and text keys come from its id: id 3 uses icon "photo3" and text keys
 * "photo3" and "photoinfo3". add2Bag reports success without changing any data, and Item.newItem
 * doesn't create this type for TYPE_PHOTO.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GStrRes;

public class PhotoType extends Item {

    public PhotoType(int id) {
        this.itemType = TYPE_PHOTO;
        this.id = (short) id;
    }

    @Override
    public boolean add2Bag() {
        return true;
    }

    @Override
    public String getIconName() {
        return "photo" + id;
    }

    @Override
    public String getInfo() {
        return GStrRes.valueOf("photoinfo"+id).get();
    }

    @Override
    public String getName() {
        return GStrRes.valueOf("photo"+id).get();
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
