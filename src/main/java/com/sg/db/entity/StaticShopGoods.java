/*
 * Holds one shop goods row as nine typed fields that travel as a single '$'-separated text line.
 * The String constructor splits that line and converts each token by its position, and toString
 * joins the fields back in the same order. Each setter stores its value and then calls update()
 * inherited from EntityHandle. With the no-argument constructor, number and grid start at 1 and
 * every other field starts at 0.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticShopGoods extends EntityHandle {
	public StaticShopGoods() {
	}

	/**
	 * Tokens map by index: 0 goodsId, 1 type, 2 id, 3 number, 4 payType, 5 price, 6 grid, 7
	 * gridProbability, 8 manualProbability. In '101$0$5$...' the third token '5' goes to id. A
	 * line with fewer than nine tokens throws ArrayIndexOutOfBoundsException when an index runs
	 * past the array end.
	 */
	public StaticShopGoods(String content) {
		// The $ is inside a character class because a bare $ in a regex is the end-of-input
		// anchor, which would leave the whole line as one token.
		String[] strArr = content.split("[$]");
		goodsId = TypesUtils.toInt(strArr[0]);
		type = (byte) TypesUtils.toByte(strArr[1]);
		id = (short) TypesUtils.toShort(strArr[2]);
		number = (byte) TypesUtils.toByte(strArr[3]);
		payType = (byte) TypesUtils.toByte(strArr[4]);
		price = TypesUtils.toInt(strArr[5]);
		grid = (byte) TypesUtils.toByte(strArr[6]);
		gridProbability = (byte) TypesUtils.toByte(strArr[7]);
		manualProbability = (byte) TypesUtils.toByte(strArr[8]);
	}

	/**
	 * 游戏内商城物品id
	 */
	private int goodsId = 0;

	public int getGoodsId() {
		return goodsId;
	}

	/**
	 * 游戏内商城物品类型 0:武器 1:装备 2:道具
	 */
	private byte type = 0;

	public byte getType() {
		return type;
	}

	/**
	 * 物品ID
	 */
	private short id = 0;

	public short getId() {
		return id;
	}

	/**
	 * 物品数量
	 */
	private byte number = 1;

	public byte getNumber() {
		return number;
	}

	/**
	 * 购买类型 0:金币 1:钻石
	 */
	private byte payType = 0;

	public byte getPayType() {
		return payType;
	}

	/**
	 * 物品价格
	 */
	private int price = 0;

	public int getPrice() {
		return price;
	}

	/**
	 * 刷新格位置 0: 不刷新 1:自动刷新
	 */
	private byte grid = 1;

	public byte getGrid() {
		return grid;
	}

	/**
	 * 自动刷新概率
	 */
	private byte gridProbability = 0;

	public byte getGridProbability() {
		return gridProbability;
	}

	/**
	 * 手动刷新概率
	 */
	private byte manualProbability = 0;

	public byte getManualProbability() {
		return manualProbability;
	}

	/**
	 * 游戏内商城物品id
	 */
	public void setGoodsId(int value) {
		this.goodsId = value;
		update();
	}

	/**
	 * 刷新格位置 0: 不刷新 1:自动刷新
	 */
	public void setGrid(byte value) {
		this.grid = (byte) value;
		update();
	}

	/**
	 * 自动刷新概率
	 */
	public void setGridProbability(byte value) {
		this.gridProbability = (byte) value;
		update();
	}

	/**
	 * 物品ID
	 */
	public void setId(short value) {
		this.id = (short) value;
		update();
	}

	/**
	 * 手动刷新概率
	 */
	public void setManualProbability(byte value) {
		this.manualProbability = (byte) value;
		update();
	}

	/**
	 * 物品数量
	 */
	public void setNumber(byte value) {
		this.number = (byte) value;
		update();
	}

	/**
	 * 购买类型 0:金币 1:钻石
	 */
	public void setPayType(byte value) {
		this.payType = (byte) value;
		update();
	}

	/**
	 * 物品价格
	 */
	public void setPrice(int value) {
		this.price = value;
		update();
	}

	/**
	 * 游戏内商城物品类型 0:武器 1:装备 2:道具
	 */
	public void setType(byte value) {
		this.type = (byte) value;
		update();
	}

	/**
	 * The field order here must stay identical to the indices the String constructor reads, or a
	 * written line would parse back into the wrong fields.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(goodsId));
		content.append("$").append(javaToString(type));
		content.append("$").append(javaToString(id));
		content.append("$").append(javaToString(number));
		content.append("$").append(javaToString(payType));
		content.append("$").append(javaToString(price));
		content.append("$").append(javaToString(grid));
		content.append("$").append(javaToString(gridProbability));
		content.append("$").append(javaToString(manualProbability));
		return content.toString();
	}
}
