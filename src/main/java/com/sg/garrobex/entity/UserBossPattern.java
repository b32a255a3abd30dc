/*
 * Parses "bossRankId$successCount$dayCount" into a byte rank id, an int success count and a byte
 * day count. Only successCount keeps the full int range.
 */
package com.sg.garrobex.entity;

public class UserBossPattern implements Entity {
	private byte bossRankId;
	private int successCount;
	private byte dayCount;
	
	public UserBossPattern(String initStr) {
		String[] results = initStr.split("[$]");
		bossRankId = (byte)TypeConvertUtil.toByte(results[0]);
		successCount = TypeConvertUtil.toInt(results[1]);
		dayCount = (byte)TypeConvertUtil.toByte(results[2]);
	}

	public byte getBossRankId() {
		return bossRankId;
	}

	public byte getDayCount() {
		return dayCount;
	}

	public int getSuccessCount() {
		return successCount;
	}
}
