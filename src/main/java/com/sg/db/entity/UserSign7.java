/*
 * Keeps one user's sign count and last sign Date as an entity. Setters store the value and then
 * call the inherited update(), while loading from a string assigns fields directly and skips
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserSign7 extends EntityHandle{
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

        // Output is signNumber$lastDate; userId is left out.
        sb.append(javaToString(signNumber)).append("$");
        sb.append(javaToString(lastDate));


        return sb.toString();
    }

    public UserSign7() {
    }

    public UserSign7(String str) {
        // Three pieces are read: userId at index 0, signNumber at 1, lastDate at 2; a shorter
        // input throws ArrayIndexOutOfBoundsException.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.signNumber = (byte) TypesUtils.toByte(vstr[1]);
        this.lastDate = TypesUtils.toDate(vstr[2]);
    }
}
