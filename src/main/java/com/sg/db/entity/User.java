/*
 * Holds one user row of userId, type and unbanTime, parsed from a '$'-separated line and written
 * back in the same order. unbanTime is the only Date among these entities, and the constructor
 * converts it with TypesUtils.toDate.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class User extends EntityHandle {
	public User() {
	}

	public User(String content) {
		String[] strArr = content.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		type = (byte) TypesUtils.toByte(strArr[1]);
		// The date text must be in a form TypesUtils.toDate accepts. A line written by toString
		// reads back only if javaToString renders the Date in that same form.
		unbanTime = TypesUtils.toDate(strArr[2]);
	}

	/**
	 * userId
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	/**
	 * 玩家类型; 0 普通玩家 10体验玩家
	 */
	private byte type = 0;

	public byte getType() {
		return type;
	}

	/**
	 * 解封时间
	 */
	private Date unbanTime;

	public Date getUnbanTime() {
		return unbanTime;
	}

	/**
	 * 玩家类型; 0 普通玩家 10体验玩家
	 */
	public void setType(byte value) {
		this.type = (byte) value;
		update();
	}

	/**
	 * 解封时间
	 */
	public void setUnbanTime(Date value) {
		this.unbanTime = value;
		update();
	}

	/**
	 * userId
	 */
	public void setUserId(int value) {
		this.userId = value;
		update();
	}

	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(userId));
		content.append("$").append(javaToString(type));
		content.append("$").append(javaToString(unbanTime));
		return content.toString();
	}
}
