/*
 * Holds one row of per-VIP-level caps and bonuses: nineteen int fields read by position from a
 * "$"-separated string, exposed through plain getters, and written back by toString in the same
 * order. Setters assign their field and then call the inherited update(). The class applies no
 * ranges of its own, so the values are whatever the row or the setters supply.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Static per-VIP-level limits, keyed by vipLevel (from -1).
 */
public class StaticVipLimitUp extends EntityHandle {
	/**
	 * vip等级(-1为无vip)
	 */
	private int vipLevel;

	/**
	 * 体力上限
	 */
	private int vitality;

	/**
	 * 体力回复时间(秒)
	 */
	private int vitalityTime;

	/**
	 * 购买体力次数
	 */
	private int buyVitalityCount;

	/**
	 * 商店刷新上限
	 */
	private int shopRefreshLimit;

	/**
	 * 将领升级上限
	 */
	private int teamerUpLimit;

	/**
	 * 复活次数
	 */
	private int resurrectionCount;

	/**
	 * 剧情副本宝箱领取次数
	 */
	private int storyBossCount;

	/**
	 * 兑换金币额外加成
	 */
	private int exchangeGoldExtra;

	/**
	 * 攻打boss最多次数
	 */
	private int bossFreeLimit;

	/**
	 * boss最大扫荡次数
	 */
	private int bossDiamondLimit;

	/**
	 * 无尽副本宝箱领取上限
	 */
	private int endlessBoxLimit;

	/**
	 * 特殊战役攻打次数上限
	 */
	private int specialRankLimit;

	/**
	 * 好友赠送体力领取上限
	 */
	private int receiveVitalityLimit;

	/**
	 * 能力宝箱领取上限
	 */
	private int capabilityBoxLimit;

	/**
	 * 兵魂宝箱领取上限
	 */
	private int fragmentBoxLimit;

	/**
	 * 好友赠送体力上限
	 */
	private int sendVitalityLimit;

	/**
	 * 无尽商店刷新上限
	 */
	private int shopEndlessRefreshLimit;

	/**
	 * 无尽副本额外加成金币
	 */
	private int endlessExtraGold;

	/**
	 * Leaves all nineteen fields at 0, including vipLevel, so a blank instance reads as level 0
	 * with every limit zero.
	 */
	public StaticVipLimitUp() {
	}

	/**
	 * "[$]" treats $ literally. With no split limit, trailing empty fields are dropped, so a row
	 * must hold nineteen fields with a non-empty last one, or the first missing index throws
	 * ArrayIndexOutOfBoundsException. Fields past index 18 are ignored.
	 */
	public StaticVipLimitUp(String str) {
		String[] strArr = str.split("[$]");
		// The index order is the contract with toString: 0 is vipLevel, 1 is vitality, 2 is
		// vitalityTime, and so on through 18.
		vipLevel = TypesUtils.toInt(strArr[0]);
		vitality = TypesUtils.toInt(strArr[1]);
		vitalityTime = TypesUtils.toInt(strArr[2]);
		buyVitalityCount = TypesUtils.toInt(strArr[3]);
		shopRefreshLimit = TypesUtils.toInt(strArr[4]);
		teamerUpLimit = TypesUtils.toInt(strArr[5]);
		resurrectionCount = TypesUtils.toInt(strArr[6]);
		storyBossCount = TypesUtils.toInt(strArr[7]);
		exchangeGoldExtra = TypesUtils.toInt(strArr[8]);
		// Indices 9 and 10 hold the two boss limits; swapping those columns in the data swaps the
		// two values without raising any error.
		bossFreeLimit = TypesUtils.toInt(strArr[9]);
		bossDiamondLimit = TypesUtils.toInt(strArr[10]);
		endlessBoxLimit = TypesUtils.toInt(strArr[11]);
		specialRankLimit = TypesUtils.toInt(strArr[12]);
		receiveVitalityLimit = TypesUtils.toInt(strArr[13]);
		capabilityBoxLimit = TypesUtils.toInt(strArr[14]);
		fragmentBoxLimit = TypesUtils.toInt(strArr[15]);
		sendVitalityLimit = TypesUtils.toInt(strArr[16]);
		shopEndlessRefreshLimit = TypesUtils.toInt(strArr[17]);
		// This is the nineteenth field, at index 18; inserting a column earlier shifts every later
		// field by one.
		endlessExtraGold = TypesUtils.toInt(strArr[18]);
	}

	/**
	 * Getters return the stored value as is; nothing here clamps or validates it.
	 */
	public int getVipLevel() {
		return vipLevel;
	}

