/*
 * Parses a two-field '$'-delimited row into a byte skill id and its name string, fixed after
 * construction.
 */
package com.sg.garrobex.entity;

public class StaticEquipmentSkill implements Entity {
	private byte skillId; //技能ID
	private String skillName; //技能名称
	
	public StaticEquipmentSkill(String json) {
		String str[] = json.split("[$]");
		skillId = (byte) TypeConvertUtil.toByte(str[0]);
		skillName = str[1];
	}

	public byte getSkillId() {
		return skillId;
	}

	public String getSkillName() {
		return skillName;
	}
	
}
