/*
 * Parses a four-field '$'-delimited row into a recharge entry: short buy id and rmb values plus
 * item and gif strings kept unparsed.
 */
package com.sg.garrobex.entity;

public class StaticPay implements Entity {
	private short buyId; //充值ID
	private short rmb; //人民币
	private String item; //物品
	private String gif; //图标
	
	public StaticPay(String json) {
		String str[] = json.split("[$]");
		buyId = (short) TypeConvertUtil.toShort(str[0]);
		// rmb is held as a short, capping it at 32767.
		rmb = (short) TypeConvertUtil.toShort(str[1]);
		item = str[2];
		gif = str[3];
	}

	public short getBuyId() {
		return buyId;
	}

	public String getGif() {
		return gif;
	}

	public String getItem() {
		return item;
	}

	public short getRmb() {
		return rmb;
	}
	
}