	public int getVitality() {
		return vitality;
	}

	/**
	 * The value is in seconds per the field note, so a millisecond timer needs a factor of 1000:
	 * 360 becomes 360000 ms.
	 */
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

	/**
	 * The receive and send caps for friend stamina are separate fields, at indices 13 and 16, so
	 * each can differ per level.
	 */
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

	/**
	 * Each setter writes its field and then calls update(); no setter skips the call when the
	 * value is unchanged.
	 */
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}

	public void setVitality(int vitality) {
		this.vitality = vitality;
		update();
	}

	public void setVitalityTime(int vitalityTime) {
		this.vitalityTime = vitalityTime;
		update();
	}

	public void setBuyVitalityCount(int buyVitalityCount) {
		this.buyVitalityCount = buyVitalityCount;
		update();
	}

	public void setShopRefreshLimit(int shopRefreshLimit) {
		this.shopRefreshLimit = shopRefreshLimit;
		update();
	}

	public void setTeamerUpLimit(int teamerUpLimit) {
		this.teamerUpLimit = teamerUpLimit;
		update();
	}

	public void setResurrectionCount(int resurrectionCount) {
		this.resurrectionCount = resurrectionCount;
		update();
	}

	public void setStoryBossCount(int storyBossCount) {
		this.storyBossCount = storyBossCount;
		update();
	}

	public void setExchangeGoldExtra(int exchangeGoldExtra) {
		this.exchangeGoldExtra = exchangeGoldExtra;
		update();
	}

	public void setBossFreeLimit(int bossFreeLimit) {
		this.bossFreeLimit = bossFreeLimit;
		update();
	}

	public void setBossDiamondLimit(int bossDiamondLimit) {
		this.bossDiamondLimit = bossDiamondLimit;
		update();
	}

	public void setEndlessBoxLimit(int endlessBoxLimit) {
		this.endlessBoxLimit = endlessBoxLimit;
		update();
	}

	public void setSpecialRankLimit(int specialRankLimit) {
		this.specialRankLimit = specialRankLimit;
		update();
	}

	public void setReceiveVitalityLimit(int receiveVitalityLimit) {
		this.receiveVitalityLimit = receiveVitalityLimit;
		update();
	}

	public void setCapabilityBoxLimit(int capabilityBoxLimit) {
		this.capabilityBoxLimit = capabilityBoxLimit;
		update();
	}

	public void setFragmentBoxLimit(int fragmentBoxLimit) {
		this.fragmentBoxLimit = fragmentBoxLimit;
		update();
	}

	public void setSendVitalityLimit(int sendVitalityLimit) {
		this.sendVitalityLimit = sendVitalityLimit;
		update();
	}

	public void setShopEndlessRefreshLimit(int shopEndlessRefreshLimit) {
		this.shopEndlessRefreshLimit = shopEndlessRefreshLimit;
		update();
	}

	public void setEndlessExtraGold(int endlessExtraGold) {
		this.endlessExtraGold = endlessExtraGold;
		update();
	}

	/**
	 * Writes the nineteen values in constructor index order joined by "$", so adding a field means
	 * changing the parser, this method and both accessors together.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(vipLevel));
		sb.append("$").append(javaToString(vitality));
		sb.append("$").append(javaToString(vitalityTime));
		sb.append("$").append(javaToString(buyVitalityCount));
		sb.append("$").append(javaToString(shopRefreshLimit));
		sb.append("$").append(javaToString(teamerUpLimit));
		sb.append("$").append(javaToString(resurrectionCount));
		sb.append("$").append(javaToString(storyBossCount));
		sb.append("$").append(javaToString(exchangeGoldExtra));
		sb.append("$").append(javaToString(bossFreeLimit));
		sb.append("$").append(javaToString(bossDiamondLimit));
		sb.append("$").append(javaToString(endlessBoxLimit));
		sb.append("$").append(javaToString(specialRankLimit));
		sb.append("$").append(javaToString(receiveVitalityLimit));
		sb.append("$").append(javaToString(capabilityBoxLimit));
		sb.append("$").append(javaToString(fragmentBoxLimit));
		sb.append("$").append(javaToString(sendVitalityLimit));
		sb.append("$").append(javaToString(shopEndlessRefreshLimit));
		sb.append("$").append(javaToString(endlessExtraGold));
		// Nineteen values give eighteen separators; output from this method parses back through
		// the string constructor only if javaToString emits no $.
		return sb.toString();
	}
}
