package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_boss
 */
public class StaticBoss extends EntityHandle {
    /**
     * Business info: bossID
     */
    private short bossId;
    /**
     * Business info: 动画名
     */
    private String animation;
    /**
     * Business info: 名字
     */
    private String name;

    /**
     * default constructor
     */
    public StaticBoss() {
    }

    /**
     * Expects bossId$animation$name, matching the order toString writes.
     */
    public StaticBoss(String input) {
        // With an empty name the row ends in "$". split drops that empty field, and values[2]
        // throws ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. bossId = (short)TypesUtils.toShort( values[0] );
        this. animation = values[1];
        // Anything after a third '$' is ignored, so a name containing '$' is cut short.
        this. name = values[2];
    }

    public String getAnimation() {
        return animation;
    }

    public short getBossId() {
        return bossId;
    }

    public String getName() {
        return name;
    }

    /**
     * set property value
     * @param animation String
     */
    public void setAnimation(String animation) {
        this.animation = animation;
        update();
    }

    /**
     * set property value
     * @param newBossId short
     */
    public void setBossId(short newBossId) {
        this.bossId = (short) newBossId;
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

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // bossId short
        sb.append( javaToString(this. bossId) ).append("$");
        // animation String
        sb.append( javaToString(this. animation) ).append("$");
        // name String
        sb.append( javaToString(this. name) );

        return sb.toString();
    }
}
