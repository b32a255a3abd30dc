/*
 * Parses a seven-field '$'-delimited row into a material entry with id, name, quality, experience
 * value, info, icon and price, read-only once built.
 */
package com.sg.garrobex.entity;

public class StaticMaterialInfo implements Entity {
	private short materialId; //材料ID
	private String name; //材料名称
	private byte quality; //品质
	private int experience; //经验值
	private String info; //材料描述
	private String icon; //材料icon
	private int price; //购买价格
	
	/**
	 * Text sits at indices 1, 4 and 5; price at index 6 follows two text fields, so a '$' in info
	 * or icon makes price read a text piece, and a short row throws at str[6].
	 */
	public StaticMaterialInfo(String json) {
		String str[] = json.split("[$]");
		materialId = (short) TypeConvertUtil.toShort(str[0]);
		name = str[1];
		quality = (byte)TypeConvertUtil.toByte(str[2]);
		experience = TypeConvertUtil.toInt(str[3]);
		info = str[4];
		icon = str[5];
		price = TypeConvertUtil.toInt(str[6]);
	}

	public int getExperience() {
		return experience;
	}

	public String getIcon() {
		return icon;
	}

	public String getInfo() {
		return info;
	}

	public short getMaterialId() {
		return materialId;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public byte getQuality() {
		return quality;
	}

}
