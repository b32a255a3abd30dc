package com.sg.synerel;

import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.UserVip;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * vip相关处理
 * 
 */
public class Vip {

	/**
	 * vip最大等级
	 */
	private static int vipLimit = -2;

	/** 使用元宝兑换经验的比例 */
	private static final int VIP_RMB_TO_EXP = 10;

	/** vip等级上限在游戏属性表中的键 */
	private static final int VIP_LIMIT = 23;
	
	/**
	 * These defaults are returned when the player's clamped level has no StaticVipLimitUp row.
	 */
	private static final int INIT_VITALITY = 100;

	private static final int INIT_BOSS_COUNT = 4;

	private static final int INIT_VITALITY_COUNT = 3;

	private static final int INIT_SPECIAL_LIMIT = 3;
	private static final int INIT_SHOP_EXITS = 5;

	private static final int INIT_SHOP_REFRESH_LIMIT = 1;
	private static final int INIT_VITALITY_TIME = 300;
	private static final int INIT_RESURRECTION_COUNT = 3;
	private static final int INIT_ENDLESS_BOX_LIMIT = 20;
	
	private static final int INIT_RECEIVE_VITALITY_LIMIT = 15;
	
	private static final int INIT_TEAMER_UP = 5;
	private static final int INIT_VIP_LEVEL = -1;
	
	/**
	 * 玩家使用经验升级
	 * @param uv - 维护玩家VIP的对象
	 * @param exp - 使用元宝兑换的经验
	 * @return 始终为false
	 */
	public static boolean addExpUpVipLevel(UserVip uv, int exp) {
		// 当前等级
		int level = uv.getVipLevel();
		// 目标经验
		int need = uv.getVipExp() + exp;
		// Exp is stored before the level is recomputed, so it is kept even when no level is
		// gained.
		uv.setVipExp(need);

		// 静态表对象
		Map<Integer, StaticVipLevel> svl = DataManager.getStaticVipLevel();
		// 目标等级，默认为当前等级
		int targetlevel = level;
		// 等级升级到vip最大等级
		while (level < svl.size()) {
			// 获取当前等级
			StaticVipLevel svlevel = svl.get(level);
			if (svlevel != null) {
				// 当前经验不够等级升级，跳出等级升级循环
				if (svlevel.getNeedExp() > need) {
					break;
				}
				targetlevel = level;
			}
			level++;
		}

		// 设置玩家vip等级
		uv.setVipLevel((byte) targetlevel);

		// Callers always get false, whether or not the level changed.
		return false;
	}

	/**
	 * 玩家使用经验升级
	 * @param us - 用户相关session
	 * @param exp - 使用元宝兑换的经验
	 * @return 始终为false
	 */
	public static boolean addExpUpVipLevel(UserSession us, int exp) {
		UserVip uv = DataManager.getUserVip(us);
		return addExpUpVipLevel(uv, exp);
	}

	/**
	 * 玩家使用元宝升级vip等级
	 * @param us - 用户相关session
	 * @param rmb - 使用的元宝数量
	 */
	public static boolean addRmbUpVipLevel(UserSession us, int rmb) {
		// 获取用户vip相关对象
		UserVip uv = DataManager.getUserVip(us);
		// 添加玩家花费总元宝数量
		uv.setRmb(uv.getRmb() + rmb);
		// Each unit of rmb gives VIP_RMB_TO_EXP exp, so 30 rmb adds 300 exp. The rmb total is
		// updated before the exp is added.
		return addExpUpVipLevel(uv, rmb * VIP_RMB_TO_EXP);
	}

