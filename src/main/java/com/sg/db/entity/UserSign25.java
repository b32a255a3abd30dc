/*
 * Tracks a sign count and the last sign Date for one user as an entity. Setters store the value
 * and then call the inherited update(); the String constructor fills fields directly without
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserSign25 extends EntityHandle {
    private Date lastDate;
    private byte signNumber = 0;
    private int userId;

    public Date getLastDate() {
        return lastDate;
    }

    public byte getSignNumber() {
        return signNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setLastDate(Date value) {
        lastDate = value;
        update();
    }

    public void setSignNumber(byte value) {
        signNumber = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Writes signNumber$lastDate without userId.
        sb.append(javaToString(signNumber)).append("$");
        sb.append(javaToString(lastDate));


        return sb.toString();
    }

    public UserSign25() {
    }

    public UserSign25(String str) {
        // Expects userId$signNumber$lastDate; signNumber is narrowed from TypesUtils.toByte by the
        // (byte) cast, and lastDate is parsed by TypesUtils.toDate.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.signNumber = (byte) TypesUtils.toByte(vstr[1]);
        this.lastDate = TypesUtils.toDate(vstr[2]);
    }
}
