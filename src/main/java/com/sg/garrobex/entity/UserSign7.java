/*
 * Uses the same two-field layout as UserSign25, a sign number then a last date, parsed from one
 * '$'-separated string.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserSign7 implements Entity {
	private byte signNumber;
	private Date lastDate;

	public UserSign7(String obj) {
		String[] result = obj.split("[$]");
		signNumber = (byte) TypeConvertUtil.toByte(result[0]);
		lastDate = TypeConvertUtil.toDate(result[1]);
	}

	public Date getLastDate() {
		return lastDate;
	}

	public byte getSignNumber() {
		return signNumber;
	}
}
