/*
 * Holds one VIP level row: the level, the experience needed and a privilege text, parsed by
 * position from a "$"-separated string and written back in the same order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Static VIP levels, keyed by vipLevel.
 */
public class StaticVipLevel extends EntityHandle {
	/**
	 * vip等级
	 */
	private int vipLevel;

	/**
	 * 达到该等级所需经验
	 */
	private int needExp;

	/**
	 * 特权说明(以","分隔)
	 */
	private String info;

	public StaticVipLevel() {
	}

	public StaticVipLevel(String str) {
		// The -1 limit keeps trailing empty fields, so "3$500$" gives info "" instead of a
		// two-element array that would throw on strArr[2].
		String[] strArr = str.split("[$]", -1);
		vipLevel = TypesUtils.toInt(strArr[0]);
		needExp = TypesUtils.toInt(strArr[1]);
		info = strArr[2];
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getNeedExp() {
		return needExp;
	}

	public String getInfo() {
		return info;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}

	public void setNeedExp(int needExp) {
		this.needExp = needExp;
		update();
	}

	public void setInfo(String info) {
		this.info = info;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(vipLevel));
		sb.append("$").append(javaToString(needExp));
		sb.append("$").append(javaToString(info));
		return sb.toString();
	}
}
