/*
 * Stores one order record as userId, orderId, productId and state, and converts it to and from a
 * '$'-separated string. The String constructor reads tokens 0 to 3 in the order toString writes
 * them, and each setter assigns its field and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class GlobalOrder extends EntityHandle {
	private int userId;
	/**玩家id*/
	private long orderId;
	/**订单号*/
	private short productId;
	/**产品id*/
	private short state=0;
	/**订单状态*/
	public GlobalOrder() {
	}
	/**
	 * Needs at least four tokens, or a read past the end of the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public GlobalOrder(String valueStr) {
		this();
		String[] values = valueStr.split("[$]");
		int index=0;
		userId=TypesUtils.toInt(values[index++]);
		orderId=TypesUtils.toLong(values[index++]);
		productId=TypesUtils.toShort(values[index++]);
		state=TypesUtils.toShort(values[index++]);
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
	
	public void setOrderId(long orderId) {
		this.orderId=orderId;
		update();
	}
	
	public void setProductId(short productId) {
		this.productId = (short)productId;
		update();
	}
	public void setState(short state) {
		this.state = (short)state;
		update();
	}
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(userId)).append("$");
		sb.append(javaToString(orderId)).append("$");
		sb.append(javaToString(productId)).append("$");
		sb.append(javaToString(state));
		return sb.toString();
	}
	
	
}
