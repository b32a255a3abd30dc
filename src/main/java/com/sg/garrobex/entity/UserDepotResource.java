/*
 * Parses one '$'-separated record of a depot resource, with the id first and the amount second,
 * into a read-only pair exposed through getters.
 */
package com.sg.garrobex.entity;

public class UserDepotResource implements Entity {
	// [short]资源id,[short]资源数量
	private short ressourceId;
	private short amount;

	public UserDepotResource(String obj) {
		String[] result = obj.split("[$]");
		ressourceId = (short) TypeConvertUtil.toShort(result[0]);
		amount = (short) TypeConvertUtil.toShort(result[1]);
	}

	public short getAmount() {
		return amount;
	}

	public short getRessourceId() {
		return ressourceId;
	}
}
