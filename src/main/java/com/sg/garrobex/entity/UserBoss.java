/*
 * Holds two counts parsed from "freeCount$diamondCount", each narrowed to a short; "3$1" gives
 * freeCount 3 and diamondCount 1.
 */
package com.sg.garrobex.entity;

public class UserBoss implements Entity {
	private short freeCount;
	private short diamondCount;
	public UserBoss(String initStr){
		String[] results = initStr.split("[$]");
		freeCount = (short)TypeConvertUtil.toShort(results[0]);
		diamondCount = (short)TypeConvertUtil.toShort(results[1]);
	}
	public short getDiamondCount() {
		return diamondCount;
	}
	public short getFreeCount() {
		return freeCount;
	}
	
}
