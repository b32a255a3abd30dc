/*
 * Stores one user's boss refresh counts, freeCount and diamondCount, as shorts next to userId. The
 * String constructor reads userId, freeCount and diamondCount from '$'-separated tokens 0 to 2,
 * and the setters call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserBoss extends EntityHandle {
	public UserBoss() {
	}

	public UserBoss(String content) {
		String[] strArr = content.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		freeCount = (short) TypesUtils.toShort(strArr[1]);
		diamondCount = (short) TypesUtils.toShort(strArr[2]);
	}

	/**
	 * userId
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	/**
	 * 免费刷新boss次数
	 */
	private short freeCount = 0;

	public short getFreeCount() {
		return freeCount;
	}

	/**
	 * 钻石刷新boss次数
	 */
	private short diamondCount = 0;

	public short getDiamondCount() {
		return diamondCount;
	}

	/**
	 * 钻石刷新boss次数
	 */
	public void setDiamondCount(short value) {
		this.diamondCount = (short) value;
		update();
	}

	/**
	 * 免费刷新boss次数
	 */
	public void setFreeCount(short value) {
		this.freeCount = (short) value;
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
	 * freeCount and diamondCount are written without userId, so this text holds two tokens while
	 * the String constructor expects three, and its first token would be read as userId.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(freeCount));
		content.append("$").append(javaToString(diamondCount));
		return content.toString();
	}
}
