package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_bless_type
 */
public class StaticBlessType extends EntityHandle {
    /**
     * Business info: 祝福类型
     */
    private byte blessType;
    /**
     * Business info: 描述文字
     */
    private String info;

    /**
     * default constructor
     */
    public StaticBlessType() {
    }

    /**
     * Expects blessType$info, the same order toString writes.
     */
    public StaticBlessType(String input) {
        // split drops trailing empty fields, so "3$" gives one entry and values[1] throws
        // ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. blessType = (byte)TypesUtils.toByte( values[0] );
        // Only the text up to the next '$' is kept; any further fields are ignored.
        this. info = values[1];
    }

    public byte getBlessType() {
        return blessType;
    }

    public String getInfo() {
        return info;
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
     * @param info String
     */
    public void setInfo(String info) {
        this.info = info;
        update();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // blessType byte
        sb.append( javaToString(this. blessType) ).append("$");
        // info String
        sb.append( javaToString(this. info) );

        return sb.toString();
    }
}
