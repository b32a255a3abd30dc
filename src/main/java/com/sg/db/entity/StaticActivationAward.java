/*
 * Holds one activation-award row: an int id and an award string, parsed from and written to
 * "$"-joined text in id-then-award order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Static activation-code awards, keyed by activationId.
 */
public class StaticActivationAward extends EntityHandle {
	/**
	 * 激活码奖励id
	 */
	private int activationId;

	/**
	 * 奖励
	 */
	private String award;

	public StaticActivationAward() {
	}

	public StaticActivationAward(String str) {
		String[] strArr = str.split("[$]");
		activationId = TypesUtils.toInt(strArr[0]);
		// The award is kept as raw text; it cannot contain $, because split would cut it and only
		// the first piece would land here.
		award = strArr[1];
	}

	public int getActivationId() {
		return activationId;
	}

	public String getAward() {
		return award;
	}

	public void setActivationId(int activationId) {
		this.activationId = activationId;
		update();
	}

	public void setAward(String award) {
		this.award = award;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(activationId));
		sb.append("$").append(javaToString(award));
		return sb.toString();
	}
}
