/*
 * Parses a three-field '$'-separated record into a story id, a star and a count, each narrowed to
 * a byte and exposed only through getters.
 */
package com.sg.garrobex.entity;

public class UserStoryPattern implements Entity {
	private byte storyId;
	private byte star;
	private byte count;

	public UserStoryPattern(String obj) {
		String[] result = obj.split("[$]");
		storyId = (byte) TypeConvertUtil.toByte(result[0]);
		star = (byte) TypeConvertUtil.toByte(result[1]);
		count = (byte) TypeConvertUtil.toByte(result[2]);
	}

	public byte getCount() {
		return count;
	}

	public byte getStar() {
		return star;
	}

	public byte getStoryId() {
		return storyId;
	}

}
