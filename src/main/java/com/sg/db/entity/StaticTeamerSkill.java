/*
 * Holds one hero skill row: a skill id, the owning teamerId, a level and two text fields. The row
 * is parsed from a '$'-separated line by position and written back in the same order by toString,
 * and each setter calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticTeamerSkill extends EntityHandle {
	public StaticTeamerSkill() {
	}

	/**
	 * Tokens 0 to 2 become bytes and tokens 3 and 4 stay as text. Because split drops trailing
	 * empty tokens, an empty skillInfo leaves only four elements and strArr[4] throws.
	 */
	public StaticTeamerSkill(String content) {
		String[] strArr = content.split("[$]");
		teamerSkillId = (byte) TypesUtils.toByte(strArr[0]);
		teamerId = (byte) TypesUtils.toByte(strArr[1]);
		skillLevel = (byte) TypesUtils.toByte(strArr[2]);
		skillName = strArr[3];
		skillInfo = strArr[4];
	}

	/**
	 * 英雄技能id
	 */
	private byte teamerSkillId;

	public byte getTeamerSkillId() {
		return teamerSkillId;
	}

	/**
	 * 英雄id
	 */
	private byte teamerId;

	public byte getTeamerId() {
		return teamerId;
	}

	/**
	 * 技能等级
	 */
	private byte skillLevel;

	public byte getSkillLevel() {
		return skillLevel;
	}

	/**
	 * 技能名称
	 */
	private String skillName;

	public String getSkillName() {
		return skillName;
	}

	/**
	 * 技能描述
	 */
	private String skillInfo;

	public String getSkillInfo() {
		return skillInfo;
	}

	/**
	 * 技能描述
	 */
	public void setSkillInfo(String value) {
		this.skillInfo = value;
		update();
	}

	/**
	 * 技能等级
	 */
	public void setSkillLevel(byte value) {
		this.skillLevel = (byte) value;
		update();
	}

	/**
	 * 技能名称
	 */
	public void setSkillName(String value) {
		this.skillName = value;
		update();
	}

	/**
	 * 英雄id
	 */
	public void setTeamerId(byte value) {
		this.teamerId = (byte) value;
		update();
	}

	/**
	 * 英雄技能id
	 */
	public void setTeamerSkillId(byte value) {
		this.teamerSkillId = (byte) value;
		update();
	}

	/**
	 * The order matches the constructor indices, so the skill name must sit fourth and the
	 * description fifth for the text to read back.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(teamerSkillId));
		content.append("$").append(javaToString(teamerId));
		content.append("$").append(javaToString(skillLevel));
		content.append("$").append(javaToString(skillName));
		content.append("$").append(javaToString(skillInfo));
		return content.toString();
	}
}
