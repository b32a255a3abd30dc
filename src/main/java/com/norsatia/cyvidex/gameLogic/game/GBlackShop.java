/*
 * Tracks a timed shop: which six goods it offers, which of them are bought, how many refreshes
 * remain, and how long the shop stays open and how long until its next refresh. The constructor
 * registers it with GTimeManager, which resyncs curTime to server time through updateServerTime
 * and advances it each frame through updateTimer. Both countdowns are measured from curTime.
 * update loads the state sent by the server.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.sg.garrobex.entity.UserShop;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GBlackShop implements GTimeManager.TimeListener,GTimeManager.Timer{
    private static final SimpleDateFormat DATE_FORMAT=new SimpleDateFormat("H:mm:ss");
    static{
        // GMT keeps the local zone offset out of the formatted hours.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    /**
     * Both windows are six hours in milliseconds: 1000*60*60*6 = 21,600,000.
     */
    private static final long SHOW_TIME=1000*60*60*6;	// 出现时间
    private static final long RERESH_TIME = 1000*60*60*6;
    private static final int ITEM_COUNT = 6;
    private boolean[] buyStatus=new boolean[ITEM_COUNT];
    private short[] goodsId=new short[ITEM_COUNT];
    private long appearTime;
    private long refreshTime;
    private byte refreshCount;

    private long curTime;
    /** The part of a millisecond that the frames have added but curTime does not hold yet. */
    private double curTimeFraction;

    public GBlackShop() {
        super();
        GTimeManager.addTimeListener(this);
        GTimeManager.addTimer(this);
    }
    public boolean getBuyStatus(int index) {
        return buyStatus[index];
    }
    public short getGoodsId(int index) {
        return goodsId[index];
    }

    public int getRefreshLeft() {
        return GUserData.getUserData().getRefreshMax()-refreshCount;
    }

    /**
     * Returns zero once six hours have passed since refreshTime; otherwise it returns the
     * remainder.
     */
    public long getRefreshTimeLeft() {
        long leftTime=curTime-refreshTime;
        if(leftTime<RERESH_TIME){
            return RERESH_TIME-leftTime;
        }
        return 0;
    }
    public String getRefreshTimeLeftStr() {
        return GMath.toTimeString(getRefreshTimeLeft(),DATE_FORMAT);
    }
    public long getShowTimeLeft() {
        long leftTime=curTime-appearTime;
        if(leftTime<SHOW_TIME){
            return SHOW_TIME-leftTime;
        }
        return 0;
    }
    public String getShowTimeLeftStr() {
        return GMath.toTimeString(getShowTimeLeft(),DATE_FORMAT);
    }
    public boolean isShow() {
        return getShowTimeLeft()>0;
    }
    public void shopShow() {
        appearTime = GTimeManager.getLastTime();
        // Rounds the appear time down to a six-hour boundary: 25,000,000 ms gives 21,600,000.
        refreshTime = (appearTime/SHOW_TIME)*SHOW_TIME;
    }
    public void update(UserShop shop) {
        appearTime = shop.getAppearTime().getTime();
        refreshTime = shop.getRefreshTime().getTime();
        refreshCount = (byte)shop.getRefreshCount();

        // one bit per item, lowest bit first
        int bs = shop.getBuyStatus();
        for(int i=0;i<ITEM_COUNT;i++){
            // A status of 0b000101 marks items 0 and 2 as bought.
            buyStatus[i]=((bs&0x01)==1);
            bs>>=1;
        }

        goodsId[0] = (short)shop.getGoods0();
        goodsId[1] = (short)shop.getGoods1();
        goodsId[2] = (short)shop.getGoods2();
        goodsId[3] = (short)shop.getGoods3();
        goodsId[4] = (short)shop.getGoods4();
        goodsId[5] = (short)shop.getGoods5();
    }

    @Override
    public void updateServerTime() {
        curTime = GTimeManager.getLastTime();
        curTimeFraction = 0;
    }

    @Override
    public void updateTimer(float deltaTime) {
        // Keeps sub-millisecond remainders so that short frames still add up: a 16.6 ms frame adds
        // 16 and keeps 0.6, and the next 16.6 ms makes 17.2, which adds 17 and keeps 0.2.
        curTimeFraction += 1000.0*deltaTime;
        long whole = (long) curTimeFraction;
        curTime += whole;
        curTimeFraction -= whole;
    }
}
