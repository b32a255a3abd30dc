/*
 * Award holding one count, read from message[1] and written back by the inherited toString helper.
 */
package com.sg.fenrato.data;

/**
 * 扫荡卡: "Card@amount"
 */
public class Card extends AwardData {

	// 数量
	private int amount;

	public Card(int amount) {
		super();
		this.amount = amount;
	}

	public Card(String[] message) {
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
