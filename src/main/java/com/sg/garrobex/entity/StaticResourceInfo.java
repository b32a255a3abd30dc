/*
 * Parses a resource row of id, name, quality, info and icon. The three text fields are kept as the
 * raw split substrings.
 */
package com.sg.garrobex.entity;

public class StaticResourceInfo implements Entity {
	private short resourceId;
	private String name;
	private byte quality;
	private String info;
	private String icon;
	
	public StaticResourceInfo(String initStr) {
		// String.split drops trailing empty strings, so a row whose icon field is empty yields
		// four elements and result[4] throws.
		String[] result = initStr.split("[$]");
		resourceId = (short) TypeConvertUtil.toShort(result[0]);
		name = result[1];
		quality = (byte) TypeConvertUtil.toByte(result[2]);
		info = result[3];
		icon = result[4];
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

	public short getResourceId() {
		return resourceId;
	}

}
