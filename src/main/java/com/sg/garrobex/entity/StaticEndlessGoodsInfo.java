/*
 * Parses a six-field '$'-delimited row into a shop item with int id and price, a byte pay type and
 * three text fields; instances are read-only.
 */
package com.sg.garrobex.entity;

public class StaticEndlessGoodsInfo implements Entity {
	private int goodsId; //道具ID
	private String name; //商店道具名称
	private String info; //道具描述
	private String icon; //商店道具图标
	private byte payType; //支付类型
	private int price; //价格
	
	/**
	 * name, info and icon sit at indices 1-3 between the numeric fields, so a '$' in any of them
	 * pushes payType and price onto text pieces.
	 */
	public StaticEndlessGoodsInfo(String json) {
		String str[] = json.split("[$]");
		goodsId = TypeConvertUtil.toInt(str[0]);
		name = str[1];
		info = str[2];
		icon = str[3];
		payType = (byte) TypeConvertUtil.toByte(str[4]);
		price = TypeConvertUtil.toInt(str[5]);
	}

	public int getGoodsId() {
		return goodsId;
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

	public byte getPayType() {
		return payType;
	}

	public int getPrice() {
		return price;
	}
	
}
