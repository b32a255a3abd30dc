/*
 * Holds one row of the static_buy_diamond table: an id, a price in rmb and a diamond amount. The
 * three values are read from a '$'-separated string by the String constructor and written back in
 * the same order by toString. Each setter calls the inherited update() after changing its field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_buy_diamond
 */
public class StaticBuyDiamond extends EntityHandle {
    private byte buyId;
    /**
     * rmb keeps 6 and diamond keeps 100 only after the default constructor, because the String
     * constructor overwrites both.
     */
    private short rmb = 6;
    private int diamond = 100;

    /**
     * default constructor
     */
    public StaticBuyDiamond() {
    }

    public StaticBuyDiamond(String input) {
        // The '$' sits in a character class because a bare '$' is a regex end anchor. split also
        // drops trailing empty fields, so "1$6$" yields two values and reading values[2] throws.
        final String[] values = input.split("[$]");
        this. buyId = (byte)TypesUtils.toByte( values[0] );
        this. rmb = (short)TypesUtils.toShort( values[1] );
        this. diamond = TypesUtils.toInt( values[2] );
    }

    public byte getBuyId() {
        return buyId;
    }

    public int getDiamond() {
        return diamond;
    }

    public short getRmb() {
        return rmb;
    }

    /**
     * set property value
     * @param newBuyId byte
     */
    public void setBuyId(byte newBuyId) {
        this.buyId = (byte) newBuyId;
        update();
    }

    /**
     * set property value
     * @param diamond int
     */
    public void setDiamond(int diamond) {
        this.diamond = diamond;
        update();
    }

    /**
     * set property value
     * @param newRmb short
     */
    public void setRmb(short newRmb) {
        this.rmb = (short) newRmb;
        update();
    }

    /**
     * Fields are joined in constructor order with no trailing '$', so the three values come back
     * in the order the String constructor reads them.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // buyId byte
        sb.append( javaToString(this. buyId) ).append("$");
        // rmb short
        sb.append( javaToString(this. rmb) ).append("$");
        // diamond int
        sb.append( javaToString(this. diamond) );

        return sb.toString();
    }
}
