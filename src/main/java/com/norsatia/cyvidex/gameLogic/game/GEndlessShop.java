/*
 * Tracks the countdowns of a six-item shop: it stays visible for 24 hours after appearTime and
 * refreshes on a 6-hour cycle measured from refreshTime. The constructor registers the shop with
 * GTimeManager, whose server-time callback sets curTime, and every remaining-time getter compares
 * against curTime. update copies server state, including a buy-status bitmask and six goods ids,
 * and shopShow starts the timers locally.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.sg.garrobex.entity.UserShopEndless;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GEndlessShop implements GTimeManager.TimeListener, GTimeManager.Timer {
    private static final int ITEM_COUNT = 6;                  //商品有6项
    private static final long SHOW_TIME = 24*3600*1000;    //1天
    private static final long RERESH_TIME = 6L*3600*1000;  //6小时
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("H:mm:ss");

    static {
        // Uses the GMT zone, so millisecond durations are not shifted by the local offset when
        // formatted as H:mm:ss.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private long appearTime;
    private long refreshTime;
    /**
     * Stays 0 until the first updateServerTime, so the time-left getters depend on that callback
     * having run.
     */
    public long curTime;

    public byte refreshCount;
    private short[] goodsId;
    private boolean[] buyStatus;

    public GEndlessShop(){
        goodsId = new short[ITEM_COUNT];
        buyStatus = new boolean[ITEM_COUNT];
        GTimeManager.addTimeListener(this);
        GTimeManager.addTimer(this);
    }

    /** 商店显示 开始计时*/
    public void shopShow(){
        // The next step floors the time to a multiple of 6 hours in epoch milliseconds: showing at
        // 14:30 GMT sets refreshTime to 12:00, leaving 3.5 hours until refresh.
        appearTime = GTimeManager.getLastTime();
        //重置刷新时间为 6 小时， 使下次刷新为6，12，18或24点
        refreshTime = appearTime / RERESH_TIME * RERESH_TIME;
    }

    public void update(UserShopEndless endless){
        appearTime = endless.getAppearTime().getTime();
        refreshTime = endless.getRefreshTime().getTime();
        refreshCount = (byte)endless.getRefreshCount();
        refreshCount = (byte)endless.getRefreshCount();
        // Bit i marks item i as bought: 5 (binary 101) marks items 0 and 2.
        int temp = endless.getBuyStatus();
        for(int i=0; i<ITEM_COUNT; i++){
            buyStatus[i] = (temp&1) == 1;
            temp = temp >> 1;
        }
        goodsId[0] = (short)endless.getGoods0();
        goodsId[1] = (short)endless.getGoods1();
        goodsId[2] = (short)endless.getGoods2();
        goodsId[3] = (short)endless.getGoods3();
        goodsId[4] = (short)endless.getGoods4();
        goodsId[5] = (short)endless.getGoods5();
    }

    /** 是否显示*/
    public boolean isShow(){
        return getShowTimeLeft() > 0;
    }

    /** 剩下的显示时间*/
    public long getShowTimeLeft(){
        long left = curTime - appearTime;
        // Counts down from 24 hours and stays at 0 after that, so isShow turns false.
        return  left>= SHOW_TIME? 0: SHOW_TIME-left;
    }

    public String getShowTimeLeftStr(){
        return GMath.toTimeString(getShowTimeLeft(), DATE_FORMAT);
    }

    /** 距离下次刷新剩下的时间 */
    public long getRefreshTimeLeft() {
        long left = curTime - refreshTime;
        return  left < RERESH_TIME? RERESH_TIME-left: 0;
    }

    public String getRefreshTimeLeftStr(){
        return GMath.toTimeString(getRefreshTimeLeft(), DATE_FORMAT);
    }

    public int getRefreshLeft(){
        // The user's refresh allowance minus refreshes used; this goes negative when more
        // refreshes were used than allowed.
        return GUserData.getUserData().getEndLessRefreshMax() - refreshCount;
    }

    public boolean getBuyStatus(int index) {
        return buyStatus[index];
    }

    public short getGoodsId(int index){
        return goodsId[index];
    }

    @Override
    public void updateServerTime() {
        curTime = GTimeManager.getLastTime();
    }

    @Override
    public void updateTimer(float deltaTime) {

    }
}
