package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_day_task_item
 */
public class StaticDayTaskItem extends EntityHandle {
    /**
     * Business info: 编号
     */
    private short itemId;
    /**
     * Business info: 对应活动id所属
     */
    private byte groupId;
    /**
     * Business info: 名字
     */
    private String name;
    /**
     * Business info: 内容
     */
    private String content;
    /**
     * Business info: 次数/数值
     */
    private byte value;

    /**
     * default constructor
     */
    public StaticDayTaskItem() {
    }

    /**
     * Expects itemId$groupId$name$content$value, the order toString writes.
     */
    public StaticDayTaskItem(String input) {
        // Empty fields in the middle, such as a blank content, are kept as "". A blank value at
        // the end is dropped by split, and values[4] throws ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. itemId = (short)TypesUtils.toShort( values[0] );
        this. groupId = (byte)TypesUtils.toByte( values[1] );
        this. name = values[2];
        // content is free text. A '$' in it or in name moves value onto the wrong token.
        this. content = values[3];
        this. value = (byte)TypesUtils.toByte( values[4] );
    }

    public String getContent() {
        return content;
    }

    public byte getGroupId() {
        return groupId;
    }

    public short getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public byte getValue() {
        return value;
    }

    /**
     * set property value
     * @param content String
     */
    public void setContent(String content) {
        this.content = content;
        update();
    }

    /**
     * set property value
     * @param newGroupId byte
     */
    public void setGroupId(byte newGroupId) {
        this.groupId = (byte) newGroupId;
        update();
    }

    /**
     * set property value
     * @param newItemId short
     */
    public void setItemId(short newItemId) {
        this.itemId = (short) newItemId;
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
     * @param newValue byte
     */
    public void setValue(byte newValue) {
        // Setters assign, then call update(); parsing in the string constructor does not.
        this.value = (byte) newValue;
        update();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // itemId short
        sb.append( javaToString(this. itemId) ).append("$");
        // groupId byte
        sb.append( javaToString(this. groupId) ).append("$");
        // name String
        sb.append( javaToString(this. name) ).append("$");
        // content String
        sb.append( javaToString(this. content) ).append("$");
        // value byte
        sb.append( javaToString(this. value) );

        return sb.toString();
    }
}
