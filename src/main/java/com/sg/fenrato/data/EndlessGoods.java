/*
 * Award with a type and an int value taken from message[1] and message[2]; toString writes type
 * before value, the order the String[] constructor expects.
 */
package com.sg.fenrato.data;

/**
 * 无尽副本道具: "EndlessGoods@type@value"
 */
public class EndlessGoods extends AwardData {

	// 道具类型
	private int type;
	// 数量或祝福类型
	private int value;

	public EndlessGoods(int type, int value) {
		super();
		this.type = type;
		this.value = value;
	}

	public EndlessGoods(String[] message) {
		super(message);
		type = (Integer) toValue(int.class, message[1]);
		value = (Integer) toValue(int.class, message[2]);
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return toString(type, value);
	}

}
