/*
 * Parses a six-field '$'-delimited row into a core catalogue entry: numeric id, type and rarity
 * plus name, info and icon strings kept as split.
 */
package com.sg.garrobex.entity;

public class StaticCoreInfo implements Entity {
	private short coreId; //怪兽核携带的怪兽ID
	private String name; //怪兽名字
	private byte type; //怪兽类别
	private byte rarity; //怪兽稀有度
	private String info; //怪兽介绍信息
	private String icon; //怪兽icon
	
	/**
	 * A '$' inside any of the three text fields shifts later indices, and fewer than six pieces
	 * throws ArrayIndexOutOfBoundsException at str[5].
	 */
	public StaticCoreInfo(String json) {
		String str[] = json.split("[$]");
		coreId = (short) TypeConvertUtil.toShort(str[0]);
		name = str[1];
		type = (byte) TypeConvertUtil.toByte(str[2]);
		rarity = (byte) TypeConvertUtil.toByte(str[3]);
		info = str[4];
		icon = str[5];
	}

	public short getCoreId() {
		return coreId;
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

	public byte getRarity() {
		return rarity;
	}

	public byte getType() {
		return type;
	}

}
