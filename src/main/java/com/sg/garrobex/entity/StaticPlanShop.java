/*
 * Parses a four-field '$'-delimited row into a shop slot that pairs a byte shop id with a short
 * equipment id, a pay type and an int price.
 */
package com.sg.garrobex.entity;

public class StaticPlanShop implements Entity {
	private byte planeShopId; //商店ID
	private short equipmentId; //装备ID
	private byte payType; //支付类型
	private int price; //装备价格
	
	/**
	 * All four fields are numeric and read by position; fewer than four pieces throws
	 * ArrayIndexOutOfBoundsException at str[3].
	 */
	public StaticPlanShop(String json) {
		String str[] = json.split("[$]");
		planeShopId = (byte) TypeConvertUtil.toByte(str[0]);
		equipmentId = (short) TypeConvertUtil.toShort(str[1]);
		payType = (byte) TypeConvertUtil.toByte(str[2]);
		price = TypeConvertUtil.toInt(str[3]);
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public byte getPayType() {
		return payType;
	}

	public byte getPlaneShopId() {
		return planeShopId;
	}

	public int getPrice() {
		return price;
	}

	
}
