/*
 * Parses the three equipped core slots from a "$"-separated line. Each value is a storage
 * increment id, and slots 0 to 2 keep the field order.
 */
package com.sg.garrobex.entity;

public class UserEquipmentCore implements Entity {
	private int coreIncrementId0; // 装备的核心1(仓库incrementId)
	private int coreIncrementId1; // 装备的核心2(仓库incrementId)
	private int coreIncrementId2; // 装备的核心3(仓库incrementId)

	/**
	 * Three fields: the incrementIds of the equipped cores.
	 */
	public UserEquipmentCore(String str) {
		// A line with fewer than three fields, or an empty last field, throws at the missing
		// index.
		String[] result = str.split("[$]");
		coreIncrementId0 = TypeConvertUtil.toInt(result[0]);
		coreIncrementId1 = TypeConvertUtil.toInt(result[1]);
		coreIncrementId2 = TypeConvertUtil.toInt(result[2]);
	}

	public int getCoreIncrementId0() {
		return coreIncrementId0;
	}

	public int getCoreIncrementId1() {
		return coreIncrementId1;
	}

	public int getCoreIncrementId2() {
		return coreIncrementId2;
	}
}
