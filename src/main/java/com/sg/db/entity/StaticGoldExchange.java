/*
 * Holds one gold-exchange row: an exchange id, a diamond amount and a gold amount. The row is read
 * from and written to a single '$'-separated line. The string constructor reads the fields in the
 * same order toString writes them, so a line produced by toString rebuilds the same values.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticGoldExchange extends EntityHandle {
	// 兑换Id
	private byte exchangeId;
	// 钻石值
	private int diamond;
	// 金币值
	private int gold;

	public int getDiamond() {
		return diamond;
	}

	public byte getExchangeId() {
		return exchangeId;
	}

	public int getGold() {
		return gold;
	}

	public StaticGoldExchange() {
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
		update();
	}

	public void setExchangeId(byte exchangeId) {
		this.exchangeId = exchangeId;
		update();
	}

	public StaticGoldExchange(String info) {
		// The regex [$] matches a literal dollar sign, so a line like 3$100$5000 splits into
		// pieces at indexes 0, 1 and 2.
		String[] str = info.split("[$]");
		exchangeId = (byte) TypesUtils.toByte(str[0]);
		diamond = TypesUtils.toInt(str[1]);
		gold = TypesUtils.toInt(str[2]);
	}

	public void setGold(int gold) {
		this.gold = gold;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(exchangeId)).append("$");
		sb.append(javaToString(diamond)).append("$");
		sb.append(javaToString(gold));
		return sb.toString();
	}
}
