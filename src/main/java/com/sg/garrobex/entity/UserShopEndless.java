/*
 * Parses an eleven-field '$'-separated record for the endless shop, using the same field order as
 * UserShop: refresh time, refresh count, buy status, result count, appear time, then six goods
 * slots. Values are fixed after construction.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserShopEndless implements Entity {
	private Date refreshTime;
	private byte refreshCount;
	private byte buyStatus;
	private byte resultCount;
	private Date appearTime;
	private short goods0;
	private short goods1;
	private short goods2;
	private short goods3;
	private short goods4;
	private short goods5;

	public UserShopEndless(String obj) {
		// The array holds the record's parts in order. A record with fewer than eleven parts
		// throws ArrayIndexOutOfBoundsException at the first missing index.
		String result[] = obj.split("[$]");
		refreshTime = TypeConvertUtil.toDate(result[0]);
		refreshCount = (byte) TypeConvertUtil.toByte(result[1]);
		buyStatus = (byte) TypeConvertUtil.toByte(result[2]);
		resultCount = (byte) TypeConvertUtil.toByte(result[3]);
		appearTime = TypeConvertUtil.toDate(result[4]);
		// Goods slot n is read from index n + 5, so goods0 comes from result[5] and goods5 from
		// result[10].
		goods0 = (short) TypeConvertUtil.toShort(result[5]);
		goods1 = (short) TypeConvertUtil.toShort(result[6]);
		goods2 = (short) TypeConvertUtil.toShort(result[7]);
		goods3 = (short) TypeConvertUtil.toShort(result[8]);
		goods4 = (short) TypeConvertUtil.toShort(result[9]);
		goods5 = (short) TypeConvertUtil.toShort(result[10]);
	}

	public Date getAppearTime() {
		return appearTime;
	}

	public byte getBuyStatus() {
		return buyStatus;
	}

	public short getGoods0() {
		return goods0;
	}

	public short getGoods1() {
		return goods1;
	}

	public short getGoods2() {
		return goods2;
	}

	public short getGoods3() {
		return goods3;
	}

	public short getGoods4() {
		return goods4;
	}

	public short getGoods5() {
		return goods5;
	}

	public byte getRefreshCount() {
		return refreshCount;
	}

	public Date getRefreshTime() {
		return refreshTime;
	}

	public byte getResultCount() {
		return resultCount;
	}

}
