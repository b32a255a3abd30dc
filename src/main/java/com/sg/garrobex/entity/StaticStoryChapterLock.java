/*
 * Maps a story id, narrowed to a byte, to an unlock key parsed as a short; for example "3$120"
 * gives storyId 3 and unlockKey 120.
 */
package com.sg.garrobex.entity;

public class StaticStoryChapterLock implements Entity {
	
	private byte storyId;
	private short unlockKey;
	
	public StaticStoryChapterLock(String initStr){
		String[] result = initStr.split("[$]");
		storyId = (byte) TypeConvertUtil.toByte(result[0]);
		unlockKey = (short) TypeConvertUtil.toShort(result[1]);
	}

	public byte getStoryId() {
		return storyId;
	}

	public short getUnlockKey() {
		return unlockKey;
	}

}
