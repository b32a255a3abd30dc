/*
 * Keeps one user's three medal counters as an entity that round-trips through a dollar-separated
 * string. Each setter stores its value and then calls the inherited update(), while the String
 * constructor assigns fields directly and so calls no update() while loading. toString writes
 * userId$first$second$third and the String constructor reads the same four pieces in the same
 * order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserMedal extends EntityHandle{
    private int userId = 0;
    private int first = 0;
    private int second = 0;
    private int third = 0;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getUserId() {
        return userId;
    }

    public void setFirst(int value) {
        first = value;
        update();
    }

    public void setSecond(int value) {
        second = value;
        update();
    }

    public void setThird(int value) {
        third = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(javaToString(userId)).append("$");
        sb.append(javaToString(first)).append("$");
        sb.append(javaToString(second)).append("$");
        sb.append(javaToString(third));


        return sb.toString();
    }

    public UserMedal() {
    }

    public UserMedal(String str) {
        // "[$]" matches a literal dollar sign; input such as "7$1$2" yields three pieces and makes
        // the vstr[3] read throw ArrayIndexOutOfBoundsException.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.first = TypesUtils.toInt(vstr[1]);
        this.second = TypesUtils.toInt(vstr[2]);
        this.third = TypesUtils.toInt(vstr[3]);
    }
}
