/*
 * Holds one goods row of eight dollar-separated fields. Goods id and price are parsed as ints, id
 * as a short, and the rest are narrowed to bytes. Values are read by position in the constructor
 * and have no setters.
 */
package com.sg.garrobex.entity;

public class StaticShopEndlessGoods implements Entity{
	private int goodsId;
	private byte type;
	private short id;
	private byte number;
	private byte payType;
	private int price;
	private byte grid;
	private byte gridProbability;
	
	public StaticShopEndlessGoods(String initStr){
		// The field order is fixed: goodsId, type, id, number, payType, price, grid,
		// gridProbability. For example "1001$2$35$1$0$500$3$20" gives goodsId 1001, price 500 and
		// grid 3.
		String[] result = initStr.split("[$]");
		goodsId = TypeConvertUtil.toInt(result[0]);
		type = (byte) TypeConvertUtil.toByte(result[1]);
		id = (short) TypeConvertUtil.toShort(result[2]);
		number = (byte) TypeConvertUtil.toByte(result[3]);
		payType = (byte) TypeConvertUtil.toByte(result[4]);
		price = TypeConvertUtil.toInt(result[5]);
		grid = (byte) TypeConvertUtil.toByte(result[6]);
		gridProbability = (byte) TypeConvertUtil.toByte(result[7]);
	}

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

}
