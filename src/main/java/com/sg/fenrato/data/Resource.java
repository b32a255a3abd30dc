/*
 * Holds a resource award as a resource id and an amount. Both come either from plain values or
 * from entries 1 and 2 of an "@"-split message, and toString writes the same pair back in that
 * order.
 */
package com.sg.fenrato.data;

/**
 * 资源: "Resource@resourceId@amount"
 */
public class Resource extends AwardData {

	// 资源ID
	private short resourceId;
	// 数量
	private int amount;

	public Resource(int resourceId, int amount) {
		super();
		// The id is narrowed to short, so 70000 would be stored as 4464.
		this.resourceId = (short) resourceId;
		this.amount = amount;
	}

	public Resource(String[] message) {
		super(message);
		resourceId = (Short) toValue(short.class, message[1]);
		amount = (Integer) toValue(int.class, message[2]);
	}

	public short getResourceId() {
		return resourceId;
	}

	public int getAmount() {
		return amount;
	}

	public void setResourceId(short resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String toString() {
		return toString(resourceId, amount);
	}

}
