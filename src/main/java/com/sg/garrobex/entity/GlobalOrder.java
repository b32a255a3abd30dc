/*
 * Parses a four-field '$'-delimited record into an immutable order row: user id, order id, product
 * id and state, in that positional order.
 */
package com.sg.garrobex.entity;

public class GlobalOrder implements Entity{
	private int userId;
	private long orderId;
	private short productId;
	private short state;
	
	public GlobalOrder(String json){
		String[] str = json.split("[$]");
        userId = TypeConvertUtil.toInt(str[0]);
        // orderId is the only long field, so order ids beyond int range are kept whole here.
        orderId = TypeConvertUtil.toLong(str[1]);
        productId = (short)TypeConvertUtil.toShort(str[2]);
        state = (short)TypeConvertUtil.toShort(str[3]);
	}

	public long getOrderId() {
		return orderId;
	}

	public short getProductId() {
		return productId;
	}

	public short getState() {
		return state;
	}

	public int getUserId() {
		return userId;
	}
	
}
