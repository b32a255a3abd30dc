/*
 * Parses a three-field '$'-delimited row into a purchase id, a short rmb amount and an int diamond
 * count.
 */
package com.sg.garrobex.entity;

public class StaticBuyDiamond implements Entity {
	private byte buyId;  //购买ID
	private short rmb;  //人民币
	private int diamond;  //钻石
	
	public StaticBuyDiamond(String json) {
		String str[] = json.split("[$]");
		buyId = (byte) TypeConvertUtil.toByte(str[0]);
		// rmb is a short, so amounts above 32767 cannot be held in this field.
		rmb = (short) TypeConvertUtil.toShort(str[1]);
		diamond = TypeConvertUtil.toInt(str[2]);
	}

	public byte getBuyId() {
		return buyId;
	}

	public int getDiamond() {
		return diamond;
	}

	public short getRmb() {
		return rmb;
	}

}
