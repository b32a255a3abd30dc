/*
 * Parses a four-field '$'-separated story record into two bytes and two shorts, in the order the
 * field comment lists them.
 */
package com.sg.garrobex.entity;

public class UserStory implements Entity {
	// [sbyte]故事类型,[sbyte]故事解锁章节，[short]故事卡解锁数量，[short]故事关卡解锁数量
	private byte storyRank;
	private byte storyUnlockChapter;
	private short cardAmount;
	private short keyAmount;

	public UserStory(String obj) {
		String[] result = obj.split("[$]");
		storyRank = (byte) TypeConvertUtil.toByte(result[0]);
		storyUnlockChapter = (byte) TypeConvertUtil.toByte(result[1]);
		// Indexes 2 and 3 fill the card and key amounts. Casting to short keeps only the low
		// sixteen bits of each converted value.
		cardAmount = (short) TypeConvertUtil.toShort(result[2]);
		keyAmount = (short) TypeConvertUtil.toShort(result[3]);
	}

	public short getCardAmount() {
		return cardAmount;
	}

	public short getKeyAmount() {
		return keyAmount;
	}

	public byte getStoryRank() {
		return storyRank;
	}

	public byte getStoryUnlockChapter() {
		return storyUnlockChapter;
	}

}
