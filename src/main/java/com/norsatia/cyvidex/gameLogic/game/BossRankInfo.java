/*
 * Gives access to per-rank boss data held in one static table, and wraps a single rank as an
 * instance with its reward list, a rank type and a remaining-count value. The table is filled by
 * load, which getDatas calls on first use. The other static and instance lookups index it
 * directly, so it must be loaded before they run.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticBossInfo;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;

public class BossRankInfo {
    private static StaticBossInfo[] datas;

    /**
     * Returns null when the row's boss id is negative; otherwise it returns the animation of that
     * boss from the boss info map.
     */
    public static String getBossAnimation(int rankName) {
        if(datas[rankName].getBossId()<0)
            return null;
        return EquipRankGroup.BossInfo.bossInfo.get(datas[rankName].getBossId()).getAnim();
    }

    public static short getBossId(int rankName){
        return datas[rankName].getBossId();
    }
    public static int getBossLevel(int rankName) {
        return datas[rankName].getBossLevel();
    }
    public static int getBossformulaId(int rankName) {
        return datas[rankName].getFormulaId();
    }

    public static StaticBossInfo[] getDatas() {
        if(datas==null)
            load();
        return datas;
    }
    public static int getEnemyPower(int rankName) {
        return datas[rankName].getCapacity();
    }

    /**
     * Returns the row's formula id only for trigger modes 3 and 4, and -1 for other modes, for an
     * unloaded table or for an index at or past the end.
     */
    public static int getFormula(int index, int triggerMode) {
        if(datas==null || index>=datas.length)
            return -1;
        switch (triggerMode) {
            case 3:	// 伤害排名
            case 4:		// 掉落排名
                return datas[index].getFormulaId();
        }
        return -1;
    }

    public static short getOpenRank(int rankName){
        return (short)(datas[rankName].getOpenRank());
    }
    public static String getResourceId(int rankName) {
        return datas[rankName].getEquipmets();
    }

    public static void load() {
        datas = CommonUtils.getBossRankInfo();
    }

    private Array<Integer> drops;
    private int gold;
    private int rankNum;
    private int openRank;
    private int enemyPower;
    private String name;
    private int type;
    private int timeLeft;

    public BossRankInfo(int rankNum) {
        super();
        this.rankNum = rankNum;
        // Odd ranks get type 1, ranks with remainder 2 modulo 4 get type 2 (6 gives 2), and
        // multiples of 4, including 0, get type 3.
        type = (rankNum%2==1)?1:
                (rankNum%4==2)?2:
                3;
        resetLeft( );
        // Parses the reward list once at construction, so the table must already be loaded.
        drops = getRankAward();
    }


    public short getBossId() {
        return datas[rankNum].getBossId();
    }

    public short getChallengeLimit() {
        return datas[rankNum].getChallengeLimit();
    }
    public Array<Integer> getDrops() {
        return drops;
    }
    public int getGold(int rankNum) {
        return datas[rankNum].getGold();
    }

    public String getName() {
        return EquipRankGroup.BossInfo.bossInfo.get(datas[rankNum].getBossId()).getName();
    }

    public int getOpenRank() {
        return (datas[rankNum].getOpenRank());
    }

    public Array<Integer> getRankAward() {
        Array<Integer> rt = new Array<Integer>();
        // The resource field is a comma-separated list of ids; negative entries are skipped, so
        // 12,-1,7 yields [12, 7].
        String[] rwdRange = getResourceId().split(",");
        for (int i = 0; i < rwdRange.length; i++) {
            int r = Integer.valueOf(rwdRange[i]);
            if(r>=0)
                rt.add(r);
        }
        return rt;
    }
    public int getRankNum() {
        return rankNum;
    }

    public String getResourceId() {
        return getResourceId(rankNum);
    }

    public int getTimeLeft() {
        return timeLeft;
    }


    public int getType() {
        return type;
    }

    public int openRank() {
        return datas[rankNum].getOpenRank();
    }

    public void reduceTimeLeft() {
        // A value of -1 or 0 is left as it is.
        if(timeLeft>0)
            timeLeft--;
    }

    public void resetLeft() {
        // Type 2 starts at 4, type 3 at 2 and type 1 at -1; any other type keeps the current
        // value.
        switch(type) {
            case 2:
                timeLeft = 4; break;
            case 3:
                timeLeft = 2; break;
            case 1:
                timeLeft = -1; break;
        }
    }
    public void setEnemyPower(int enemyPower) {
        this.enemyPower = enemyPower;
    }
    public void setGold(int gold) {
        this.gold = gold;
    }
    public void setOpenRank(int openRank) {
        this.openRank = openRank;
    }
    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }
    public void setTimeLeftByCount(int timeCount){
        resetLeft( );
        // Adds the user's extra count unless the type gives -1, then subtracts timeCount when the
        // result is positive: type 3 with an extra 1 and a timeCount of 2 gives 2 + 1 - 2 = 1.
        if(timeLeft!=-1)
            timeLeft += GUserData.getUserData().getLeftTimeCount();
        if(timeLeft>0)
            timeLeft-=timeCount;

    }


    public void setType(int type) {
        this.type = type;
    }
}
