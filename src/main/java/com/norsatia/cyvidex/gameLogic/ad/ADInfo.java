/*
 * Holds ad ids, result codes and lookup tables, plus a few static flags about ad display. The
 * getters for the shop-ad count and the daily-gift flag reload their values from GUserData. The
 * matching setters store the new value together with the current day of the year, then save record
 * 0 through GRecord. Whether ads are available at all is decided by GMain.crossInterface.
 */
package com.norsatia.cyvidex.gameLogic.ad;

import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.util.Calendar;

public class ADInfo {
	

	
	/**
	 * These are the possible values of btn_Click_Or_Watch, which starts at btn_Click.
	 */
	public static final int btn_Click=0;
	public static final int btn_Watch=1;
	
	public static final boolean isActiveGift=true;//是否有活动礼物

	/**
	 * SHOWNUM, LNUM and RNUM are parallel arrays with 13 entries each, so an index that is valid
	 * for one is valid for all three.
	 */
	public static final boolean [] SHOWNUM={true,false,true,true,true,false,true,true,true,true,true,false,false};
	public static final int []LNUM={0,-1,0,1,2,-1, 0,1,2,3, 4,-1,-2};
	public static final int []RNUM={1,0,3,3,3,0,5,5,5,5, 5, 0, 0};
	/**
	 * These are the distinct result codes 0 to 2.
	 */
	public static final int IS_SUCCESS=0;
	public static final int IS_CANCEL=1;
	public static final int IS_FAILED=2;
	
	public static final int OPEN_AD=1;//打开广告
	private static final boolean IS_OPEN_AD=true;
	
	public static final int CLOSE_AD=0;//关闭广告
	private static final boolean IS_CLOSE_AD=false;
	
	/**
	 * 主菜单每日任务
	 */
	public static final int AD_HOLIDAY_LB = 0;
	/**
	 * 陨石币免费
	 */
	public static final int AD_FREE_LB = 1;
	/**
	 * 更多物品使用陨石币
	 */
	public static final int AD_SHOPFREE_PLUS=2;
	/**
	 * 道具免费
	 */
	public static final int AD_SHOPFREE_LB=3;
	/**
	 * 复活免费
	 */
	public static final int AD_REBIRTH_LB=4;
	/**
	 * 解锁
	 */
	public static final int AD_UNLOCK_LB=5;
	/**
	 * 随机领取免费礼物
	 */
	public static final int AD_RANDOM4AD_LB=6;
	/**
	 * 游戏结束随机领取礼物
	 */
	public static final int AD_GAME_LB=7;
	/**
	 * 商店限时免费
	 */
	public static final int AD_SHOPFREE4TIME_LB=8;
	/**
	 * 游戏胜利获得随机物品
	 */
	public static final int AD_GAMESUCCESS=9;
	/**
     * 游戏每次进入成功后的力体币
     */
	public static final int AD_GAMEloginAD=10;

    /**
     * 暂停状态下的广告
     */
    public static final int AD_Pause=11;

	private static int btn_Click_Or_Watch=0;
	
	private static boolean dailyADGiftclose=false;
	
	private static int showShopADCount=0;
	
	private static boolean isVideoAD=false;

    public static int kbz1;

    public static boolean isADtest=true;
	
	public static int getBtn_Click_Or_Watch() {
		return btn_Click_Or_Watch;
	}

	/**
	 * The field is overwritten from GUserData on every read, so the stored user data is what
	 * counts, not the cached field.
	 */
	public static int getShowShopADCount() {
		showShopADCount=GUserData.getShowShopADCount();
		return 	showShopADCount;
	}

	public static boolean isADSubPayOpen() {
		return GMain.crossInterface.isAD();
	}
	
	public static boolean isADSubRandomPayOpen() {
		return GMain.crossInterface.isPopAd();
	}

	public static boolean isDailyADGiftclose() {
		dailyADGiftclose=GUserData.isDailyADGiftclose();
		return dailyADGiftclose;
	}

	public static boolean isVideoAD() {
		return isVideoAD;
	}

	/**
	 * Both the flag and the day are stored before the single record write, so the two are saved
	 * together.
	 */
	public static void setDailyADGiftclose(boolean dailyADGiftclose) {
		ADInfo.dailyADGiftclose = dailyADGiftclose;
		GUserData.setDailyADGiftclose(dailyADGiftclose);
		GUserData.setDailyADGiftShowTime(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		GRecord.writeRecorddata(0);
	}

	/**
	 * Follows the same pattern as setDailyADGiftclose, but records the day under the shop-ad time.
	 */
	public static void setShowShopADCount(int showShopADCount) {
		ADInfo.showShopADCount = showShopADCount;
		GUserData.setShowShopADCount(showShopADCount);
		GUserData.setShowShopADTime(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		GRecord.writeRecorddata(0);
	}

	/**
	 * Unlike the other setters, this flag is kept only in memory and is not saved to GUserData.
	 */
	public static void setVideoAD(boolean isVideoAD) {
		ADInfo.isVideoAD = isVideoAD;
	}
}
