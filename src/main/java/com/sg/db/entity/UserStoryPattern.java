/*
 * Records star and count bytes for one user, keyed by storyId, as an entity. Setters store the
 * value and then call the inherited update(); the String constructor fills fields directly without
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserStoryPattern extends EntityHandle{
    private byte count = 0;
    private byte star = 0;
    /**
     * storyId starts at 1, while star and count start at 0.
     */
    private byte storyId = 1;
    private int userId;

    public byte getCount() {
        return count;
    }

    public byte getStar() {
        return star;
    }

    public byte getStoryId() {
        return storyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCount(byte value) {
        count = value;
        update();
    }

    public void setStar(byte value) {
        star = value;
        update();
    }

    public void setStoryId(byte value) {
        storyId = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Written order is storyId$star$count; userId is not part of it.
        sb.append(javaToString(storyId)).append("$");
        sb.append(javaToString(star)).append("$");
        sb.append(javaToString(count));


        return sb.toString();
    }

    public UserStoryPattern() {
    }

    public UserStoryPattern(String str) {
        // Expects userId first, then storyId, star and count, each narrowed to a byte by a (byte)
        // cast; fewer than four pieces throws ArrayIndexOutOfBoundsException.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.storyId = (byte) TypesUtils.toByte(vstr[1]);
        this.star = (byte) TypesUtils.toByte(vstr[2]);
        this.count = (byte) TypesUtils.toByte(vstr[3]);
    }
}
