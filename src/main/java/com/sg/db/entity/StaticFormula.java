package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_formula
 */
public class StaticFormula extends EntityHandle {
    /**
     * Business info: ID
     */
    private byte formulaId;
    /**
     * Business info: 等级基数
     */
    private int baseLv;
    /**
     * Business info: 攻击基数
     */
    private int baseAttack;
    /**
     * Business info: 攻击递增1
     */
    private int deltaAttack1;
    /**
     * Business info: 攻击递增2
     */
    private int deltaAttack2;
    /**
     * Business info: HP基数
     */
    private int baseHp;
    /**
     * Business info: HP递增1
     */
    private int deltaHp1;
    /**
     * Business info: HP递增2
     */
    private int deltaHp2;
    /**
     * Business info: 积分基数
     */
    private int baseScore;
    /**
     * Business info: 技能碎片获得
     */
    private short gemS;
    /**
     * Business info: 技能碎片获得
     */
    private short gemM;
    /**
     * Business info: 技能碎片获得
     */
    private short gemL;
    /**
     * Business info: 提示文字
     */
    private String info;

    /**
     * default constructor
     */
    public StaticFormula() {
    }

    /**
     * Parses thirteen '$'-separated fields in the order toString writes: formulaId, baseLv,
     * baseAttack, deltaAttack1, deltaAttack2, baseHp, deltaHp1, deltaHp2, baseScore, gemS, gemM,
     * gemL, info. Eight of them are consecutive ints, so reordering one side without the other can
     * swap values with no error.
     */
    public StaticFormula(String input) {
        // info is last, so an empty info ends the row in "$". split drops that empty field, and
        // values[12] throws ArrayIndexOutOfBoundsException. Empty fields in the middle stay as ""
        // and are passed to the parser.
        final String[] values = input.split("[$]");
        this. formulaId = (byte)TypesUtils.toByte( values[0] );
        this. baseLv = TypesUtils.toInt( values[1] );
        this. baseAttack = TypesUtils.toInt( values[2] );
        this. deltaAttack1 = TypesUtils.toInt( values[3] );
        this. deltaAttack2 = TypesUtils.toInt( values[4] );
        this. baseHp = TypesUtils.toInt( values[5] );
        this. deltaHp1 = TypesUtils.toInt( values[6] );
        this. deltaHp2 = TypesUtils.toInt( values[7] );
        this. baseScore = TypesUtils.toInt( values[8] );
        // gemS, gemM and gemL share one label and differ only by suffix. They are read from
        // indexes 9, 10 and 11 in that order.
        this. gemS = (short)TypesUtils.toShort( values[9] );
        this. gemM = (short)TypesUtils.toShort( values[10] );
        this. gemL = (short)TypesUtils.toShort( values[11] );
        // Only the text up to the next '$' is kept in info; anything after it is ignored.
        this. info = values[12];
    }

    public int getBaseAttack() {
        return baseAttack;
    }

    public int getBaseHp() {
        return baseHp;
    }

    public int getBaseLv() {
        return baseLv;
    }

    public int getBaseScore() {
        return baseScore;
    }

    public int getDeltaAttack1() {
        return deltaAttack1;
    }

    public int getDeltaAttack2() {
        return deltaAttack2;
    }

    public int getDeltaHp1() {
        return deltaHp1;
    }

    public int getDeltaHp2() {
        return deltaHp2;
    }

    public byte getFormulaId() {
        return formulaId;
    }

    public short getGemL() {
        return gemL;
    }

    public short getGemM() {
        return gemM;
    }

    public short getGemS() {
        return gemS;
    }

    public String getInfo() {
        return info;
    }

    /**
     * set property value
     * @param baseAttack int
     */
    public void setBaseAttack(int baseAttack) {
        // Setters assign, then call update(); the string constructor fills fields without it.
        this.baseAttack = baseAttack;
        update();
    }

    /**
     * set property value
     * @param baseHp int
     */
    public void setBaseHp(int baseHp) {
        this.baseHp = baseHp;
        update();
    }

    /**
     * set property value
     * @param baseLv int
     */
    public void setBaseLv(int baseLv) {
        this.baseLv = baseLv;
        update();
    }

    /**
     * set property value
     * @param baseScore int
     */
    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
        update();
    }

    /**
     * set property value
     * @param deltaAttack1 int
     */
    public void setDeltaAttack1(int deltaAttack1) {
        this.deltaAttack1 = deltaAttack1;
        update();
    }

    /**
     * set property value
     * @param deltaAttack2 int
     */
    public void setDeltaAttack2(int deltaAttack2) {
        this.deltaAttack2 = deltaAttack2;
        update();
    }

    /**
     * set property value
     * @param deltaHp1 int
     */
    public void setDeltaHp1(int deltaHp1) {
        this.deltaHp1 = deltaHp1;
        update();
    }

    /**
     * set property value
     * @param deltaHp2 int
     */
    public void setDeltaHp2(int deltaHp2) {
        this.deltaHp2 = deltaHp2;
        update();
    }

    /**
     * set property value
     * @param newFormulaId byte
     */
    public void setFormulaId(byte newFormulaId) {
        this.formulaId = (byte) newFormulaId;
        update();
    }

    /**
     * set property value
     * @param newGemL short
     */
    public void setGemL(short newGemL) {
        this.gemL = (short) newGemL;
        update();
    }

    /**
     * set property value
     * @param newGemM short
     */
    public void setGemM(short newGemM) {
        this.gemM = (short) newGemM;
        update();
    }

    /**
     * set property value
     * @param newGemS short
     */
    public void setGemS(short newGemS) {
        this.gemS = (short) newGemS;
        update();
    }

    /**
     * set property value
     * @param info String
     */
    public void setInfo(String info) {
        this.info = info;
        update();
    }

    /**
     * Thirteen values joined by twelve '$' separators; info goes last with no separator after it.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // formulaId byte
        sb.append( javaToString(this. formulaId) ).append("$");
        // baseLv int
        sb.append( javaToString(this. baseLv) ).append("$");
        // baseAttack int
        sb.append( javaToString(this. baseAttack) ).append("$");
        // deltaAttack1 int
        sb.append( javaToString(this. deltaAttack1) ).append("$");
        // deltaAttack2 int
        sb.append( javaToString(this. deltaAttack2) ).append("$");
        // baseHp int
        sb.append( javaToString(this. baseHp) ).append("$");
        // deltaHp1 int
        sb.append( javaToString(this. deltaHp1) ).append("$");
        // deltaHp2 int
        sb.append( javaToString(this. deltaHp2) ).append("$");
        // baseScore int
        sb.append( javaToString(this. baseScore) ).append("$");
        // gemS short
        sb.append( javaToString(this. gemS) ).append("$");
        // gemM short
        sb.append( javaToString(this. gemM) ).append("$");
        // gemL short
        sb.append( javaToString(this. gemL) ).append("$");
        // info String
        sb.append( javaToString(this. info) );

        return sb.toString();
    }
}
