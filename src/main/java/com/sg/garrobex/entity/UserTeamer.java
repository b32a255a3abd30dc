/*
 * Parses a five-field '$'-separated teamer record into id, level, star, fragment and unlocked
 * flag, in that order.
 */
package com.sg.garrobex.entity;

public class UserTeamer implements Entity {
	private byte teamerId;
	private byte level;
	private byte star;
	private short fragment;
	private byte unlocked;

	public UserTeamer(String obj) {
		String result[] = obj.split("[$]");
		teamerId = (byte) TypeConvertUtil.toByte(result[0]);
		level = (byte) TypeConvertUtil.toByte(result[1]);
		star = (byte) TypeConvertUtil.toByte(result[2]);
		// Fragment is the only short here, while the other four fields are cast to byte. Reading
		// result[4] makes five parts the minimum.
		fragment = (short) TypeConvertUtil.toShort(result[3]);
		unlocked = (byte) TypeConvertUtil.toByte(result[4]);
	}

	public short getFragment() {
		return fragment;
	}

	public byte getLevel() {
		return level;
	}

	public byte getStar() {
		return star;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getUnlocked() {
		return unlocked;
	}

}
