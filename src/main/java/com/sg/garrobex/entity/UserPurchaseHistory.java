/*
 * Parses a four-field '$'-separated purchase record into user id, increment id, buy time and buy
 * id, each converted through TypeConvertUtil.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserPurchaseHistory implements Entity {
	private int userId;
	private int incrementId;
	private Date buyTime;
	private byte buyId;

	public UserPurchaseHistory(String obj) {
		String[] result = obj.split("[$]");
		userId = TypeConvertUtil.toInt(result[0]);
		incrementId = TypeConvertUtil.toInt(result[1]);
		buyTime = TypeConvertUtil.toDate(result[2]);
		// The cast narrows the buy id to a byte, so only the low eight bits of the converted value
		// survive.
		buyId = (byte) TypeConvertUtil.toByte(result[3]);
	}

	public byte getBuyId() {
		return buyId;
	}

	public Date getBuyTime() {
		return buyTime;
	}

	public int getIncrementId() {
		return incrementId;
	}

	public int getUserId() {
		return userId;
	}
}
