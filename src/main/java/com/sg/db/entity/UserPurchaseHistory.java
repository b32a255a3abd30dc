/*
 * Records one purchase by a user, keyed by userId and incrementId, with the buy time and a byte
 * buyId. Setters store the value and then call the inherited update(). toString writes
 * userId$incrementId$buyTime$buyId, and the String constructor reads the same four pieces in that
 * order without calling update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserPurchaseHistory extends EntityHandle {
    private byte buyId = 0;
    private Date buyTime;
    private int incrementId;
    private int userId;

    public byte getBuyId() {
        return buyId;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public int getIncrementId() {
        return incrementId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBuyId(byte value) {
        buyId = value;
        update();
    }

    public void setBuyTime(Date value) {
        buyTime = value;
        update();
    }

    public void setIncrementId(int value) {
        incrementId = value;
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
        sb.append(javaToString(incrementId)).append("$");
        sb.append(javaToString(buyTime)).append("$");
        sb.append(javaToString(buyId));


        return sb.toString();
    }

    public UserPurchaseHistory() {
    }

    public UserPurchaseHistory(String str) {
        // Split on a literal dollar sign; buyTime goes through TypesUtils.toDate and buyId through
        // toByte, with the (byte) cast narrowing that result to the field's type.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.incrementId = TypesUtils.toInt(vstr[1]);
        this.buyTime = TypesUtils.toDate(vstr[2]);
        this.buyId = (byte) TypesUtils.toByte(vstr[3]);
    }
}
