/*
 * Stores one user's buy status as an entity. Setters store the value and then call the inherited
 * update(), and the String constructor fills fields directly without it.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserPlaneShopStatus extends EntityHandle {
    private int buyStatus = 0;
    private int userId;

    public int getBuyStatus() {
        return buyStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setBuyStatus(int value) {
        buyStatus = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(javaToString(buyStatus));


        return sb.toString();
    }

    public UserPlaneShopStatus() {
    }

    public UserPlaneShopStatus(String str) {
        // Reads userId from piece 0 and buyStatus from piece 1, whereas toString writes buyStatus
        // alone.
        final String[] vstr = str.split("[$]");
        userId = TypesUtils.toInt(vstr[0]);
        this.buyStatus = TypesUtils.toInt(vstr[1]);
    }
}
