/*
 * Award carrying a prop type and amount; the String[] constructor reads them from message[1] and
 * message[2], and toString passes them to the inherited helper in that order.
 */
package com.sg.fenrato.data;

/**
 * 活动道具(0:红包): "ActivityProp@type@amount"
 */
public class ActivityProp extends AwardData {

	// 道具类型
	private int type;
	// 数量
	private int amount;

	public ActivityProp(int type, int amount) {
		super();
		this.type = type;
		this.amount = amount;
	}

	public ActivityProp(String[] message) {
		super(message);
		type = (Integer) toValue(int.class, message[1]);
		amount = (Integer) toValue(int.class, message[2]);
	}

	public int getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return toString(type, amount);
	}

}
