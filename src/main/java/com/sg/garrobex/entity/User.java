/*
 * Parses "userId$type$unbanTime" into an int id, a byte type and a Date returned by
 * TypeConvertUtil.toDate.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class User implements Entity {
	private int userId;
	private byte type;
	private Date unbanTime;
	
	public User(String initStr){
		String[] results = initStr.split("[$]");
		userId = TypeConvertUtil.toInt(results[0]);
		type = (byte)TypeConvertUtil.toByte(results[1]);
		unbanTime = TypeConvertUtil.toDate(results[2]);
	}

	public byte getType() {
		return type;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it changes this entity.
	 */
	public Date getUnbanTime() {
		return unbanTime;
	}

	public int getUserId() {
		return userId;
	}
	
	
}
