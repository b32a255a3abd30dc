/*
 * Holds two byte counters, countExp and countResource, for one user as an entity. Setters store
 * the value and then call the inherited update(); the String constructor fills fields directly
 * without update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserSpecial extends EntityHandle{
    private byte countExp = 0;
    private byte countResource = 0;
    private int userId = 0;

    public byte getCountExp() {
        return countExp;
    }

    public byte getCountResource() {
        return countResource;
    }

    public int getUserId() {
        return userId;
    }

    public void setCountExp(byte value) {
        countExp = value;
        update();
    }

    public void setCountResource(byte value) {
        countResource = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // countResource is written before countExp, and userId is omitted.
        sb.append(javaToString(countResource)).append("$");
        sb.append(javaToString(countExp));


        return sb.toString();
    }

    public UserSpecial() {
    }

    public UserSpecial(String str) {
        // Reads userId, then countResource, then countExp, keeping the counter order toString uses
        // after a leading userId piece.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.countResource = (byte) TypesUtils.toByte(vstr[1]);
        this.countExp = (byte) TypesUtils.toByte(vstr[2]);
    }
}
