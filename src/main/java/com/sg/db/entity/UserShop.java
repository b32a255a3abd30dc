/*
 * Holds one user's shop state: six short goods slots, refresh and result counters, a buy status
 * and two timestamps. Every setter stores its value and then calls the inherited update(); the
 * String constructor assigns all twelve fields directly and calls no update(). toString writes
 * eleven dollar-separated fields starting with refreshTime, and the constructor expects those same
 * eleven preceded by userId.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserShop extends EntityHandle{
    private Date appearTime;
    private byte buyStatus;
    /**
     * goods0 to goods5 hold Java's default 0 until set or loaded.
     */
    private short goods0;
    private short goods1;
    private short goods2;
    private short goods3;
    private short goods4;
    private short goods5;
    /**
     * Both counters start at 0; buyStatus also starts at 0 by default, and the two Dates start
     * null.
     */
    private byte refreshCount = 0;
    private Date refreshTime;
    private byte resultCount = 0;
    private int userId;

    public Date getAppearTime() {
        return appearTime;
    }

    public byte getBuyStatus() {
        return buyStatus;
    }

    public short getGoods0() {
        return goods0;
    }

    public short getGoods1() {
        return goods1;
    }

    public short getGoods2() {
        return goods2;
    }

    public short getGoods3() {
        return goods3;
    }

    public short getGoods4() {
        return goods4;
    }

    public short getGoods5() {
        return goods5;
    }

    public byte getRefreshCount() {
        return refreshCount;
    }

    public Date getRefreshTime() {
        return refreshTime;
    }

    public byte getResultCount() {
        return resultCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setAppearTime(Date value) {
        appearTime = value;
        update();
    }

    public void setBuyStatus(byte value) {
        buyStatus = value;
        update();
    }

    public void setGoods0(short value) {
        goods0 = value;
        update();
    }

    public void setGoods1(short value) {
        goods1 = value;
        update();
    }

    public void setGoods2(short value) {
        goods2 = value;
        update();
    }

    public void setGoods3(short value) {
        goods3 = value;
        update();
    }

    public void setGoods4(short value) {
        goods4 = value;
        update();
    }

    public void setGoods5(short value) {
        goods5 = value;
        update();
    }

    public void setRefreshCount(byte value) {
        refreshCount = value;
        update();
    }

    public void setRefreshTime(Date value) {
        refreshTime = value;
        update();
    }

    public void setResultCount(byte value) {
        resultCount = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Order is refreshTime, refreshCount, buyStatus, resultCount, appearTime, then goods0 to
        // goods5; userId is omitted.
        sb.append(javaToString(refreshTime)).append("$");
        sb.append(javaToString(refreshCount)).append("$");
        sb.append(javaToString(buyStatus)).append("$");
        sb.append(javaToString(resultCount)).append("$");
        sb.append(javaToString(appearTime)).append("$");
        sb.append(javaToString(goods0)).append("$");
        sb.append(javaToString(goods1)).append("$");
        sb.append(javaToString(goods2)).append("$");
        sb.append(javaToString(goods3)).append("$");
        sb.append(javaToString(goods4)).append("$");
        sb.append(javaToString(goods5));


        return sb.toString();
    }

    public UserShop() {
    }

    public UserShop(String str) {
        // Pieces sit one index higher than their place in toString because piece 0 is userId, e.g.
        // refreshTime is piece 1 and goods5 is piece 11; fewer than twelve pieces throws
        // ArrayIndexOutOfBoundsException.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.refreshTime = TypesUtils.toDate(vstr[1]);
        // Byte fields come from TypesUtils.toByte, and the (byte) cast narrows that result to the
        // field's type.
        this.refreshCount = (byte) TypesUtils.toByte(vstr[2]);
        this.buyStatus = (byte) TypesUtils.toByte(vstr[3]);
        this.resultCount = (byte) TypesUtils.toByte(vstr[4]);
        // appearTime, like refreshTime, is parsed with TypesUtils.toDate.
        this.appearTime = TypesUtils.toDate(vstr[5]);
        // Goods slots likewise narrow TypesUtils.toShort results with a (short) cast.
        this.goods0 = (short) TypesUtils.toShort(vstr[6]);
        this.goods1 = (short) TypesUtils.toShort(vstr[7]);
        this.goods2 = (short) TypesUtils.toShort(vstr[8]);
        this.goods3 = (short) TypesUtils.toShort(vstr[9]);
        this.goods4 = (short) TypesUtils.toShort(vstr[10]);
        this.goods5 = (short) TypesUtils.toShort(vstr[11]);
    }
}
