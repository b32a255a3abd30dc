/*
 * Parses a two-field '$'-delimited row into a bless type code and its description text; nothing
 * changes an instance after construction.
 */
package com.sg.garrobex.entity;

public class StaticBlessType implements Entity{
	private byte blessType; //祝福类型
	private String info; //描述
	
	public StaticBlessType(String json) {
		String str[] = json.split("[$]");
		blessType = (byte) TypeConvertUtil.toByte(str[0]);
		info = str[1];
	}


	public byte getBlessType() {
		return blessType;
	}


	public String getInfo() {
		return info;
	}

}
