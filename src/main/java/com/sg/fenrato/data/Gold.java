/*
 * Holds a gold award of one int amount, read from entry 1 of an "@"-split message and written back
 * by toString.
 */
package com.sg.fenrato.data;

/**
 * 金币: "Gold@gold"
 */
public class Gold extends AwardData {

	// 数量
	private int gold;

	public Gold(int gold) {
		super();
		this.gold = gold;
	}

	public Gold(String[] message) {
		super(message);
		gold = (Integer) toValue(int.class, message[1]);
	}

	public int getGold() {
		return gold;
	}

	@Override
	public String toString() {
		return toString(gold);
	}

}
