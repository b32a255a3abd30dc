/*
 * Parses a three-field '$'-delimited row into a byte currency id with name and icon text, fixed at
 * construction.
 */
package com.sg.garrobex.entity;

public class StaticCurrencyItem implements Entity {
	private byte currencyId;  //货币ID
	private String name;  //货币名字
	private String icon;  //货币icon
	
	/**
	 * Needs at least three pieces; fewer throws at str[2].
	 */
	public StaticCurrencyItem(String json) {
		String str[] = json.split("[$]");
		currencyId = (byte) TypeConvertUtil.toByte(str[0]);
		name = str[1];
		icon = str[2];
	}

	public byte getCurrencyId() {
		return currencyId;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

}
