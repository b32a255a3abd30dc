/*
 * Holds one depot equipment entry with the fields incrementId, equipmentId, locked, level, exp and
 * star. Here exp comes at index 4 and star last.
 */
package com.sg.garrobex.entity;

public class UserDepotEquipment implements Entity{

	private int incrementId;
	private short equipmentId;
	private byte locked;
	private byte level;
	private int exp;
	private byte star;
	
	public UserDepotEquipment(String initStr){
		// "9$21$0$7$300$2" gives equipmentId 21, level 7, exp 300 and star 2; reading this row in
		// the core layout would misplace exp and star.
		String[] results = initStr.split("[$]");
		incrementId = TypeConvertUtil.toInt(results[0]);
		equipmentId = (short)TypeConvertUtil.toShort(results[1]);
		locked = (byte)TypeConvertUtil.toByte(results[2]);
		level = (byte)TypeConvertUtil.toByte(results[3]);
		exp = TypeConvertUtil.toInt(results[4]);
		star = (byte)TypeConvertUtil.toByte(results[5]);
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public int getExp() {
		return exp;
	}

	public int getIncrementId() {
		return incrementId;
	}

	public byte getLevel() {
		return level;
	}

	public byte getLocked() {
		return locked;
	}

	public byte getStar() {
		return star;
	}
	
}