	/**
	 * 获取boss最大扫荡次数vip限制
	 * @param us - 用户相关session
	 * @return 最大扫荡次数
	 */
	public static int getBossDiamondLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getBossDiamondLimit() : INIT_BOSS_COUNT;
	}

	/**
	 * 获取攻打boss最多次数vip限制
	 * @param us - 用户相关session
	 * @return 攻打boss最多次数
	 */
	public static int getBossFreeLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getBossFreeLimit() : INIT_BOSS_COUNT;
	}

	/**
	 * 获取购买体力最大次数vip等级限制
	 * @param us - 用户相关session
	 * @return 购买体力最大次数
	 */
	public static int getBuyVitalityCountLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getBuyVitalityCount() : INIT_VITALITY_COUNT;
	}

	/**
	 * 获取能力宝箱领取上限
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getCapabilityBoxLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getCapabilityBoxLimit() : INIT_SPECIAL_LIMIT;
	}

	/**
	 * 返回无限副本宝箱领取上限
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getEndlessBoxLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getEndlessBoxLimit() : INIT_ENDLESS_BOX_LIMIT;
	}

	/**
	 * 返回无限副本额外加成元宝，默认为0 
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getEndlessExtraGold(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getEndlessExtraGold() : 0;
	}
	
	/**
	 * 获取兑换元宝额外加成，默认为0
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getExchangeGoldExtra(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getExchangeGoldExtra() : 0;
	}
	
	/**
	 * 兵魂宝箱领取限制
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getFragmentBoxLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getFragmentBoxLimit() : INIT_SPECIAL_LIMIT;
	}

	/**
	 * 好友赠送体力可领取上限
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getReceiveVitalityLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getReceiveVitalityLimit() : INIT_RECEIVE_VITALITY_LIMIT;
	}

	/**
	 * 获取复活次数
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getResurrectionCount(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getResurrectionCount() : INIT_RESURRECTION_COUNT;
	}

	/**
	 * 好友赠送体力上限
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getSendVitalityLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getSendVitalityLimit() : INIT_TEAMER_UP;
	}

	/**
	 * 获取无尽商店刷新上限
	 * @param us - 用户相关session
	 * @return 无尽商店刷新上限
	 */
	public static int getShopEndlessRefreshLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getShopEndlessRefreshLimit() : INIT_SHOP_REFRESH_LIMIT;
	}

	/**
	 * 获取商店刷新上限
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getShopRefreshLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getShopRefreshLimit() : INIT_SHOP_REFRESH_LIMIT;
	}

	/**
	 * 获取特殊竞技场攻打次数上限
	 * @param us - 用户相关session
	 * @return 特殊竞技场攻打次数上限
	 */
	public static int getSpecialRankLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getSpecialRankLimit() : INIT_SPECIAL_LIMIT;
	}
	
	/**
	 * 获取vip等级相关静态表对象
	 * @param us - 用户相关session
	 * @return 相关静态表对象
	 */
	public static StaticVipLimitUp getStaticVipLimitUp(UserSession us) {
		int level = getVipLevel(us);
		return DataManager.getStaticVipLimitUp().get(level);
	}

	/**
	 * 获取剧情副本宝箱领取次数上限 
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getStoryBossCount(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getStoryBossCount() : 0;
	}
	
	/**
	 * 获取玩家上阵最大将领上限
	 * @param us - 用户相关session
	 * @return 玩家上阵最大将领上限
	 */
	public static int getTeamerUpLimit(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getTeamerUpLimit() : INIT_TEAMER_UP;
	}

	/**
	 * 获取玩家体力上限
	 * @param us - 用户相关session
	 * @return 体力上限
	 */
	public static short getUserVitalityMax(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		// The table value is narrowed to short, so values above 32767 wrap.
		return svl != null ? (short) svl.getVitality() : INIT_VITALITY;
	}

	/**
	 * 返回玩家当前vip等级，不超过vip限制等级
	 * @param us - 用户相关session
	 * @return
	 */
	public static int getVipLevel(UserSession us) {
		UserVip uv = DataManager.getUserVip(us);
		int level = uv.getVipLevel();
		// The stored level may exceed the configured cap. Every lookup in this class uses this
		// clamped value.
		return Math.min(level, getVipLinit());
	}

	/**
	 * 返回vip限制等级
	 * @return
	 */
	public static int getVipLinit() {
		// vipLimit starts at -2, below INIT_VIP_LEVEL, so the cap is read from game property 23 on
		// first use and cached. A configured value below -1 is reread on every call.
		if (vipLimit < INIT_VIP_LEVEL) {
			vipLimit = DataManager.getStaticGameProperty().get(VIP_LIMIT).getValue();
		}
		return vipLimit;
	}

	/**
	 * 获取玩家体力回复时间上限
	 * @param us - 用户相关session
	 * @return 玩家体力回复时间上限
	 */
	public static int getVitalityRecoverTimeMax(UserSession us) {
		StaticVipLimitUp svl = getStaticVipLimitUp(us);
		return svl != null ? svl.getVitalityTime() : INIT_VITALITY_TIME;
	}

	/**
	 * 商店是否存在
	 * @param us - 用户相关session
	 * @return true为存在，false不存在
	 */
	public static boolean isShopExist(UserSession us) {
		// The shop is available only from clamped VIP level 5 upward.
		return getVipLevel(us) >= INIT_SHOP_EXITS;
	}
}
