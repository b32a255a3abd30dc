/*
 * Tracks one user's activeValue (a short) and awardState (an int) keyed by userId. The String
 * constructor reads the three from '$'-separated tokens 0 to 2, and the setters call the inherited
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserActive extends EntityHandle {
	public UserActive() {
	}

	public UserActive(String content) {
		String[] strArr = content.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		activeValue = (short) TypesUtils.toShort(strArr[1]);
		awardState = TypesUtils.toInt(strArr[2]);
	}

	/**
	 * userId
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	/**
	 * 军团活跃值
	 */
	private short activeValue = 0;

	public short getActiveValue() {
		return activeValue;
	}

	/**
	 * 宝箱领取状态(使用 1<<活跃泡泡排行)
	 */
	private int awardState = 0;

	public int getAwardState() {
		return awardState;
	}

	/**
	 * 军团活跃值
	 */
	public void setActiveValue(short value) {
		this.activeValue = (short) value;
		update();
	}

	/**
	 * 宝箱领取状态(使用 1<<活跃泡泡排行)
	 */
	public void setAwardState(int value) {
		this.awardState = value;
		update();
	}

	/**
	 * userId
	 */
	public void setUserId(int value) {
		this.userId = value;
		update();
	}

	/**
	 * Only activeValue and awardState are written; userId is left out. The resulting text
	 * therefore has one token fewer than the String constructor reads, and it starts with what
	 * that constructor would take as userId.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(activeValue));
		content.append("$").append(javaToString(awardState));
		return content.toString();
	}
}
