/*
 * Holds one depot core from a six-field row: an int incrementId, a short coreId, byte locked,
 * level and quality, and an int exp.
 */
package com.sg.garrobex.entity;

public class UserDepotCore implements Entity{

	private int incrementId;
	private short coreId;
	private byte locked;
	private byte level;
	private byte quality;
	private int exp;
	
	public UserDepotCore(String initStr){
		// Order: 0 incrementId, 1 coreId, 2 locked, 3 level, 4 quality, 5 exp; "9$14$1$5$3$250"
		// gives incrementId 9, coreId 14, level 5 and exp 250.
		String[] results = initStr.split("[$]");
		incrementId = TypeConvertUtil.toInt(results[0]);
		coreId = (short)TypeConvertUtil.toShort(results[1]);
		locked = (byte)TypeConvertUtil.toByte(results[2]);
		level = (byte)TypeConvertUtil.toByte(results[3]);
		quality = (byte)TypeConvertUtil.toByte(results[4]);
		exp = TypeConvertUtil.toInt(results[5]);
	}

	public short getCoreId() {
		return coreId;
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

	public byte getQuality() {
		return quality;
	}
	
}
