/*
 * Parses an eight-field '$'-delimited row into an equipment catalogue entry that is read-only
 * after construction; its skill value is a byte, the same width as StaticEquipmentSkill's skillId.
 */
package com.sg.garrobex.entity;

public class StaticEquipmentInfo implements Entity {
	private short equipmentId;  //装备ID
	private byte type;  //装备类型
	private String name;  //装备名称
	private byte rarity;  //装备稀有度
	private byte quality;  //装备品阶
	private byte skill;  //装备技能
	private String info;  //装备描述
	private String icon;  //装备icon
	
	/**
	 * Text fields sit at 2, 6 and 7 around the numeric ones; a '$' inside name moves rarity,
	 * quality and skill onto the wrong pieces, and fewer than eight pieces throws at str[7].
	 */
	public StaticEquipmentInfo(String json) {
		String str[] = json.split("[$]");
		equipmentId = (short) TypeConvertUtil.toShort(str[0]);
		type = (byte) TypeConvertUtil.toByte(str[1]);
		name = str[2];
		rarity = (byte) TypeConvertUtil.toByte(str[3]);
		quality = (byte) TypeConvertUtil.toByte(str[4]);
		skill = (byte) TypeConvertUtil.toByte(str[5]);
		info = str[6];
		icon = str[7];
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public String getIcon() {
		return icon;
	}

	public String getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public byte getQuality() {
		return quality;
	}

	public byte getRarity() {
		return rarity;
	}

	public byte getSkill() {
		return skill;
	}

	public byte getType() {
		return type;
	}
	
}
