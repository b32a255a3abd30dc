/*
 * Parses one "$"-separated row of nineteen ints into VIP limits, such as vitality cap, recovery
 * time, purchase counts, box and refresh limits and gold bonuses. The values are kept for the
 * getters and are never changed after construction.
 */
package com.sg.garrobex.entity;

public class StaticVipLimitUp implements Entity {
	private int vipLevel; // vip等级(-1为无vip)
	private int vitality; // 体力上限
	private int vitalityTime; // 体力回复时间(秒)
	private int buyVitalityCount; // 购买体力次数
	private int shopRefreshLimit; // 商店刷新上限
	private int teamerUpLimit; // 将领升级上限
	private int resurrectionCount; // 复活次数
	private int storyBossCount; // 剧情副本宝箱领取次数
	private int exchangeGoldExtra; // 兑换金币额外加成
	private int bossFreeLimit; // 攻打boss最多次数
	private int bossDiamondLimit; // boss最大扫荡次数
	private int endlessBoxLimit; // 无尽副本宝箱领取上限
	private int specialRankLimit; // 特殊战役攻打次数上限
	private int receiveVitalityLimit; // 好友赠送体力领取上限
	private int capabilityBoxLimit; // 能力宝箱领取上限
	private int fragmentBoxLimit; // 兵魂宝箱领取上限
	private int sendVitalityLimit; // 好友赠送体力上限
	private int shopEndlessRefreshLimit; // 无尽商店刷新上限
	private int endlessExtraGold; // 无尽副本额外加成金币

	/**
	 * One row of static_vip_limit_up.data, the fields in the order noted above.
	 */
	public StaticVipLimitUp(String str) {
		// Field i of the row goes to the i-th field declared above, from vipLevel at 0 to
		// endlessExtraGold at 18. split drops trailing empty strings, so a row whose last field is
		// empty is one entry short and fails with an index error.
		String[] result = str.split("[$]");
		vipLevel = TypeConvertUtil.toInt(result[0]);
		vitality = TypeConvertUtil.toInt(result[1]);
		vitalityTime = TypeConvertUtil.toInt(result[2]);
		buyVitalityCount = TypeConvertUtil.toInt(result[3]);
		shopRefreshLimit = TypeConvertUtil.toInt(result[4]);
		teamerUpLimit = TypeConvertUtil.toInt(result[5]);
		resurrectionCount = TypeConvertUtil.toInt(result[6]);
		storyBossCount = TypeConvertUtil.toInt(result[7]);
		exchangeGoldExtra = TypeConvertUtil.toInt(result[8]);
		bossFreeLimit = TypeConvertUtil.toInt(result[9]);
		bossDiamondLimit = TypeConvertUtil.toInt(result[10]);
		endlessBoxLimit = TypeConvertUtil.toInt(result[11]);
		specialRankLimit = TypeConvertUtil.toInt(result[12]);
		receiveVitalityLimit = TypeConvertUtil.toInt(result[13]);
		capabilityBoxLimit = TypeConvertUtil.toInt(result[14]);
		fragmentBoxLimit = TypeConvertUtil.toInt(result[15]);
		sendVitalityLimit = TypeConvertUtil.toInt(result[16]);
		shopEndlessRefreshLimit = TypeConvertUtil.toInt(result[17]);
		// Index 18 is the nineteenth field, so a row needs at least nineteen "$"-separated values.
		endlessExtraGold = TypeConvertUtil.toInt(result[18]);
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getVitality() {
		return vitality;
	}

	public int getVitalityTime() {
		return vitalityTime;
	}

	public int getBuyVitalityCount() {
		return buyVitalityCount;
	}

	public int getShopRefreshLimit() {
		return shopRefreshLimit;
	}

	public int getTeamerUpLimit() {
		return teamerUpLimit;
	}

	public int getResurrectionCount() {
		return resurrectionCount;
	}

	public int getStoryBossCount() {
		return storyBossCount;
	}

	public int getExchangeGoldExtra() {
		return exchangeGoldExtra;
	}

	public int getBossFreeLimit() {
		return bossFreeLimit;
	}

	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}

	public int getEndlessBoxLimit() {
		return endlessBoxLimit;
	}

	public int getSpecialRankLimit() {
		return specialRankLimit;
	}

	public int getReceiveVitalityLimit() {
		return receiveVitalityLimit;
	}

	public int getCapabilityBoxLimit() {
		return capabilityBoxLimit;
	}

	public int getFragmentBoxLimit() {
		return fragmentBoxLimit;
	}

	public int getSendVitalityLimit() {
		return sendVitalityLimit;
	}

	public int getShopEndlessRefreshLimit() {
		return shopEndlessRefreshLimit;
	}

	public int getEndlessExtraGold() {
		return endlessExtraGold;
	}
}
