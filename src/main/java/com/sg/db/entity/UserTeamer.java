/*
 * Holds one row of a user's card table. The constructor fills it from a '$'-separated string, and
 * each setter stores its value and then calls update(), so the next toSql() of EntityHandle builds
 * an UPDATE. The no-arg instance starts with level, star and unlocked at 1, and keeps the INSERT
 * flag set by the base class.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 用户卡牌表
 */
public class UserTeamer extends EntityHandle {

	private int userId = 0;

	private byte teamerId;
	private byte level = 1;
	private byte star = 1;
	private short fragment;
	private byte unlocked = 1;

	public UserTeamer() {
		super();
	}

	/**
	 * Fields are read by position: userId$teamerId$level$star$fragment$unlocked. The "[$]" class
	 * is needed because a bare $ is a regex anchor. split drops trailing empty parts, so
	 * "7$3$5$2$40$" yields five parts, and reading values[5] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public UserTeamer(String createSql) {
		String[] values = createSql.split("[$]");
		userId = TypesUtils.toInt(values[0]);
		teamerId = (byte) TypesUtils.toByte(values[1]);
		level = (byte) TypesUtils.toByte(values[2]);
		star = (byte) TypesUtils.toByte(values[3]);
		fragment = (short) TypesUtils.toShort(values[4]);
		unlocked = (byte) TypesUtils.toByte(values[5]);
	}

	public short getFragment() {
		return fragment;
	}

	/**
	 * 获取等级
	 * 
	 * @return
	 */
	public byte getLevel() {
		return level;
	}

	/**
	 * 获取星级
	 * 
	 * @return
	 */
	public byte getStar() {
		return star;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getUnlocked() {
		return unlocked;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * 设置魂数
	 * 
	 * @param fragment
	 */
	public void setFragment(short fragment) {
		this.fragment = fragment;
		update();
	}

	/**
	 * 设置等级
	 * 
	 * @param level
	 */
	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	/**
	 * 设置星级
	 * 
	 * @param star
	 */
	public void setStar(byte star) {
		this.star = star;
		update();
	}

	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
		update();
	}

	public void setUnlocked(byte unlocked) {
		this.unlocked = unlocked;
		update();
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	@Override
	public String toString() {
		// Writes teamerId, level, star, fragment and unlocked, but not userId. For teamerId 3,
		// level 5, star 2, fragment 40, unlocked 1 the result is "3$5$2$40$1", one value fewer
		// than the constructor expects.
		return new StringBuffer().append(javaToString(teamerId)).append("$")
				.append(javaToString(level)).append("$").append(javaToString(star)).append("$")
				.append(javaToString(fragment)).append("$").append(javaToString(unlocked)).toString();
	}
}
