package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_equipment_info
 */
public class StaticEquipmentInfo extends EntityHandle {
    /**
     * Business info: 装备编号
     */
    private short equipmentId;
    /**
     * Business info: 类型
     */
    private byte type;
    /**
     * Business info: 装备名字
     */
    private String name;
    /**
     * Business info: 装备稀有度
     */
    private byte rarity;
    /**
     * Business info: 品质等级
     */
    private byte quality;
    /**
     * Business info: 技能组编号
     */
    private byte skill;
    /**
     * Business info: 描述
     */
    private String info;
    /**
     * Business info: 装备图标
     */
    private String icon;

    /**
     * default constructor
     */
    public StaticEquipmentInfo() {
    }

    /**
     * Expects eight '$'-separated fields: equipmentId, type, name, rarity, quality, skill, info,
     * icon. toString writes the same order, so both must change together.
     */
    public StaticEquipmentInfo(String input) {
        // split keeps empty middle fields but drops trailing ones. An empty icon (a row ending in
        // "$") leaves seven entries, and values[7] throws ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. equipmentId = (short)TypesUtils.toShort( values[0] );
        this. type = (byte)TypesUtils.toByte( values[1] );
        // A '$' in name or info shifts the fields after it. With one in name, rarity would be
        // parsed from the rest of the name.
        this. name = values[2];
        this. rarity = (byte)TypesUtils.toByte( values[3] );
        this. quality = (byte)TypesUtils.toByte( values[4] );
        // Same label and byte width as StaticEquipmentSkill.skillId.
        this. skill = (byte)TypesUtils.toByte( values[5] );
        this. info = values[6];
        this. icon = values[7];
    }

    public short getEquipmentId() {
        return equipmentId;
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

    public byte getQuality() {
        return quality;
    }

    public byte getRarity() {
        return rarity;
    }

    public byte getSkill() {
        return skill;
    }

    public byte getType() {
        return type;
    }

    /**
     * set property value
     * @param newEquipmentId short
     */
    public void setEquipmentId(short newEquipmentId) {
        this.equipmentId = (short) newEquipmentId;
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
     * @param newQuality byte
     */
    public void setQuality(byte newQuality) {
        this.quality = (byte) newQuality;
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
     * @param newSkill byte
     */
    public void setSkill(byte newSkill) {
        this.skill = (byte) newSkill;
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
     * Eight values with seven '$' separators and none after icon.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // equipmentId short
        sb.append( javaToString(this. equipmentId) ).append("$");
        // type byte
        sb.append( javaToString(this. type) ).append("$");
        // name String
        sb.append( javaToString(this. name) ).append("$");
        // rarity byte
        sb.append( javaToString(this. rarity) ).append("$");
        // quality byte
        sb.append( javaToString(this. quality) ).append("$");
        // skill byte
        sb.append( javaToString(this. skill) ).append("$");
        // info String
        sb.append( javaToString(this. info) ).append("$");
        // icon String
        sb.append( javaToString(this. icon) );

        return sb.toString();
    }
}
