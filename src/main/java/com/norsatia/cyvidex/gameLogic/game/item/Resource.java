/*
 * Resource item backed by a static table that ResourceData.load fills, with a random-variant flag
 * that swaps in a fixed icon and label. Adding to the bag adds this item's count to the user's
 * stored resource with the same id. Rows carry the type, id and count.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class Resource extends Item {


    /**
     * Twelve rows of four values, indexed by id through getRanks, so getRanks needs an id from 0
     * to 11.
     */
    private static final int[][] ResourceRank = {
            {2, 18, 34, 50},
            {6, 22, 38, 54},
            {10, 26, 42, 58},
            {14, 30, 46, 62},
            {4, 20, 66, 82},
            {8, 24, 70, 86},
            {12, 28, 74, 90},
            {16, 32, 78, 94},
            {36, 52, 68, 84},
            {40, 56, 72, 88},
            {44, 60, 76, 92},
            {48, 64, 80, 96},
    };
    private static ResourceData[] datas;
    private boolean isRam;

    public Resource() {
        this(0);
    }

    public Resource(int id) {
        this.itemType = TYPE_RESOURCE;
        this.id = (short) id;
        num = 1;
    }

    /**
     * Maps an id and a star to id*4+star: id 2 with star 1 gives 9.
     */
    @Deprecated
    public Resource(int id, int star) {
        this(id*4+star);
    }

    @Override
    public boolean add2Bag() {
        // A count of 0 or less adds nothing and returns false.
        if (num > 0) {
            GUserData.getUserData().getResource(id).addNum(num);
            return true;
        }

        return false;
    }

    public void addNum(int num) {
        this.num += num;
    }

    public Icon getIcon() {
        return getIcon('L');
    }

    @Override
    public String getIconName() {
        // The random variant uses a fixed icon and text without reading the table; getQuality
        // still reads datas[id].
        return isRam() ? "clipziyuan" : datas[id].icon;
    }

    @Override
    public String getInfo() {
        return isRam() ? "随机资源" : datas[id].info;
    }

    @Override
    public String getName() {
        return isRam() ? "随机资源" : datas[id].name;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public byte getQuality() {
        return datas[id].quality;
    }

    public int[] getRanks() {
        // Returns the table row itself, so changing the array changes the table.
        return ResourceRank[id];
    }

    public String getTypeName() {
        return GStrRes.resource.get();
    }

    public boolean isRam() {
        return isRam;
    }

    @Override
    public void parseValue(String[] line) throws NumberFormatException {
        id = (short) Short.parseShort(line[1]);
        num = Integer.parseInt(line[2]);
    }

    public void setRam(boolean ram) {
        isRam = ram;
    }

    @Override
    public String[] toStringArray() {
        // isRam is not written, so a parsed row comes back with isRam false.
        return new String[]{"" + itemType, "" + id, "" + num};
    }

    public static class ResourceData {
        private String name;
        private byte quality;
        private String info;
        private String icon;


        public static void load(DataInputStream dis) throws IOException {
            // Same layout as the key table, with one quality byte after the name: name, quality,
            // info, icon.
            short size = dis.readShort();
            datas = new ResourceData[size];
            for (int i = 0; i < size; i++) {
                ResourceData data = new ResourceData();
                byte[] bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.name = new String(bytes, "UTF-8");
                data.quality = (byte) dis.readByte();
                bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.info = new String(bytes, "UTF-8");
                bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.icon = new String(bytes, "UTF-8");

                datas[i] = data;
            }
        }
    }

}
