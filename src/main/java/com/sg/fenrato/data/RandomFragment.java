/*
 * Holds a random-fragment award whose single int value is read from message entry 1 and written
 * back unchanged by toString.
 */
package com.sg.fenrato.data;

/**
 * 随机碎片: "RandomFragment@value"
 */
public class RandomFragment extends AwardData {

	// 碎片数量
	private int value;

	public RandomFragment(int value) {
		super();
		this.value = value;
	}

	public RandomFragment(String[] message) {
		super(message);
		value = (Integer) toValue(int.class, message[1]);
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return toString(value);
	}

}
