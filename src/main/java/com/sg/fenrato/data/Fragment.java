/*
 * Holds a hero-fragment award as a hero type and a fragment amount. It is built either from plain
 * values or from entries 1 and 2 of an "@"-split message, and it writes the same pair back through
 * toString.
 */
package com.sg.fenrato.data;

/**
 * 英雄碎片: "Fragment@type@amount"
 */
public class Fragment extends AwardData {

	// 英雄ID
	private byte type;
	// 碎片数量
	private int amount;

	public Fragment(int type, int amount) {
		super();
		// The narrowing to byte keeps the low eight bits, so a type of 130 becomes -126.
		this.type = (byte) type;
		this.amount = amount;
	}

	public Fragment(String[] message) {
		super(message);
		type = (Byte) toValue(byte.class, message[1]);
		amount = (Integer) toValue(int.class, message[2]);
	}

	public byte getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setType(byte type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return toString(type, amount);
	}

}
