/*
 * Holds one shop goods row: a goods id, a type and id, a count, a pay type and price, a grid count
 * and a grid chance. The row is stored as an eight-field '$'-separated line in declaration order.
 * The string constructor reads indexes 0 to 7 in the order toString writes them. Setters assign
 * the value and then call the inherited update(); parsing sets fields directly.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticShopEndlessGoods extends EntityHandle {
	// 道具id 
	private  int goodsId=0;
	  // 类型
	private  byte type=0;
	 // Id
	private  short id = 0;
	//数量
	private  byte number = 1;
	 // 支付方式
	private  byte payType = 0;
	   // 价格
	private  int price = 0;
	  // 格子数量
	private  byte grid = 1;
	  // 几率
	private  byte gridProbability = 0;
	public int getGoodsId() {
		return goodsId;
	}

	public byte getGrid() {
		return grid;
	}

	public byte getGridProbability() {
		return gridProbability;
	}

	public short getId() {
		return id;
	}

	public byte getNumber() {
		return number;
	}

	public byte getPayType() {
		return payType;
	}

	public int getPrice() {
		return price;
	}

	public byte getType() {
		return type;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
		update();
	}

	public void setGrid(byte grid) {
		this.grid = grid;
		update();
	}

	public void setGridProbability(byte gridProbability) {
		this.gridProbability = gridProbability;
		update();
	}

	public void setId(short id) {
		this.id = id;
		update();
	}

	public void setNumber(byte number) {
		this.number = number;
		update();
	}

	public void setPayType(byte payType) {
		this.payType = payType;
		update();
	}

	public void setPrice(int price) {
		this.price = price;
		update();
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	/**
	 * Objects built here keep the field defaults, including number and grid of 1, while the string
	 * constructor overwrites every field.
	 */
	public StaticShopEndlessGoods() {
	}
	public StaticShopEndlessGoods(String info){
		// String.split drops trailing empty pieces, so a line whose last columns are empty, such
		// as one ending in $$, leaves fewer than eight pieces and throws
		// ArrayIndexOutOfBoundsException.
		String[] str=info.split("[$]");
		goodsId=TypesUtils.toInt(str[0]);
		type=(byte) TypesUtils.toByte(str[1]);
		id=(short) TypesUtils.toShort(str[2]);
		number=(byte) TypesUtils.toByte(str[3]);
		payType=(byte) TypesUtils.toByte(str[4]);
		price=TypesUtils.toInt(str[5]);
		grid=(byte) TypesUtils.toByte(str[6]);
		gridProbability=(byte) TypesUtils.toByte(str[7]);
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(goodsId)).append("$");
		sb.append(javaToString(type)).append("$");
		sb.append(javaToString(id)).append("$");
		sb.append(javaToString(number)).append("$");
		sb.append(javaToString(payType)).append("$");
		sb.append(javaToString(price)).append("$");
		sb.append(javaToString(grid)).append("$");
		sb.append(javaToString(gridProbability));
		return sb.toString();
	}
}
