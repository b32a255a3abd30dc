/*
 * Holds one purchase row: a buy id, an rmb amount and two text fields, item and gif. The row is
 * read from and written to a four-field '$'-separated line in the same order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticPay extends EntityHandle {
   // 购买id
   private short buyId;
   // 花费人民币
   private short rmb = 6;
   // 物品
   private String item = "[]";
   /**
    * The defaults 6, "[]" and "[]" apply only to objects from the no-arg constructor; the string
    * constructor overwrites all four fields.
    */
   private String gif="[]";
	public short getBuyId() {
	return buyId;
}
public String getGif() {
	return gif;
}
public String getItem() {
	return item;
}
public short getRmb() {
	return rmb;
}
public void setBuyId(short buyId) {
	this.buyId = buyId;
	update();
}
public void setGif(String gif) {
	this.gif = gif;
	update();
}
public void setItem(String item) {
	this.item = item;
	update();
}
public void setRmb(short rmb) {
	this.rmb = rmb;
	update();
}
	public StaticPay() {
	}

	public StaticPay(String info) {
		String[] str = info.split("[$]");
		this.buyId = (short) TypesUtils.toShort(str[0]);
		this.rmb = (short) TypesUtils.toShort(str[1]);
		// item and gif are stored as raw text with no parsing, and a '$' inside either would split
		// it into extra pieces.
		this.item = str[2];
		this.gif = str[3];
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(buyId)).append("$");
		sb.append(javaToString(rmb)).append("$");
		sb.append(javaToString(item)).append("$");
		sb.append(javaToString(gif));
		return sb.toString();
	}
}
