package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_bless
 */
public class StaticBless extends EntityHandle {
    /**
     * Business info: 祝福编号
     */
    private short blessId;
    /**
     * Business info: 祝福类型
     */
    private byte blessType;
    /**
     * Business info: ID
     */
    private byte id;
    /**
     * Business info: 祝福品阶
     */
    private byte level;
    /**
     * Business info: 效果值
     */
    private short value;
    /**
     * Business info: 描述文字
     */
    private String info;
    /**
     * Business info: 祝福概率
     */
    private byte probability;

    /**
     * default constructor
     */
    public StaticBless() {
    }

    /**
     * Parses one row of seven '$'-separated fields in the order blessId, blessType, id, level,
     * value, info, probability. toString writes the same order, so the two must change together.
     */
    public StaticBless(String input) {
        // The '$' sits in a character class because a bare "$" is a regex end anchor and would not
        // split. Empty middle fields are kept, but split drops trailing empty ones. A row ending
        // in "$" therefore yields fewer than seven entries, and values[6] throws
        // ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. blessId = (short)TypesUtils.toShort( values[0] );
        this. blessType = (byte)TypesUtils.toByte( values[1] );
        this. id = (byte)TypesUtils.toByte( values[2] );
        this. level = (byte)TypesUtils.toByte( values[3] );
        this. value = (short)TypesUtils.toShort( values[4] );
        // info is stored as given. A '$' inside it adds a field, so probability would be read from
        // the rest of the text.
        this. info = values[5];
        this. probability = (byte)TypesUtils.toByte( values[6] );
    }

    public short getBlessId() {
        return blessId;
    }

    public byte getBlessType() {
        return blessType;
    }

    public byte getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public byte getLevel() {
        return level;
    }

    public byte getProbability() {
        return probability;
    }

    public short getValue() {
        return value;
    }

    /**
     * set property value
     * @param newBlessId short
     */
    public void setBlessId(short newBlessId) {
        // Setters assign first, then call update(); the string constructor sets fields directly
        // and never calls it.
        this.blessId = (short) newBlessId;
        update();
    }

    /**
     * set property value
     * @param newBlessType byte
     */
    public void setBlessType(byte newBlessType) {
        this.blessType = (byte) newBlessType;
        update();
    }

    /**
     * set property value
     * @param newId byte
     */
    public void setId(byte newId) {
        this.id = (byte) newId;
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
     * set property value
     * @param newLevel byte
     */
    public void setLevel(byte newLevel) {
        this.level = (byte) newLevel;
        update();
    }

    /**
     * set property value
     * @param newProbability byte
     */
    public void setProbability(byte newProbability) {
        this.probability = (byte) newProbability;
        update();
    }

    /**
     * set property value
     * @param newValue short
     */
    public void setValue(short newValue) {
        this.value = (short) newValue;
        update();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // blessId short
        sb.append( javaToString(this. blessId) ).append("$");
        // blessType byte
        sb.append( javaToString(this. blessType) ).append("$");
        // id byte
        sb.append( javaToString(this. id) ).append("$");
        // level byte
        sb.append( javaToString(this. level) ).append("$");
        // value short
        sb.append( javaToString(this. value) ).append("$");
        // info String
        sb.append( javaToString(this. info) ).append("$");
        // probability byte
        sb.append( javaToString(this. probability) );

        return sb.toString();
    }
}
