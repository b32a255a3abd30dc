/*
 * Award holding a diamond count from message[1]; getDiamon returns it and toString writes it
 * through the inherited helper.
 */
package com.sg.fenrato.data;

/**
 * 钻石: "Diamond@diamond"
 */
public class Diamond extends AwardData {

	// 数量
	private int diamond;

	public Diamond(int diamond) {
		super();
		this.diamond = diamond;
	}

	public Diamond(String[] message) {
		super(message);
		diamond = (Integer) toValue(int.class, message[1]);
	}

	public int getDiamon() {
		return diamond;
	}

	@Override
	public String toString() {
		return toString(diamond);
	}

}
