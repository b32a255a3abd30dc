/*
 * Key-type item whose id picks one of three user counters; its display text comes from a static
 * table that KeyItemData.load fills from a binary stream. The table must be loaded before getName,
 * getInfo or getIconName is called, and the id must be below its size. Items travel as string rows
 * of type, id and count.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class KeyItem extends Item {
    private static KeyItemData[] datas;

    public KeyItem() {
        this(0);
    }

    public KeyItem(int id) {
        this.itemType = TYPE_KEY;
        this.id = (short) id;
    }

    @Override
    public boolean add2Bag() {
        GUserData userData = GUserData.getUserData();
        // Id 0 adds keys, 1 challenge cards and 2 kill cards, each by num; any other id changes
        // nothing and returns false.
        switch (id) {
            case 0:
                userData.addKey(num);
                return true;
            case 1:
                userData.addChallengeCard(num);
                return true;
            case 2:
                userData.addKillCard(num);
                return true;
        }
        return false;
    }

    public void addNum(int i) {
        num += i;
    }

    @Override
    public String getIconName() {
        return datas[id].icon;
    }

    @Override
    public String getInfo() {
        return datas[id].info;
    }

    @Override
    public String getName() {
        return datas[id].name;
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
        // Reads the id and count from a row that parseItem has already typed; the count is
        // assigned directly, not through setNum's clamp.
        id = (short) Short.parseShort(line[1]);
        num = Integer.parseInt(line[2]);
    }

    @Override
    public String[] toStringArray() {

        // Same layout that parseValue reads: id 2 with count 4 gives {"5","2","4"}.
        return new String[]{"" + itemType, "" + id, "" + num};
    }

    public static class KeyItemData {
        private String name;
        private String info;
        private String icon;


        public static void load(DataInputStream dis) throws IOException {
            // The stream holds a short count, then for each entry three strings, each a short byte
            // length followed by UTF-8 bytes: name, info, icon. Each call replaces the whole
            // table.
            short size = dis.readShort();
            datas = new KeyItemData[size];
            for (int i = 0; i < size; i++) {
                KeyItemData data = new KeyItemData();
                byte[] bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.name = new String(bytes, "UTF-8");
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
