/*
 * Parses a two-field '$'-separated sign-in record, with the sign number first and then the last
 * date, both fixed after construction.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserSign25 implements Entity {
	private byte signNumber;
	private Date lastDate;

	public UserSign25(String obj) {
		String result[] = obj.split("[$]");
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
