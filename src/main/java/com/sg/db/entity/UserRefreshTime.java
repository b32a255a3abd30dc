/*
 * Stores the time of a user's refresh identified by refreshId, as an entity. Setters store the
 * value and then call the inherited update(), while the String constructor assigns fields
 * directly.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserRefreshTime extends EntityHandle{
    private int refreshId;
    private Date time;
    private int userId;

    public int getRefreshId() {
        return refreshId;
    }

    public Date getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    public void setRefreshId(int value) {
        refreshId = value;
        update();
    }

    public void setTime(Date value) {
        time = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Writes refreshId$time; userId is not part of this string.
        sb.append(javaToString(refreshId)).append("$");
        sb.append(javaToString(time));


        return sb.toString();
    }

    public UserRefreshTime() {
    }

    public UserRefreshTime(String str) {
        // Expects three pieces, userId$refreshId$time, so a userId piece must come before what
        // toString writes.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.refreshId = TypesUtils.toInt(vstr[1]);
        this.time = TypesUtils.toDate(vstr[2]);
    }
}
