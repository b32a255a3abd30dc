/*
 * Describes the stages of a ranked sequence. A static table holds per-stage data read from a
 * binary stream, and each RankInfo object holds one stage's changing progress. Static getters look
 * up table fields by stage number, and instance getters do the same for the object's own rankNum.
 * A RankInfo derives its type from its stage number, and the type sets its remaining count and
 * energy fee. RankData.load must run before any lookup or construction, because the constructor
 * already reads the table to build the award list.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.gameLogic.game.item.ExpItem;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.game.item.Resource;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;

import java.io.DataInputStream;
import java.io.IOException;

public class RankInfo {

    /**
     * load fills the outer class's datas, not a field of RankData. loadKeys fills the per-chapter
     * unlock keys.
     */
    public static class RankData {
        private static short[] unlockKeys;
        private short formulaM,formulaL,formulaBoss;
        private int enemyLv,bossLv,power,nodePower,teamMemberNode,teamMemberModulus;
        private short bossId;
        private short resourceId;
        private String info;
        private String name;
        private short expItemId;

        /**
         * Fields are read in this order: a length-prefixed UTF-8 name, power as an int, formula M
         * and L as shorts, enemy level as an int, the boss formula as a short, boss level as an
         * int, then the boss, resource and exp item ids as shorts, a length-prefixed UTF-8 info
         * string, and finally three ints. Any change to the data format must keep this order. A
         * failed read throws after datas has been replaced, leaving the new array only partly
         * filled.
         */
        public static void load(DataInputStream in) throws IOException{
            int n = in.readShort();
            datas = new RankData[n];
            for (int i = 0; i < n; i++) {
                RankData data = new RankData();
                byte[] bytes = new byte[in.readShort()];
                in.readFully(bytes);
                data.name = new String(bytes,"UTF-8");
                data.power = in.readInt();
                data.formulaM = (short) in.readShort();
                data.formulaL = (short) in.readShort();
                data.enemyLv = in.readInt();
                data.formulaBoss = (short) in.readShort();
                data.bossLv = in.readInt();
                data.bossId = (short) in.readShort();
                data.resourceId = (short) in.readShort();
                data.expItemId = (short) in.readShort();
                bytes = new byte[in.readShort()];
                in.readFully(bytes);
                data.info = new String(bytes,"UTF-8");
                data.nodePower = in.readInt();
                data.teamMemberNode = in.readInt();
                data.teamMemberModulus = in.readInt();
                datas[i] = data;
            }
        }

        public static void loadKeys(DataInputStream in) throws IOException{
            int n = in.readShort();
            unlockKeys = new short[n];
            for (int i = 0; i < n; i++) {
                unlockKeys[i] = (short) in.readShort();
            }
        }
    }

    private static RankData[] datas;
    private boolean lock;
    private int starNum;
    private int timeLeft;
    private int rankNum;
    private int type;
    private String name;
    private int energyFee;
    private Array<Item> drops;

    /**
     * A negative boss id means the stage has no boss and returns null.
     */
    public static String getBossAnimation(int rankNum) {
        return datas[rankNum].bossId<0?null: EquipRankGroup.BossInfo.bossInfo.get(datas[rankNum].bossId).getAnim();
    }

    public static short getBossId(int rankNum) {
        return datas[rankNum].bossId;
    }

    public static int getBossLevel(int rankNum) {
        return datas[rankNum].bossLv;
    }

    /**
     * Chapters count from 1, so chapter 1 reads index 0. Chapter 0, negative chapters and chapters
     * past the table return 0.
     */
    public static int getChapterUnlockKeys(int chapter) {
        if(chapter<=0||chapter>RankData.unlockKeys.length) return 0;
        return RankData.unlockKeys[chapter - 1];
    }

    public static int getEnemyLevel(int rankNum) {
        return datas[rankNum].enemyLv;
    }

    public static int getEnemyPower(int rankNum) {
        return datas[rankNum].power;
    }

    public static short getExpItemId(int rankNum) {
        return datas[rankNum].expItemId;
    }

    /**
     * Type 1 reads formulaM, type 2 reads formulaL, and types 3 and 4 read formulaBoss. Any other
     * type, a null table or a stage past the end of the table returns -1.
     */
    public static int getFormula(int rankNum, int type) {
        if(datas == null || rankNum >= datas.length) return -1;
        switch (type) {
            case 1:
                return datas[rankNum].formulaM;
            case 2:
                return datas[rankNum].formulaL;
            case 4:
            case 3:
                return datas[rankNum].formulaBoss;
        }
        return -1;
    }

    public static int getNodePower(int rankNum) {
        return datas[rankNum].nodePower;
    }

    public static short getResourceId(int rankNum) {
        return datas[rankNum].resourceId;
    }

    public static int getTeamMemberModulus(int rankNum) {
        return datas[rankNum].teamMemberModulus;
    }

    public static int getTeamMemberNode(int rankNum) {
        return datas[rankNum].teamMemberNode;
    }

    public RankInfo(int rankNum) {
        this.rankNum = rankNum;
        // Odd stages get type 1, stages of the form 4k+2 get type 2, and multiples of 4 get type
        // 3. For example, stage 5 gives 1, stage 6 gives 2 and stage 8 gives 3.
        this.type = rankNum % 2 == 1 ? 1 : rankNum % 4 == 2 ? 2 : 3;
        resetLeft();
        // The award list is built once here, while getRankAward makes a fresh list on each call.
        drops = getRankAward();
    }

    public short getBossId() {
        return datas[rankNum].bossId;
    }

    public Array<Item> getDrops() {
        return drops;
    }

    public int getEnemyPower() {
        return datas[rankNum].power;
    }

    public int getEnergyFee() {
        return energyFee;
    }

    public short getExpItemId() {
        return datas[rankNum].expItemId;
    }

    public String getIntro() {
        return datas[rankNum].info;
    }

    public String getName() {
        return datas[rankNum].name;
    }

    public Array<Item> getRankAward() {
        Array<Item> items = new Array<Item>();
        // The exp item always comes first. A resource with count 1 follows only when the resource
        // id is zero or more.
        items.add(new ExpItem(getExpItemId()));
        if(getResourceId() >=0) {
            Resource resource = new Resource(getResourceId());
            resource.setNum(1);
            items.add(resource);
        }
        return items;
    }

    public int getRankNum() {
        return rankNum;
    }

    public short getResourceId() {
        return datas[rankNum].resourceId;
    }

    public int getStarNum() {
        return starNum;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public int getType() {
        return type;
    }

    public boolean isLock() {
        return lock;
    }

    /**
     * Only a positive count goes down, so -1 (type 1, no limit) and 0 stay as they are.
     */
    public void reduceTimeLeft() {
        if(timeLeft > 0) timeLeft--;
    }

    /**
     * Type 1 sets the count to -1 with fee 6, type 2 sets 4 with fee 12, and type 3 sets 2 with
     * fee 20. Any other type, which setType allows, leaves both fields unchanged.
     */
    public void resetLeft() {
        switch(type) {
            case 1:
                timeLeft = -1;
                energyFee = 6;
                break;
            case 2:
                timeLeft = 4;
                energyFee = 12;
                break;
            case 3:
                timeLeft = 2;
                energyFee = 20;
                break;
        }
    }

    public void setEnergyFee(int energyFee) {
        this.energyFee = energyFee;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * The parameter shadows the field: resetLeft still uses the field type, and the parameter is
     * only subtracted. Example: field type 2, a user count of 1 and an argument of 3 give 4 + 1 -
     * 3 = 2. Type 1 stays at -1.
     */
    public void setTimeLeftByCount(int type){
        resetLeft();
        if(timeLeft!=-1){
            GUserData userData = GUserData.getUserData();
            timeLeft += userData.getLeftTimeCount();
        }

        if(timeLeft > 0)
            timeLeft -= type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void updateStarNum(int starNum) {
        // Stars never drop below the current value and never rise above 3. From 2, an argument of
        // 1 keeps 2 and an argument of 5 gives 3.
        this.starNum = MathUtils.clamp(starNum,this.starNum, 3);
    }
}
