package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_core_info
 */
public class StaticCoreInfo extends EntityHandle {
    /**
     * Business info: 核心编号
     */
    private short coreId;
    /**
     * Business info: 名字
     */
    private String name = "\u93cd\u7a3f\u7e3e";
    /**
     * Business info: 类型
     */
    private byte type = 0;
    /**
     * Business info: 核心稀有
     */
    private byte rarity = 0;
    /**
     * Business info: 描述
     */
    private String info = "null";
    /**
     * Business info: 图标
     */
    private String icon = "icon";

    /**
     * default constructor
     */
    public StaticCoreInfo() {
    }

    /**
     * Expects coreId$name$type$rarity$info$icon, the order toString writes. All six fields are
     * overwritten, so the initializers above matter only for the no-arg constructor. The default
     * info is the four-letter text "null", not a null reference.
     */
    public StaticCoreInfo(String input) {
        // An empty icon leaves a trailing "$" that split discards, so values[5] throws
        // ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. coreId = (short)TypesUtils.toShort( values[0] );
        // A '$' inside name or info shifts every later field by one slot.
        this. name = values[1];
        this. type = (byte)TypesUtils.toByte( values[2] );
        this. rarity = (byte)TypesUtils.toByte( values[3] );
        this. info = values[4];
        this. icon = values[5];
    }

    public short getCoreId() {
        return coreId;
    }

    public String getIcon() {
        return icon;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public byte getRarity() {
        return rarity;
    }

    public byte getType() {
        return type;
    }

    /**
     * set property value
     * @param newCoreId short
     */
    public void setCoreId(short newCoreId) {
        this.coreId = (short) newCoreId;
        update();
    }

    /**
     * set property value
     * @param icon String
     */
    public void setIcon(String icon) {
        this.icon = icon;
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
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
        update();
    }

    /**
     * set property value
     * @param newRarity byte
     */
    public void setRarity(byte newRarity) {
        this.rarity = (byte) newRarity;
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

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // coreId short
        sb.append( javaToString(this. coreId) ).append("$");
        // name String
        sb.append( javaToString(this. name) ).append("$");
        // type byte
        sb.append( javaToString(this. type) ).append("$");
        // rarity byte
        sb.append( javaToString(this. rarity) ).append("$");
        // info String
        sb.append( javaToString(this. info) ).append("$");
        // icon String
        sb.append( javaToString(this. icon) );

        return sb.toString();
    }
}
