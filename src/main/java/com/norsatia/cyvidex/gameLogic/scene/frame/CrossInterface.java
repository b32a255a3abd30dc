/*
 * Bridge from game code to the host platform: payment, ads, login, banners, toasts, lifecycle and
 * channel settings. Many getters return platform-tuned numbers and flags the game branches on, and
 * several calls report back asynchronously rather than through a return value.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.scene.group.FriendGroup;

import java.util.Map;

/**
 * 跨平台接口：游戏通过GMain.crossInterface调用平台（支付、广告、登录、提示等）.
 */
public interface CrossInterface {
    /** 运营商 */
    int getSimID();

    /** 输入好友id后更新搜索 */
    void getSerachName(FriendGroup.FriendSearch friendSearch);

    void showBanner(int gdt);

    void clearBanner();

    void initSDK();

    void initPay(String appId, String appKey, String wallId, String wallKey);

    /** 发起支付，结果通过GMessage返回 */
    void pay(int index);

    void setUserInfo(String args);

    void addAd();

    void logOut();

    /** 平台登录，成功后进入游戏 */
    void login(boolean auto);

    void uploadEndlessAccount(int orderId, String items);

    void onPause();

    void onResume();

    void exit();

    boolean exitGameShow();

    void showToast(String text, int duration);

    void sendGuangGao(int index);

    /** 播放视频广告，结果回调back */
    void sendVideo(String video, ADNoticeInterface back);

    void moreGame();

    boolean moreGameShow();

    /** 渠道号 */
    int qudaoId();

    void toTextActivity();

    int operatorId();

    void toNet();

    /** 版本名 */
    String visionNameString();

    void test();

    boolean isInGame();

    boolean isBestirAd();

    /** 删除一条丢单记录 */
    void delete(String key);

    /** 丢单记录 */
    Map<String, String> getSharedPreferences();

    boolean useJIDI();

    void closeOrOpenTalking();

    void toGameOpen();

    int getLoadTime();

    int getIntoSelectGift();

    int getDial();

    int getDialTime();

    int getVideoRate();

    int getBuy();

    int getSuperBuy();

    int getBannerType();

    int getValue();

    void setGDT(int gdt);

    int[] abcdef();

    void loginBaidu();

    boolean isBaidu();

    boolean isVivo();

    boolean isPopAd();

    boolean isAD();

    boolean isQihu();

    boolean isJinli();

    boolean isNosdk();
}
