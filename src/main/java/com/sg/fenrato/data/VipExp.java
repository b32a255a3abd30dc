/*
 * Holds a VIP experience award of one int value, read from message entry 1 and written back by
 * toString.
 */
package com.sg.fenrato.data;

/**
 * VIP经验: "VipExp@value"
 */
public class VipExp extends AwardData {

	// 经验
	private int value;

	public VipExp(int value) {
		super();
		this.value = value;
	}

	public VipExp(String[] message) {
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
