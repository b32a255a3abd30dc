/*
 * Holds a random-equipment award as one int type. The type comes from message entry 1 and is
 * written back by toString.
 */
package com.sg.fenrato.data;

/**
 * 随机装备: "RandomEquipment@type"
 */
public class RandomEquipment extends AwardData {

	// 随机类型
	private int type;

	public RandomEquipment(int type) {
		super();
		this.type = type;
	}

	public RandomEquipment(String[] message) {
		super(message);
		type = (Integer) toValue(int.class, message[1]);
	}

	@Override
	public String toString() {
		return toString(type);
	}

}
