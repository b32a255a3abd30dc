package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Chapter unlock row of two "$"-separated fields: storyId, then unlockKey.
 */
public class StaticStoryChapterLock extends EntityHandle {
	public StaticStoryChapterLock() {
	}

	public StaticStoryChapterLock(String content) {
		String[] strArr = content.split("[$]");
		// storyId is a byte, so chapter ids must stay within -128..127. unlockKey, described as a
		// sum of ids, must stay within short range, at most 32767.
		storyId = (byte) TypesUtils.toByte(strArr[0]);
		unlockKey = (short) TypesUtils.toShort(strArr[1]);
	}

	/**
	 * 战役id(章节id)
	 */
	private byte storyId;

	public byte getStoryId() {
		return storyId;
	}

	/**
	 * 解锁key:非解锁章节：key=0; 难度一旦x = 前一难度ID 难度二旦x = 前一难度ID + 难度一ID 难度三旦x = 前一难度ID + 难度二ID 难度四旦x =
	 * 前一难度ID + 难度三ID 解锁章节：解锁key=已经通过的章节
	 */
	private short unlockKey;

	public short getUnlockKey() {
		return unlockKey;
	}

	/**
	 * 战役id(章节id)
	 */
	public void setStoryId(byte value) {
		this.storyId = (byte) value;
		update();
	}

	/**
	 * 解锁key:非解锁章节：key=0; 难度一旦x = 前一难度ID 难度二旦x = 前一难度ID + 难度一ID 难度三旦x = 前一难度ID +
	 * 难度二ID 难度四旦x = 前一难度ID + 难度三ID 解锁章节：解锁key=已经通过的章节
	 */
	public void setUnlockKey(short value) {
		this.unlockKey = (short) value;
		update();
	}

	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(storyId));
		content.append("$").append(javaToString(unlockKey));
		return content.toString();
	}
}
