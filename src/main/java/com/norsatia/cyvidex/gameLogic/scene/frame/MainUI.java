package com.norsatia.cyvidex.gameLogic.scene.frame;

/**
 * 主界面框架里各个界面的唯一标示（UIFrameImpl.setUI按它切换页面）.
 */
public enum MainUI {
    /** 主菜单 */
    MAINMENU,
    /** 我的战机 */
    MYPLANE,
    /** 剧情结算 */
    ACCOUNT,
    /** 装备强化 */
    UPGRADE,
    /** BOSS挑战结算 */
    BOSSACCOUNT,
    /** 特殊关卡结算 */
    SPECIALACOUNT,
    /** 无尽结算 */
    ENDLESS_ACOUNT,
    /** 仓库 */
    WAREHOUSE,
    /** 奖励 */
    REWARD,
    /** 好友 */
    FRIEND,
    /** 装备进阶 */
    ADVANCE,
    /** 排行榜 */
    RANKINGMAIN,
    /** 核心强化 */
    COREUPGRADE,
    /** 核心进阶 */
    COREADVANCE,
    /** 黑市 */
    BLACKSHOP,
    /** 无尽排行 */
    ENDLESS,
    /** 无尽祝福 */
    BLESSGROUP,
    /** 驾驶员 */
    CHARACTORS,
    /** 无尽商店 */
    ENDLESSSHOP,
    /** 剧情选关 */
    RANKSELECT,
    /** 世界PK */
    WORLDPK,
    /** 特殊关卡 */
    SPECIALRANK,
    /** BOSS挑战 */
    BOSSRANK,
    /** BOSS挑战：战机 */
    PLANERANK,
    /** BOSS挑战：武器 */
    WEAPONRANK,
    /** BOSS挑战：僚机 */
    SWINGRANK,
    /** 登录奖励 */
    LOGINREWARD,
    /** 玩家头像 */
    PLAYERHEAD
}
