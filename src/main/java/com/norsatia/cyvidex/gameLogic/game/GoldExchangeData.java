/*
 * Holds a static table of gold and diamond pairs, read once from a binary stream and indexed from
 * zero. Before load runs, the table is null.
 */
package com.norsatia.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GoldExchangeData {
    private static GoldExchangeData[] datas;
    private int gold;
    private int diamond;

    public static int dataCount(){
        return datas.length;
    }

    public static GoldExchangeData getData(int index){
        return datas[index];
    }

    /**
     * Reads a short count, then two ints per entry, with gold before diamond. An exception is only
     * printed, and because the array is already replaced, the remaining entries stay null.
     */
    public static void load(DataInputStream in){
        try {
            int n = in.readShort();
            datas = new GoldExchangeData[n];
            for (int i = 0; i < n; i++) {
                GoldExchangeData data = new GoldExchangeData();
                data.gold = in.readInt();
                data.diamond = in.readInt();
                datas[i] = data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }
}
