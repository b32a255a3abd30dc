/*
 * Parses a four-field '$'-separated VIP record into level, accumulated amount, VIP exp and a
 * monthly card date, all read-only after construction.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserVip implements Entity {
	// [sbyte]VIP等级,[int]累计充值金额RMB,[int]VIP经验,[date]月卡剩余时长，空为无
	private byte vipLevel;
	private int rmb;
	private int vipExp;
	private Date monthlyCard;

	public UserVip(String str) {
		String[] result = str.split("[$]");
		vipLevel = (byte) TypeConvertUtil.toByte(result[0]);
		// Only the level is narrowed to a byte, while the amount and the exp stay full ints.
		rmb = TypeConvertUtil.toInt(result[1]);
		vipExp = TypeConvertUtil.toInt(result[2]);
		monthlyCard = TypeConvertUtil.toDate(result[3]);

	}

	public Date getMonthlyCard() {
		return monthlyCard;
	}

	public int getRmb() {
		return rmb;
	}

	public int getVipExp() {
		return vipExp;
	}

	public byte getVipLevel() {
		return vipLevel;
	}

}
