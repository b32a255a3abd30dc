/*
 * Holds a key award with a single int amount, read from message entry 1 and written back the same
 * way by toString.
 */
package com.sg.fenrato.data;

/**
 * 钥匙: "Key@amount"
 */
public class Key extends AwardData {

	// 数量
	private int amount;

	public Key(int amount) {
		super();
		this.amount = amount;
	}

	public Key(String[] message) {
		super(message);
		amount = (Integer) toValue(int.class, message[1]);
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return toString(amount);
	}

}
