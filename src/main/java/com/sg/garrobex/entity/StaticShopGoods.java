/*
 * Parses the same eight leading fields as the endless goods row plus a ninth, manualProbability.
 * All are read by position in the constructor into fields with no setters.
 */
package com.sg.garrobex.entity;

public class StaticShopGoods implements Entity {
	private int goodsId;
	private byte type;
	private short id;
	private byte number;
	private byte payType;
	private int price;
	private byte grid;
	private byte gridProbability;
	private byte manualProbability;
	
	public StaticShopGoods(String initStr){
		// The row needs at least nine fields; "1001$2$35$1$0$500$3$20$15" sets gridProbability 20
		// and manualProbability 15. An eight-field row throws ArrayIndexOutOfBoundsException at
		// result[8].
		String[] result = initStr.split("[$]");
		goodsId = TypeConvertUtil.toInt(result[0]);
		type = (byte) TypeConvertUtil.toByte(result[1]);
		id = (short) TypeConvertUtil.toShort(result[2]);
		number = (byte) TypeConvertUtil.toByte(result[3]);
		payType = (byte) TypeConvertUtil.toByte(result[4]);
		price = TypeConvertUtil.toInt(result[5]);
		grid = (byte) TypeConvertUtil.toByte(result[6]);
		gridProbability = (byte) TypeConvertUtil.toByte(result[7]);
		manualProbability = (byte) TypeConvertUtil.toByte(result[8]);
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

	public byte getManualProbability() {
		return manualProbability;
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
