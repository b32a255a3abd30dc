/*
 * Award holding an athletics gold count read from message[1]; toString hands that single value to
 * the inherited helper, matching the index the constructor reads.
 */
package com.sg.fenrato.data;

/**
 * 竞技币: "AthleticsGold@athleticsGold"
 */
public class AthleticsGold extends AwardData {

	// 数量
	private int athleticsGold;

	public AthleticsGold(int athleticsGold) {
		super();
		this.athleticsGold = athleticsGold;
	}

	public AthleticsGold(String[] message) {
		super(message);
		athleticsGold = (Integer) toValue(int.class, message[1]);
	}

	public int getAthleticsGold() {
		return athleticsGold;
	}

	@Override
	public String toString() {
		return toString(athleticsGold);
	}

}
