/*
 * Parses an amount-only award from message[1] and writes it back through the inherited toString
 * helper in the same single-field order.
 */
package com.sg.fenrato.data;

/**
 * 活跃度: "Achievement@amount"
 */
public class Achievement extends AwardData {

	// 数量
	private int amount;

	public Achievement(int amount) {
		super();
		this.amount = amount;
	}

	public Achievement(String[] message) {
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
