/*
 * Turns one '$'-delimited configuration row of seven positional fields into a read-only bless
 * record; the constructor assigns every field and the getters only return them.
 */
package com.sg.garrobex.entity;

public class StaticBless implements Entity {
	private short blessId;  //祝福id
	private byte blessType;  //祝福类型
	private byte id; //id
	private byte level; //阵营等级
	private short value; //祝福值
	private String info;  // 祝福描述
	private byte probability;  //多倍概率
	
	/**
	 * Needs at least seven pieces; info at index 5 is kept as raw text, so a '$' inside it would
	 * push probability onto the wrong piece.
	 */
	public StaticBless(String json) {
		// [$] matches a literal dollar sign rather than the end-of-input anchor.
		String str[] = json.split("[$]");
		blessId = (short) TypeConvertUtil.toShort(str[0]);
		blessType = (byte) TypeConvertUtil.toByte(str[1]);
		id = (byte) TypeConvertUtil.toByte(str[2]);
		level = (byte) TypeConvertUtil.toByte(str[3]);
		value = (short) TypeConvertUtil.toShort(str[4]);
		info = str[5];
		probability = (byte) TypeConvertUtil.toByte(str[6]);
	}


	public short getBlessId() {
		return blessId;
	}


	public byte getBlessType() {
		return blessType;
	}


	public byte getId() {
		return id;
	}


	public String getInfo() {
		return info;
	}


	public byte getLevel() {
		return level;
	}


	public byte getProbability() {
		return probability;
	}


	public short getValue() {
		return value;
	}

}
