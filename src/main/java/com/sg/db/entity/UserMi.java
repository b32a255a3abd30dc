/*
 * Links a long miId to an int userId as an entity written as miId$userId. Setters store the value
 * and then call the inherited update(); the String constructor assigns fields directly without
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserMi extends EntityHandle{
    private long miId;
    private int userId;

    public long getMiId() {
            return miId;
    }

    public int getUserId() {
            return userId;
    }

    public void setMiId(long value) {
        this.miId = value;
        update();
    }

    public void setUserId(int value) {
        this.userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(javaToString(miId)).append("$");
        sb.append(javaToString(userId));


        return sb.toString();
    }

    public UserMi() {
    }

    public UserMi(String str) {
        // Pieces are read as miId first, then userId, the same order toString writes them; fewer
        // than two pieces throws ArrayIndexOutOfBoundsException.
        String[] vstr = str.split("[$]");

        this.miId = TypesUtils.toLong(vstr[0]);
        this.userId = TypesUtils.toInt(vstr[1]);
    }
}
