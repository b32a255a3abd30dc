package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_boss_info
 */
public class StaticBossInfo extends EntityHandle {
    /**
     * Business info: BOSS种类
     */
    private byte bossRankId;
    /**
     * Business info: BOSS名称
     */
    private String name = "name";
    /**
     * Business info: 种类下等级
     */
    private byte rankLevel = 0;
    /**
     * Business info: 开放BOSS等级
     */
    private byte openRank = 32;
    /**
     * Business info: 开放BOSS容量
     */
    private int capacity = 0;
    /**
     * Business info: 单次击败掉落的金币数量
     */
    private int gold = 500;
    /**
     * Business info: 挑战次数
     */
    private short challengeLimit = 3;
    /**
     * Business info: 类型
     */
    private byte type = 0;
    /**
     * Business info: 对应bossId
     */
    private short bossId = 0;
    /**
     * Business info: '0,1,2,3'
     */
    private String equipmets = "0,1,2,3";
    /**
     * Business info: 等级
     */
    private int bossLevel = 0;
    /**
     * Business info: 公式类型
     */
    private int formulaId = 0;

    /**
     * default constructor
     */
    public StaticBossInfo() {
    }

    /**
     * Parses twelve '$'-separated fields in the order toString writes: bossRankId, name,
     * rankLevel, openRank, capacity, gold, challengeLimit, type, bossId, equipmets, bossLevel,
     * formulaId. Every field is overwritten, so the initial values above (openRank 32, gold 500,
     * challengeLimit 3, equipmets "0,1,2,3") apply only to objects made with the no-arg
     * constructor.
     */
    public StaticBossInfo(String input) {
        // split drops trailing empty fields, so a row whose last fields are blank has fewer than
        // twelve entries, and the first missing index throws ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. bossRankId = (byte)TypesUtils.toByte( values[0] );
        // A '$' inside name shifts every later field by one slot.
        this. name = values[1];
        this. rankLevel = (byte)TypesUtils.toByte( values[2] );
        this. openRank = (byte)TypesUtils.toByte( values[3] );
        this. capacity = TypesUtils.toInt( values[4] );
        this. gold = TypesUtils.toInt( values[5] );
        this. challengeLimit = (short)TypesUtils.toShort( values[6] );
        this. type = (byte)TypesUtils.toByte( values[7] );
        this. bossId = (short)TypesUtils.toShort( values[8] );
        // equipmets is kept as raw text. Its ',' separators survive because only '$' splits the
        // row, so "0,1,2,3" stays one field.
        this. equipmets = values[9];
        this. bossLevel = TypesUtils.toInt( values[10] );
        this. formulaId = TypesUtils.toInt( values[11] );
    }

    public short getBossId() {
        return bossId;
    }

    public int getBossLevel() {
        return bossLevel;
    }

    public byte getBossRankId() {
        return bossRankId;
    }

    public int getCapacity() {
        return capacity;
    }

    public short getChallengeLimit() {
        return challengeLimit;
    }

    public String getEquipmets() {
        return equipmets;
    }

    public int getFormulaId() {
        return formulaId;
    }

    public int getGold() {
        return gold;
    }

    public String getName() {
        return name;
    }

    public byte getOpenRank() {
        return openRank;
    }

    public byte getRankLevel() {
        return rankLevel;
    }

    public byte getType() {
        return type;
    }

    /**
     * set property value
     * @param newBossId short
     */
    public void setBossId(short newBossId) {
        // Setters assign, then call update(); field initializers and the string constructor do not
        // call it.
        this.bossId = (short) newBossId;
        update();
    }

    /**
     * set property value
     * @param bossLevel int
     */
    public void setBossLevel(int bossLevel) {
        this.bossLevel = bossLevel;
        update();
    }

    /**
     * set property value
     * @param newBossRankId byte
     */
    public void setBossRankId(byte newBossRankId) {
        this.bossRankId = (byte) newBossRankId;
        update();
    }

    /**
     * set property value
     * @param capacity int
     */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
        update();
    }

    /**
     * set property value
     * @param newChallengeLimit short
     */
    public void setChallengeLimit(short newChallengeLimit) {
        this.challengeLimit = (short) newChallengeLimit;
        update();
    }

    /**
     * set property value
     * @param equipmets String
     */
    public void setEquipmets(String equipmets) {
        this.equipmets = equipmets;
        update();
    }

    /**
     * set property value
     * @param formulaId int
     */
    public void setFormulaId(int formulaId) {
        this.formulaId = formulaId;
        update();
    }

    /**
     * set property value
     * @param gold int
     */
    public void setGold(int gold) {
        this.gold = gold;
        update();
    }

    /**
     * set property value
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
        update();
    }

    /**
     * set property value
     * @param newOpenRank byte
     */
    public void setOpenRank(byte newOpenRank) {
        this.openRank = (byte) newOpenRank;
        update();
    }

    /**
     * set property value
     * @param newRankLevel byte
     */
    public void setRankLevel(byte newRankLevel) {
        this.rankLevel = (byte) newRankLevel;
        update();
    }

    /**
     * set property value
     * @param newType byte
     */
    public void setType(byte newType) {
        this.type = (byte) newType;
        update();
    }

    /**
     * Twelve values joined by eleven '$' separators with none at the end. Keep this in step with
     * the string constructor.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // bossRankId byte
        sb.append( javaToString(this. bossRankId) ).append("$");
        // name String
        sb.append( javaToString(this. name) ).append("$");
        // rankLevel byte
        sb.append( javaToString(this. rankLevel) ).append("$");
        // openRank byte
        sb.append( javaToString(this. openRank) ).append("$");
        // capacity int
        sb.append( javaToString(this. capacity) ).append("$");
        // gold int
        sb.append( javaToString(this. gold) ).append("$");
        // challengeLimit short
        sb.append( javaToString(this. challengeLimit) ).append("$");
        // type byte
        sb.append( javaToString(this. type) ).append("$");
        // bossId short
        sb.append( javaToString(this. bossId) ).append("$");
        // equipmets String
        sb.append( javaToString(this. equipmets) ).append("$");
        // bossLevel int
        sb.append( javaToString(this. bossLevel) ).append("$");
        // formulaId int
        sb.append( javaToString(this. formulaId) );

        return sb.toString();
    }
}
