/*
 * Parses a three-field '$'-delimited row into an exchange id with int diamond and gold amounts;
 * the fields never change after construction.
 */
package com.sg.garrobex.entity;

public class StaticGoldExchange implements Entity {
	private byte exchangeId; //兑换ID
	private int diamond; //钻石
	private int gold; //金币
	
	public StaticGoldExchange(String json) {
		
		String str[] = json.split("[$]");
		exchangeId = (byte) TypeConvertUtil.toByte(str[0]);
		diamond = TypeConvertUtil.toInt(str[1]);
		gold = TypeConvertUtil.toInt(str[2]);
	}

	public int getDiamond() {
		return diamond;
	}

	public byte getExchangeId() {
		return exchangeId;
	}

	public int getGold() {
		return gold;
	}

}
