/*
 * Holds a vitality award as one int amount, read from message entry 1 and written back by
 * toString.
 */
package com.sg.fenrato.data;

/**
 * 体力: "Vitality@amount"
 */
public class Vitality extends AwardData {

	// 数量
	private int amount;

	public Vitality(int amount) {
		super();
		this.amount = amount;
	}

	public Vitality(String[] message) {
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
