/*
 * Holds one shop-slot row linking a slot id to an equipment id, a pay type and a price, stored as
 * a four-field '$'-separated line. The string constructor reads indexes 0 to 3 in the order
 * toString writes them. Setters call the inherited update() after each assignment.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticPlanShop extends EntityHandle {
	// 战机商店格子id
	private byte planeShopId;
	// 装备id
	private short equipmentId;
	// 支付方式
	private byte payType;
	// 价格
	private int price;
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
	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}
	public void setPayType(byte payType) {
		this.payType = payType;
		update();
	}
	public void setPlaneShopId(byte planeShopId) {
		this.planeShopId = planeShopId;
		update();
	}
	public void setPrice(int price) {
		this.price = price;
		update();
	}
	public StaticPlanShop() {}

	public StaticPlanShop(String info){
		// A line such as 2$105$1$300 fills planeShopId from "2", equipmentId from "105", payType
		// from "1" and price from "300". A line with fewer than four pieces throws
		// ArrayIndexOutOfBoundsException.
		String[] str=info.split("[$]");
		planeShopId=(byte) TypesUtils.toByte(str[0]);
		equipmentId=(short) TypesUtils.toShort(str[1]);
		payType=(byte) TypesUtils.toByte(str[2]);
		price=TypesUtils.toInt(str[3]);
	}

	@Override
	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append(javaToString(planeShopId)).append("$");
		sb.append(javaToString(equipmentId)).append("$");
		sb.append(javaToString(payType)).append("$");
		sb.append(javaToString(price));
		return sb.toString();
	}
}
