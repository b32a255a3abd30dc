/*
 * Holds a random-resource award whose single int value is read from message entry 1 and written
 * back unchanged by toString.
 */
package com.sg.fenrato.data;

/**
 * 随机资源: "RandomResource@value"
 */
public class RandomResource extends AwardData {

	// 资源数量
	private int value;

	public RandomResource(int value) {
		super();
		this.value = value;
	}

	public RandomResource(String[] message) {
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
