/*
 * Holds a user's VIP record with the same pattern as the other entities: it is parsed from a
 * '$'-separated string, and each setter calls update() to flag a pending change. toString leaves
 * out userId and formats monthlyCard through javaToString, which uses TypesUtils.toDateString.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class UserVip extends EntityHandle {

	private int userId;
	/**
	 * A no-arg instance starts at -1 rather than 0.
	 */
	private byte vipLevel = -1;
	private int rmb = 0;
	private int vipExp = 0;
	private Date monthlyCard;

	public UserVip() {
	}

	/**
	 * Expects five parts in the order userId$vipLevel$rmb$vipExp$monthlyCard; fewer parts throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public UserVip(String createSql) {
		String[] values = createSql.split("[$]");
		userId = TypesUtils.toInt(values[0]);
		vipLevel = (byte) TypesUtils.toByte(values[1]);
		rmb = TypesUtils.toInt(values[2]);
		vipExp = TypesUtils.toInt(values[3]);
		monthlyCard = TypesUtils.toDate(values[4]);
	}

	public Date getMonthlyCard() {
		return monthlyCard;
	}

	public int getRmb() {
		return rmb;
	}

	public int getUserId() {
		return userId;
	}

	public int getVipExp() {
		return vipExp;
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public void setMonthlyCard(Date monthlyCard) {
		this.monthlyCard = monthlyCard;
		update();
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
		update();
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public void setVipExp(int vipExp) {
		this.vipExp = vipExp;
		update();
	}

	public void setVipLevel(byte vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}

	@Override
	public String toString() {
		// A null monthlyCard makes javaToString return null, and StringBuffer.append then writes
		// the text "null".
		return new StringBuffer().append(javaToString(vipLevel)).append("$")
				.append(javaToString(rmb)).append("$").append(javaToString(vipExp)).append("$")
				.append(javaToString(monthlyCard)).toString();
	}
}
