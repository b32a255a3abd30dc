/*
 * Parses a five-field row of skill id, teamer id, skill level, name and info. The three numeric
 * fields are narrowed to bytes.
 */
package com.sg.garrobex.entity;

public class StaticTeamerSkill implements Entity{

	private byte teamerSkillId;
	private byte teamerId;
	private byte skillLevel;
	private String skillName;
	private String skillInfo;
	
	public StaticTeamerSkill(String initStr){
		
		String[] results = initStr.split("[$]");
		
		teamerSkillId = (byte) TypeConvertUtil.toByte(results[0]);
		// For example "4$2$3$Boost$Adds speed" gives teamerSkillId 4, teamerId 2, skillLevel 3,
		// skillName "Boost" and skillInfo "Adds speed".
		teamerId = (byte) TypeConvertUtil.toByte(results[1]);
		skillLevel = (byte) TypeConvertUtil.toByte(results[2]);
		skillName = results[3];
		skillInfo = results[4];
	}

	public String getSkillInfo() {
		return skillInfo;
	}

	public byte getSkillLevel() {
		return skillLevel;
	}

	public String getSkillName() {
		return skillName;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getTeamerSkillId() {
		return teamerSkillId;
	}
	
}
