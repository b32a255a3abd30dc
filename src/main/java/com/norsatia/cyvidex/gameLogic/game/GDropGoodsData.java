/*
 * Describes what an enemy or stage can drop: a list of item id, count and percent chance, plus a
 * justOne mode. read and write share a binary layout: an int count, then id, num and a float
 * percent per item, then the justOne boolean. A count of zero stands for no drop data. getDrops
 * rolls the chances and marks the chosen items as dropped, and reset clears those marks.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GDropGoodsData{
    /**
     * 掉落
     * */
    private static Array<DropItem> dropArray = new Array<DropItem>();

    public static class DropItem{
        private int id;
        private int num;
        private float percent;
        private boolean droped;
        public DropItem(){}

        public DropItem(int id, int num, float percent){
            this.id = id;
            this.num = num;
            this.percent = percent;
        }

        private boolean getRandom(){
            // Percent is on a 0–100 scale: 100 always drops and 0 never does.
            return MathUtils.random()*100 < percent;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public float getPercent() {
            return percent;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }
    DropItem[] items;
    /** 只掉落一种道具*/
    boolean justOne;


    /**
     * A zero count returns null with nothing more read, mirroring write, which emits only 0 for
     * null or empty data.
     */
    public static GDropGoodsData read(DataInputStream dis) throws IOException {
        int n = dis.readInt();
        if(n != 0){
            GDropGoodsData data = new GDropGoodsData();
            DropItem[] items = new DropItem[n];
            for(int i=0; i<n; i++){
                items[i] = new DropItem();
                items[i].id = dis.readInt();
                items[i].num = dis.readInt();
                items[i].percent = dis.readFloat();
            }
            data.setItems(items);
            data.justOne = dis.readBoolean();
            return data;
        }else{
            return null;
        }
    }

    public static void write(DataOutputStream dos, GDropGoodsData data) throws IOException {
        if(data == null || data.items == null || data.items.length == 0){
            dos.writeInt(0);
        }else{
            dos.writeInt(data.items.length);
            for(DropItem item: data.items){
                dos.writeInt(item.id);
                dos.writeInt(item.num);
                dos.writeFloat(item.percent);
            }
            dos.writeBoolean(data.justOne);
        }
    }

    public Array<DropItem> getDrops(){
        dropArray.clear();
        // Independent mode rolls every item on its own, so several or none can drop; the dropped
        // mark is set but not checked here.
        if(!justOne){
            for(DropItem item: items){
                if(item.getRandom()){
                    dropArray.add(item);
                    item.droped = true;
                }
            }
        }else{
            // One roll across cumulative bands: percents 20 and 30 give bands [0,20) and [20,50),
            // so r = 35 picks the second item and r ≥ 50 picks nothing.
            float r = MathUtils.random() * 100;
            float per = 0;
            for(DropItem item: items){
                // An item already dropped still takes up its band, so a roll landing there yields
                // no drop.
                if(!item.droped && r>= per && r<per + item.percent){
                    dropArray.add(item);
                    item.droped = true;
                    return dropArray;
                }
                per += item.percent;
            }
        }
        return dropArray;
    }

    public DropItem[] getItems() {
        return items;
    }

    public boolean isJustOne() {
        return justOne;
    }

    public void setItems(DropItem[] items) {
        this.items = items;
    }

    public void setJustOne(boolean justOne) {
        this.justOne = justOne;
    }

    /**
     * Clears every dropped mark; justOne mode can pick an item again only after this.
     */
    public void reset(){
        for(DropItem item: items){
            item.droped = false;
        }
    }
}
