/*
 * Parses two '$'-separated counts into read-only byte fields: the resource count at index 0 and
 * the exp count at index 1.
 */
package com.sg.garrobex.entity;

public class UserSpecial implements Entity {
	private byte countResource;
	private byte countExp;

	public UserSpecial(String obj) {
		String[] result = obj.split("[$]");
		countResource = (byte) TypeConvertUtil.toByte(result[0]);
		countExp = (byte) TypeConvertUtil.toByte(result[1]);
	}

	public byte getCountExp() {
		return countExp;
	}

	public byte getCountResource() {
		return countResource;
	}
}
