/*
 * Holds an active value as a short and an award state as an int, parsed from a two-field row such
 * as "35$6".
 */
package com.sg.garrobex.entity;

public class UserActive implements Entity {
	private short activeValue;
	private int awardState;
	public UserActive(String initStr){
		String[] results = initStr.split("[$]");
		activeValue = (short)TypeConvertUtil.toShort(results[0]);
		awardState = TypeConvertUtil.toInt(results[1]);
	}
	public short getActiveValue() {
		return activeValue;
	}
	public int getAwardState() {
		return awardState;
	}
	
	
}
